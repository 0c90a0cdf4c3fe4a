package unnamed;

import kotlin.collections.IndexedValue;
import kotlin.jvm.functions.Function1;

/**
 * The filters of the karaoke score list (KaraokeActivity.renderTrackList, the "to practise" tab),
 * over IndexedValue of SegmentScore: 5 keeps the weak segments (score under 75, the rows' good
 * threshold), 6 keeps segments with a time span.
 */
public final class SegmentFilter implements Function1<Object, Boolean> {
    public final int kind;

    public SegmentFilter(int kind) {
        this.kind = kind;
    }

    @Override
    public Boolean invoke(Object item) {
        SegmentScore score = (SegmentScore) ((IndexedValue) item).getValue();
        if (kind == 5) {
            return score.score < 75;
        }
        return score.segment.endMs > score.segment.startMs;
    }
}
