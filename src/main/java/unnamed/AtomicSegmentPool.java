/*
 * Keeps a small per-thread-striped pool of reusable buffer segments so callers can take a blank
 * segment and later recycle it instead of allocating each time. Each stripe is an AtomicReference
 * holding a singly linked stack of segments. Both take and recycle claim a stripe by swapping in
 * EMPTY_SEGMENT and release it by writing back a list head, so only one thread edits a stripe's
 * list at a time. A stripe keeps at most 65536 bytes of segments, tracked in the head segment's
 * limit.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import java.util.concurrent.atomic.AtomicReference;

public abstract class AtomicSegmentPool {
    public static final BufferSegment EMPTY_SEGMENT = new BufferSegment(new byte[0], 0, 0, false);
    /**
     * Its length is always a power of two, so masking a thread id with STRIPE_COUNT - 1 yields a
     * valid index.
     */
    public static final AtomicReference[] segmentStripes;

    public static final int STRIPE_COUNT;

    public static final BufferSegment take() {
        final int stripe = (int) (Thread.currentThread().getId() & (STRIPE_COUNT - 1));
        final AtomicReference bucket = segmentStripes[stripe];
        BufferSegment segment = (BufferSegment) bucket.getAndSet(EMPTY_SEGMENT);
        // Another thread holds this stripe, so the marker is left in place for that thread to
        // replace and a fresh segment is allocated instead.
        if (segment == EMPTY_SEGMENT) return new BufferSegment();
        if (segment == null) {
            // The stripe was empty; writing null back releases the claim.
            bucket.set(null);
            return new BufferSegment();
        }

        // Popping the head both shortens the list and releases the stripe; limit is then cleared
        // because it held the pooled byte count, not data.
        bucket.set(segment.next);
        segment.next = null;
        segment.limit = 0;
        return segment;
    }

    public static final void recycle(BufferSegment segment) {
        final int stripe;
        final BufferSegment oldSegments, EMPTY;

        Intrinsics.checkNotNullParameter(segment, "segment");
        if (segment.next != null || segment.prev != null) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        // Shared segments are never pooled, since their bytes may still be read elsewhere.
        if (segment.shared) return;

        stripe = (int) (Thread.currentThread().getId() & (AtomicSegmentPool.STRIPE_COUNT - 1));
        AtomicReference bucket = AtomicSegmentPool.segmentStripes[stripe];
        EMPTY = AtomicSegmentPool.EMPTY_SEGMENT;

        // EMPTY marks a stripe that another thread holds right now; the segment is then dropped.
        oldSegments = (BufferSegment) bucket.getAndSet(EMPTY);
        if (oldSegments != EMPTY) {
            // The head's limit holds the number of bytes pooled in this stripe.
            final int oldSize = oldSegments != null ? oldSegments.limit : 0;
            if (oldSize >= 65536) {
                bucket.set(oldSegments);
                return;
            }
            segment.next = oldSegments;
            segment.pos = 0;
            // Each pooled segment adds 8192 bytes: with a head at 57344 the new head gets 65536,
            // and the next recycle on that stripe drops its segment.
            segment.limit = oldSize + 8192;
            bucket.set(segment);
        }
    }

    static {
        // Twice the core count minus one, rounded down to a power of two: 4 cores give 7 and 4
        // stripes; 1 core gives 1 stripe.
        int maxStripes = Integer.highestOneBit(Runtime.getRuntime().availableProcessors() * 2 - 1);
        STRIPE_COUNT = maxStripes;
        AtomicReference[] segmentArray = new AtomicReference[maxStripes];
        for (int i = 0; i < maxStripes; i++) {
            segmentArray[i] = new AtomicReference();
        }
        segmentStripes = segmentArray;
    }
}
