package unnamed;

/**
 * What AudioWaveformDecoder reports its decoding progress to: the music editor, on whose handler
 * the decoder posts each step as a DecodeProgressRunnable.
 */
public interface ProcessingCallback {
    /** Shows the decoding progress, in percent. */
    void updateProgress(int progress);
}
