package unnamed;

/**
 * Why AudioWaveformDecoder could not open a file, with a code: 2 when the file or its audio track
 * was not found.
 */
public final class PendingInstance extends Exception {
    public final int code;

    public PendingInstance(String message, int code) {
        super(message);
        this.code = code;
    }
}
