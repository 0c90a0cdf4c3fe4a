/*
 * When the size-bounded cache drops an entry, its key is returned to PooledItem's shared pool and
 * its value is ignored. The pool is locked so concurrent removals do not interleave their offers.
 */
package unnamed;

import java.util.ArrayDeque;

public final class PoolReleaser extends SizedCache {
    public PoolReleaser(long j) {
        super(j);
    }

    @Override
    public final void onEntryRemoved(Object obj, Object obj2) {
        PooledItem item = (PooledItem) obj;
        ArrayDeque pool = PooledItem.POOL;
        synchronized (pool) {
            pool.offer(item);
        }
    }
}
