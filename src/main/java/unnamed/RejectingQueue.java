package unnamed;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * A work queue that never holds a task: its pool starts a new thread for each task up to its
 * maximum and rejects the task beyond that, so no stale frame request waits.
 */
public final class RejectingQueue extends LinkedBlockingQueue<Runnable> {
    @Override
    public boolean offer(Runnable runnable) {
        return false;
    }
}
