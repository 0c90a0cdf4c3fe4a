package unnamed;

/**
 * One scored stretch of the song: its label (the lyric line, or a 1-based number), its index, and
 * its span in ms. Equal when all four are equal, so a rescoring can tell whether the segments
 * changed.
 */
public final class SegmentRange {
    public final String label;
    public final int index;
    public final long startMs;
    public final long endMs;

    public SegmentRange(String label, int index, long startMs, long endMs) {
        this.label = label;
        this.index = index;
        this.startMs = startMs;
        this.endMs = endMs;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SegmentRange)) {
            return false;
        }
        SegmentRange range = (SegmentRange) other;
        return index == range.index && startMs == range.startMs && endMs == range.endMs
                && java.util.Objects.equals(label, range.label);
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(endMs) + (Long.hashCode(startMs) + (index + (label == null ? 0 : label.hashCode()) * 31) * 31) * 31;
    }

    @Override
    public final String toString() {
        return "SegmentRange(label=" + label + ", index=" + index + ", startMs=" + startMs + ", endMs=" + endMs + ")";
    }
}
