package unnamed;

import java.util.Arrays;

/**
 * The karaoke fill timings of the lyrics, built by KaraokeActivity.buildKaraokeTimings: for each
 * line its start and end (ms), and a run of keyframes (time in ms, fill fraction of the line)
 * that follow the sung parts of the line. The keyframes of line i are the entries
 * keyframeStarts[i] (inclusive) to keyframeStarts[i + 1] (exclusive) of keyframeTimes and
 * keyframeFills. LyricLineView fills its line by fractionAt.
 */
public final class LyricTimeline {
    /** Start of each line in ms, ascending. */
    public final long[] startTimes;
    /** End of each line in ms. */
    public final long[] endTimes;
    public final long[] keyframeTimes;
    public final float[] keyframeFills;
    /** Index of each line's first keyframe; one entry more than there are lines. */
    public final int[] keyframeStarts;
    /** The kind the builder passes (9); nothing reads it. */
    public final int kind;

    public LyricTimeline(long[] startTimes, long[] endTimes, long[] keyframeTimes, float[] keyframeFills, int[] keyframeStarts, int kind) {
        this.startTimes = startTimes;
        this.endTimes = endTimes;
        this.keyframeTimes = keyframeTimes;
        this.keyframeFills = keyframeFills;
        this.keyframeStarts = keyframeStarts;
        this.kind = kind;
    }

    /**
     * The fill fraction of line index at positionMs: linear between the two keyframes around the
     * position, the first keyframe's fill before the line's first keyframe and the last one's
     * after its last. A line without keyframes, or an index out of range, gives 0.
     */
    public final float fractionAt(int index, long positionMs) {
        if (index < 0 || index + 1 >= keyframeStarts.length) {
            return 0.0F;
        }
        int from = keyframeStarts[index];
        int to = Math.min(keyframeStarts[index + 1], keyframeTimes.length);
        if (to <= from) {
            return 0.0F;
        }
        if (positionMs <= keyframeTimes[from]) {
            return keyframeFills[from];
        }
        if (positionMs >= keyframeTimes[to - 1]) {
            return keyframeFills[to - 1];
        }
        // The last keyframe at or before the position; the one after it bounds the segment.
        int found = Arrays.binarySearch(keyframeTimes, from, to, positionMs);
        int k = found >= 0 ? found : -found - 2;
        if (k >= to - 1) {
            return keyframeFills[to - 1];
        }
        long t0 = keyframeTimes[k];
        long t1 = keyframeTimes[k + 1];
        float f0 = keyframeFills[k];
        float f1 = keyframeFills[k + 1];
        if (t1 <= t0) {
            return f1;
        }
        return f0 + (f1 - f0) * (float) (positionMs - t0) / (float) (t1 - t0);
    }

    /** The index of the line whose span (start to end) holds positionMs, or null if none does. */
    public final Integer lineAt(long positionMs) {
        for (int i = 0; i < startTimes.length && i < endTimes.length; i++) {
            if (positionMs >= startTimes[i] && positionMs <= endTimes[i]) {
                return i;
            }
        }
        return null;
    }
}
