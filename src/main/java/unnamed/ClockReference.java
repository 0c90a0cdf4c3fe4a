package unnamed;

/**
 * A point of the playback clock: the source frame (at sampleRate) that was playing at nanoTime
 * (System.nanoTime base).
 */
public final class ClockReference {
    public final int sampleRate;
    public final long framePosition;
    public final long nanoTime;

    public ClockReference(int sampleRate, long framePosition, long nanoTime) {
        this.sampleRate = sampleRate;
        this.framePosition = framePosition;
        this.nanoTime = nanoTime;
    }
}
