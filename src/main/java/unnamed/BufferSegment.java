package unnamed;

import kotlin.collections.ArraysKt;

/**
 * Holds 8192-byte chunks in a circular doubly-linked list. The readable bytes run from pos up to
 * limit.
 */
public final class BufferSegment {
    public final byte[] data;
    public int pos;
    public int limit;
    public boolean shared;
    /**
     * Only segments that allocate their own array may be written to; shared ones can't be
     * compacted.
     */
    public final boolean owner;

    public BufferSegment next;

    public BufferSegment prev;

    public BufferSegment() {
        data = new byte[8192];
        owner = true;
        shared = false;
    }

    public BufferSegment(byte[] data, int pos, int limit, boolean shared) {
        this.data = data;
        this.pos = pos;
        this.limit = limit;
        this.shared = shared;
        owner = false;
    }

    /**
     * Removes the active segment from a circularly-linked list of segments.
     * @return the segment that followed it or {@code null} if it was the only one
     */
    public final BufferSegment pop() {
        // Checked before unlinking: a segment that links to itself is the only one in the list.
        BufferSegment result = next == this ? null : next;
        prev.next = next;
        next.prev = prev;
        next = null;
        prev = null;
        return result;
    }

    /**
     * Adds a segment to a circularly-linked list after the active segment.
     */
    public final void push(BufferSegment segment) {
        // The new segment's links are set from next before next is overwritten.
        segment.prev = this;
        segment.next = next;
        next.prev = segment;
        this.next = segment;
    }

    /** Marks this segment shared and returns a non-owning segment over the same data. */
    public final BufferSegment share() {
        // Both segments now see the same array, and the shared flag stops writeTo from moving its
        // bytes.
        shared = true;
        return new BufferSegment(data, pos, limit, true);
    }

    /** Moves byteCount bytes from the start of this segment to the end of sink. */
    public final void writeTo(BufferSegment sink, int byteCount) {
        byte[] dst = sink.data;
        if (!sink.owner) {
            throw new IllegalStateException("only owner can write");
        }
        int sinkLimit = sink.limit;
        int newLimit = sinkLimit + byteCount;
        // Example: with sink pos 6000, limit 8000 and 1000 bytes to write, 9000 exceeds 8192 but
        // 3000 fits. The 2000 unread bytes move to the front and the write starts at 2000.
        if (newLimit > 8192) {
            if (sink.shared) {
                throw new IllegalArgumentException();
            }
            int sinkPos = sink.pos;
            if (newLimit - sinkPos > 8192) {
                throw new IllegalArgumentException();
            }
            // flatten buffer (discard consumed bytes)
            ArraysKt.copyInto(dst, dst, 0, sinkPos, sinkLimit);
            sink.limit -= sink.pos;
            sink.pos = 0;
        }

        // write new portion
        int writeAt = sink.limit;
        int readFrom = this.pos;
        ArraysKt.copyInto(this.data, dst, writeAt, readFrom, readFrom + byteCount);
        sink.limit += byteCount;
        // Advancing pos marks the moved bytes as consumed from this segment.
        this.pos += byteCount;
    }
}
