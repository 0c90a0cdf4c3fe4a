package unnamed;

import ai.vocal.remover.splitter.ui.activity.KaraokeActivity;

import android.widget.SeekBar;

/**
 * The karaoke screen's effect bars. latency is true for the latency calibration bar: letting go
 * re-aligns the take with the new offset. The voice and music volume bars (false) update their
 * labels while moving and apply the effects, restarting playback, when let go.
 */
public final class SeekBarHandler implements SeekBar.OnSeekBarChangeListener {
    public final boolean latency;
    public final KaraokeActivity activity;

    public SeekBarHandler(boolean latency, KaraokeActivity activity) {
        this.latency = latency;
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (!latency) {
            activity.updateEffectLabels();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (latency) {
            activity.refreshAlignment();
        } else {
            activity.applyEffects(true);
        }
    }
}
