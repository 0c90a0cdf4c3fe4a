package unnamed;

import java.util.ArrayList;

import kotlin.jvm.internal.Ref;

/**
 * Builds the fill segments of one lyric group (KaraokeActivity.buildKaraokeTimings): each call
 * closes the segment from the cursor to time, weighting a sung (voiced) stretch by its length and
 * a pause between sung stretches by nothing, so the line's fill advances only while the voice
 * sings and holds during the pauses.
 */
public final class TimingSegments {
    private TimingSegments() {
    }

    /**
     * Appends the segment cursor..time: its weight to weights and its end to times, then moves
     * the cursor to time. A time at or before the cursor adds nothing.
     */
    public static void append(Ref.LongRef cursor, ArrayList weights, ArrayList times, long time, boolean voiced) {
        long start = cursor.element;
        if (time <= start) {
            return;
        }
        weights.add(Double.valueOf(voiced ? (double) (time - start) : 0.0));
        times.add(Long.valueOf(time));
        cursor.element = time;
    }
}
