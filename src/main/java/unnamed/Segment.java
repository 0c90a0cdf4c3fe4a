package unnamed;

import java.util.concurrent.CompletableFuture;

/**
 * One timed segment of the song in a SegmentIndex: its id, its span in ms and the future of its
 * work (completed with the segment's result, or exceptionally when the work fails).
 */
public final class Segment {
    public final long id;
    public final long startMs;
    public final long endMs;
    private final CompletableFuture<Object> future = new CompletableFuture<>();

    public Segment(long id, long startMs, long endMs) {
        this.id = id;
        this.startMs = startMs;
        this.endMs = endMs;
    }

    public final CompletableFuture<Object> future() {
        return future;
    }
}
