package unnamed;

/**
 * Pitch frames kept from an earlier pass (Hz per 10 ms frame, NaN where unvoiced), which
 * KaraokeLoadTask compares with a freshly extracted pitch table through
 * KaraokeActivity.logArrayDifferences.
 */
public final class PitchFrames {
    /** The frame values, a float[]. */
    public final Object data;

    public PitchFrames(Object data) {
        this.data = data;
    }
}
