package unnamed;

import android.view.View;

import ai.vocal.remover.splitter.ui.activity.MusicEditorActivity;

/**
 * The music editor's waveform controls, the action chosen by kind: 0 and 1 zoom the waveform out
 * and in, 2 and 3 pick the trim mode (keep the selection, remove it), 4 and 5 move playback
 * SKIP_MS back and forward.
 */
public final class ClickListener implements View.OnClickListener {
    /** The previous and next buttons move playback by 5 s. */
    public static final long SKIP_MS = 5000L;
    public final MusicEditorActivity activity;
    public final ActivityEditorBinding binding;
    public final int kind;

    public ClickListener(MusicEditorActivity activity, ActivityEditorBinding binding, int kind) {
        this.activity = activity;
        this.binding = binding;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                binding.waveView.zoomOut();
                break;
            case 1:
                binding.waveView.zoomIn();
                break;
            case 2:
                binding.waveView.setTrimMode(1);
                activity.updateButtonStates(true);
                break;
            case 3:
                binding.waveView.setTrimMode(2);
                activity.updateButtonStates(false);
                break;
            case 4:
            case 5: {
                AudioPlayer player = activity.player;
                if (player != null) {
                    long target = player.getCurrentPosition() + (kind == 4 ? -SKIP_MS : SKIP_MS);
                    long duration = binding.waveView.duration;
                    activity.seekTo(Math.max(0L, Math.min(duration, target)));
                }
                break;
            }
            default:
                break;
        }
    }
}
