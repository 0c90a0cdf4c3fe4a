/*
 * Walks a list of MediaSegment entries one at a time and reports each segment's start and end
 * times shifted by baseOffset.
 */
package unnamed;

import java.util.List;
import java.util.NoSuchElementException;

public final class SegmentCursor implements SegmentIterator {
    public final List items;
    public long currentIndex;
    public final long lastIndex;
    public final long baseOffset;

    public SegmentCursor(long baseOffset, List items) {
        this.lastIndex = items.size() - 1;
        // Starts before the first item, so next must be called before any getter.
        this.currentIndex = -1L;
        this.baseOffset = baseOffset;
        this.items = items;
    }

    @Override // unnamed.SegmentIterator
    public final long getEndTime() {
        long j = this.currentIndex;
        if (j >= 0 && j <= this.lastIndex) {
            MediaSegment segment = (MediaSegment) this.items.get((int) j);
            // Example: baseOffset 1000, startOffset 200 and duration 50 give 1250, and
            // getStartTime gives 1200.
            return this.baseOffset + segment.startOffset + segment.duration;
        }
        throw new NoSuchElementException();
    }

    @Override // unnamed.SegmentIterator
    public final long getStartTime() {
        long j = this.currentIndex;
        if (j >= 0 && j <= this.lastIndex) {
            return this.baseOffset + ((MediaSegment) this.items.get((int) j)).startOffset;
        }
        throw new NoSuchElementException();
    }

    @Override // unnamed.SegmentIterator
    public final boolean next() {
        long j = this.currentIndex + 1;
        this.currentIndex = j;
        // Returns true while the new index is inside the list. For an empty list lastIndex is -1,
        // so the first call returns false; later calls keep advancing, and the getters then throw
        // NoSuchElementException.
        return this.lastIndex - j >= 0;
    }
}
