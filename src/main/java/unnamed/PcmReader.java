package unnamed;

/**
 * Receives PcmAudioPlayer's events on the main thread: progress (byte position, the System.nanoTime
 * it was read at, whether the track plays), the end of the stream, a stall or stop, and errors.
 */
public interface PcmReader {
    void onProgress(long position, long timestamp, boolean playing);

    void onPlaybackEnded();

    void onPlaybackStopped();

    void onPlaybackError();
}
