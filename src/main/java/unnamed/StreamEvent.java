package unnamed;

/**
 * One PcmAudioPlayer event posted to the main thread and handed to the player's reader: kind 0 the
 * playback parameters could not be applied, 1 the stream stalled and the track paused, 2 reading
 * the stream failed with code, 3 the stream played to its end. Events of a closed player are
 * dropped.
 */
public final class StreamEvent implements Runnable {
    public final PcmAudioPlayer player;
    public final int kind;
    public final int code;

    public StreamEvent(PcmAudioPlayer player, int kind, byte unused) {
        this.player = player;
        this.kind = kind;
        this.code = 0;
    }

    /** A read failure with the engine's return code. */
    public StreamEvent(PcmAudioPlayer player, int code) {
        this.player = player;
        this.kind = 2;
        this.code = code;
    }

    @Override
    public final void run() {
        if (player.closed.get()) {
            return;
        }
        PcmReader reader = player.reader;
        switch (kind) {
            case 1:
                reader.onPlaybackStopped();
                return;
            case 3:
                reader.onPlaybackEnded();
                return;
            default:
                reader.onPlaybackError();
        }
    }
}
