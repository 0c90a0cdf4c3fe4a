package unnamed;

/** Timing helpers of the lyrics parser. */
public final class TimingUtils {
    private TimingUtils() {
    }

    /**
     * How long line i stays on screen: until the next line starts, or until the cutoff for the
     * last line; never before start + 1.
     */
    public static long boundAt(long[] starts, int i, long cutoff) {
        long bound = i + 1 < starts.length ? starts[i + 1] : cutoff;
        return Math.max(bound, starts[i] + 1L);
    }
}
