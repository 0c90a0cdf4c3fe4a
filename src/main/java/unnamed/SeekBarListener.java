package unnamed;

import ai.vocal.remover.splitter.ui.activity.KaraokeActivity;
import ai.vocal.remover.splitter.ui.activity.ResultActivity;

import android.widget.SeekBar;

/**
 * Seek bar handler for two screens. On the karaoke screen (kind 1: the guide vocal and
 * accompaniment bars, one instance shared by both; kind 0: the level bar the headphone check also
 * sets) moving a bar updates the level labels, and letting go hands the new stem ratio to the
 * separator, restarting playback so it is heard. On the result screen (kind 1) the bar is the
 * playback position in ms: a user's move seeks the player there.
 */
public final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final Object owner;
    public final int kind;

    public SeekBarListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (owner instanceof KaraokeActivity) {
            ((KaraokeActivity) owner).updateStemLabels();
        } else if (owner instanceof ResultActivity && fromUser) {
            AudioPlayer player = ((ResultActivity) owner).player;
            if (player != null) {
                player.seekTo(progress);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (owner instanceof KaraokeActivity) {
            ((KaraokeActivity) owner).applyStemRatio(true);
        }
    }
}
