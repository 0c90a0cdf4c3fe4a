/*
 * Holds an immutable closed range with equality on its value, where every empty range counts as
 * the same.
 */
package unnamed;

/**
 * A closed range of longs (frames or ms), first..last; empty when first > last. end is last, the
 * name AudioRecorderTask reads.
 */
public final class AffectedRange {
    /**
     * Any first greater than last makes a range empty. (1, 0) is simply the smallest such pair.
     */
    public static final AffectedRange EMPTY = new AffectedRange(1L, 0L);

    public final long first;
    public final long last;
    public final long end;

    public AffectedRange(long first, long last) {
        this.first = first;
        this.last = last;
        this.end = last;
    }

    public final boolean isEmpty() {
        return first > last;
    }

    public final boolean contains(long value) {
        return first <= value && value <= last;
    }

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof AffectedRange)) {
            return false;
        }
        AffectedRange range = (AffectedRange) other;
        // Two empty ranges are equal even with different bounds, so (5, 2) equals EMPTY.
        return (isEmpty() && range.isEmpty()) || (first == range.first && last == range.last);
    }

    @Override
    public final int hashCode() {
        // All empty ranges hash to -1, which keeps the hash consistent with equals. For (2, 3) the
        // hash is 31*2+3 = 65.
        return isEmpty() ? -1 : (int) (31 * (first ^ (first >>> 32)) + (last ^ (last >>> 32)));
    }

    @Override
    public final String toString() {
        return first + ".." + last;
    }
}
