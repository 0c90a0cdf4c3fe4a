/*
 * Holds a suspending lock, a count that is read and incremented as an AtomicInteger, and a
 * buffered store. withMutex runs a block under the lock and releases it in finally, even if the
 * block throws.
 */
package unnamed

import java.util.concurrent.atomic.AtomicInteger

class SerializedCounterCache(name: String) : CounterContract {

    val mutex = SuspendLock()
    val counter = CountHolder(6)
    val store = BufferedFlow(EventBuffer(2, null, 1))

    override suspend fun <R> withMutex(block: suspend () -> R): R {
        mutex.lock()
        try {
            return block.invoke()
        } finally {
            mutex.unlock(null)
        }
    }

    override suspend fun getCount() = (counter.count as AtomicInteger).get()

    override suspend fun incrementCount() = (counter.count as AtomicInteger).incrementAndGet()

    override fun getStore() = store

    // Runs the block whether or not the lock was free, and tells it which case applies.
    override suspend fun <R> withMutexIfAvailable(block: suspend (isLocked: Boolean) -> R): R {
        val locked = mutex.tryLock()
        try {
            return block(locked)
        } finally {
            // Unlocking only when tryLock succeeded stops this call from releasing a lock that
            // another caller holds.
            if (locked) {
                mutex.unlock(null)
            }
        }
    }
}
