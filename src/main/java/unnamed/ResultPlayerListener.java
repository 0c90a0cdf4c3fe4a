package unnamed;

import com.google.android.exoplayer2.Player;

import ai.vocal.remover.splitter.ui.activity.ResultActivity;

/**
 * The result screen's player: while it plays the seek bar follows it (ResultRunnable kind 0); at
 * the end it returns to the start, paused.
 */
public final class ResultPlayerListener implements Player.Listener {
    public final ResultActivity activity;

    public ResultPlayerListener(ResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        activity.handler.removeCallbacks(activity.updateRunnable);
        ActivityResultBinding binding = activity.binding;
        if (binding != null) {
            binding.imageButton.setSelected(isPlaying);
        }
        activity.handler.post(activity.updateRunnable);
    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {
        AudioPlayer player = activity.player;
        if (playbackState == Player.STATE_ENDED && player != null) {
            player.setPlayWhenReady(false);
            player.seekTo(0L);
        }
    }
}
