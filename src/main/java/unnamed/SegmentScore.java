package unnamed;

/**
 * The scores of one segment, each 0..100: pitch accuracy, timing of the first sung run, voicing
 * (share of the reference's voiced frames the take also sings) and their weighted total.
 * segment and range name the same SegmentRange, score the total, startTime the segment's start.
 */
public final class SegmentScore {
    public final SegmentRange segment;
    public final SegmentRange range;
    public final int accuracy;
    public final int timing;
    public final int voicing;
    public final int total;
    public final int score;
    public final long startTime;

    public SegmentScore(SegmentRange segment, int accuracy, int timing, int voicing, int total) {
        this.segment = segment;
        this.range = segment;
        this.accuracy = accuracy;
        this.timing = timing;
        this.voicing = voicing;
        this.total = total;
        this.score = total;
        this.startTime = segment.startMs;
    }

    @Override
    public final String toString() {
        return "SegmentScore(segment=" + segment + ", accuracy=" + accuracy + ", timing=" + timing + ", voicing=" + voicing + ", total=" + total + ")";
    }
}
