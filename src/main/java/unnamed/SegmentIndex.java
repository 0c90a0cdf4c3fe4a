package unnamed;

import java.util.ArrayList;

/**
 * The song's segments in time order; find gives the one covering a playback position
 * (KaraokeActivity.getCurrentSegmentFuture).
 */
public final class SegmentIndex {
    public final ArrayList<Segment> segments;

    public SegmentIndex(ArrayList<Segment> segments) {
        this.segments = segments;
    }

    /** The segment whose [startMs, endMs) holds positionMs, or null when none does. */
    public final Segment find(long positionMs) {
        int low = 0;
        int high = segments.size() - 1;
        while (low <= high) {
            int mid = (low + high) >>> 1;
            Segment segment = segments.get(mid);
            if (positionMs < segment.startMs) {
                high = mid - 1;
            } else if (positionMs >= segment.endMs) {
                low = mid + 1;
            } else {
                return segment;
            }
        }
        return null;
    }
}
