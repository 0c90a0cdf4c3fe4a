package unnamed;

import ai.vocal.remover.splitter.ui.activity.ResultActivity;

/**
 * The result screen's repeating work, chosen by kind. Kind 0 moves the seek bar and the
 * waveform's played part with the player, every UPDATE_MS while it plays. Kind 1 watches the
 * free-export limit banner: once the user has bought the app (from the banner's upgrade action)
 * the banner goes away; until then it looks again every CHECK_MS.
 */
public final class ResultRunnable implements Runnable {
    public static final long UPDATE_MS = 100L;
    public static final long CHECK_MS = 1000L;
    public final ResultActivity activity;
    public final int kind;

    public ResultRunnable(ResultActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        ActivityResultBinding binding = activity.binding;
        if (binding == null) {
            return;
        }
        switch (kind) {
            case 0: {
                AudioPlayer player = activity.player;
                if (player == null) {
                    return;
                }
                long duration = player.getDuration();
                long position = player.getCurrentPosition();
                if (duration > 0) {
                    binding.seekBar.setMax((int) duration);
                    binding.seekBar.setProgress((int) position);
                    binding.waveBars.setPlayedFraction((float) position / duration);
                }
                if (player.isPlaying()) {
                    activity.handler.postDelayed(this, UPDATE_MS);
                }
                break;
            }
            case 1:
                if (AppUtils.hasPurchase()) {
                    binding.limitLayout.setVisibility(android.view.View.GONE);
                } else {
                    activity.handler.postDelayed(this, CHECK_MS);
                }
                break;
            default:
                break;
        }
    }
}
