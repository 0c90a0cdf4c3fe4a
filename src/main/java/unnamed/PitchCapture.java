package unnamed;

/**
 * What a live pitch stream left when it was closed: its pitch output (Hz per 10 ms frame), the
 * number of values in it, and how far the stream had read (samples).
 */
public final class PitchCapture {
    public final float[] values;
    public final int count;
    public final long samples;

    public PitchCapture(float[] values, int count, long samples) {
        this.values = values;
        this.count = count;
        this.samples = samples;
    }
}
