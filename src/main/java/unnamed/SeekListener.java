package unnamed;

import android.widget.SeekBar;

import com.google.android.exoplayer2.Player;

import ai.vocal.remover.splitter.ui.activity.ConverterActivity;

/**
 * A seek listener chosen by kind. Kind 0 is the converter's seek bar (0-100): moving it by hand
 * seeks the preview to that share of its length. A TrimView also reports its play head here
 * (onTrimSeek), through the video trim screen's TrimSeekListener.
 */
public class SeekListener implements SeekBar.OnSeekBarChangeListener {
    public final Object target;
    public final int kind;

    public SeekListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (kind) {
            case 0: {
                if (!fromUser) {
                    return;
                }
                ConverterActivity activity = (ConverterActivity) target;
                Player player = activity.binding.playerView.getPlayer();
                if (player != null && player.getDuration() > 0L) {
                    player.seekTo(player.getDuration() * progress / 100L);
                }
                return;
            }
            default:
                return;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /** The TrimView's play head moved to timeMs. */
    public void onTrimSeek(long timeMs) {
    }
}
