package unnamed;

import android.content.Context;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;

/**
 * The app's preview player: one ExoPlayer (2.19) that plays local audio through a
 * DefaultMediaSourceFactory. The screens call it under this name (the editor, the mixer, the result
 * screen, the trim and volume dialogs, karaoke); each call hands on to the ExoPlayer, which callers
 * may also reach directly as exoPlayer.
 */
public class AudioPlayer {
    public final ExoPlayer exoPlayer;

    /** Builds the player from a builder that has not built one yet. */
    public AudioPlayer(ExoPlayer.Builder builder) {
        this.exoPlayer = builder.build();
    }

    /** A player whose media sources come from a DefaultMediaSourceFactory over the context. */
    public AudioPlayer(Context context) {
        this(new ExoPlayer.Builder(context, new DefaultMediaSourceFactory(context)));
    }

    /** Seeks within the current item. */
    public void seekTo(long positionMs) {
        exoPlayer.seekTo(positionMs);
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        exoPlayer.setPlayWhenReady(playWhenReady);
    }

    public boolean isPlaying() {
        return exoPlayer.isPlaying();
    }

    /** The duration of the current item in ms, or C.TIME_UNSET while it is unknown. */
    public long getDuration() {
        return exoPlayer.getDuration();
    }

    public long getCurrentPosition() {
        return exoPlayer.getCurrentPosition();
    }

    /** The same as getCurrentPosition, under the names that the karaoke and mix helpers use. */
    public long currentPosition() {
        return exoPlayer.getCurrentPosition();
    }

    public long getPlayPosition() {
        return exoPlayer.getCurrentPosition();
    }

    /** One of Player.STATE_IDLE (1), STATE_BUFFERING (2), STATE_READY (3), STATE_ENDED (4). */
    public int getPlaybackState() {
        return exoPlayer.getPlaybackState();
    }

    public void setRepeatMode(int repeatMode) {
        exoPlayer.setRepeatMode(repeatMode);
    }

    public void setMediaItem(MediaItem mediaItem) {
        exoPlayer.setMediaItem(mediaItem);
    }

    public void prepare() {
        exoPlayer.prepare();
    }

    public void addListener(Player.Listener listener) {
        exoPlayer.addListener(listener);
    }

    public void setVolume(float volume) {
        exoPlayer.setVolume(volume);
    }

    public int getAudioSessionId() {
        return exoPlayer.getAudioSessionId();
    }

    public void release() {
        exoPlayer.release();
    }
}
