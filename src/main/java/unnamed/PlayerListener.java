package unnamed;

import com.google.android.exoplayer2.Player;

import kotlin.jvm.internal.Ref;

import ai.vocal.remover.splitter.ui.activity.ConverterActivity;

/**
 * The converter preview's player listener: while the player plays, the screen's progress loop
 * (its dispatcher) runs on its handler; when it stops, the loop stops. At the end of the item the
 * preview goes back to its start, paused.
 */
public final class PlayerListener implements Player.Listener {
    public final Ref.ObjectRef playerHolder;
    public final ConverterActivity activity;

    public PlayerListener(Ref.ObjectRef playerHolder, ConverterActivity activity) {
        this.playerHolder = playerHolder;
        this.activity = activity;
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        activity.handler.removeCallbacks(activity.dispatcher);
        if (isPlaying) {
            activity.handler.post(activity.dispatcher);
        }
    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {
        if (playbackState == Player.STATE_ENDED) {
            Player player = (Player) playerHolder.element;
            player.setPlayWhenReady(false);
            player.seekTo(0L);
        }
    }
}
