package unnamed

import androidx.core.util.Pools.Pool

/**
 * A simple, bounded object pool for objects of type [T].
 * Its no-arg constructor uses a default maximum size of 256.
 */
open class BoundedObjectPool<T : Any> @JvmOverloads constructor(maxSize: Int = 256) : Pool<T> {

    var size: Int = 0
    val pool: Array<Any?>

    init {
        require(maxSize > 0) { "The max pool size must be > 0" }
        pool = Array(maxSize) { null }
    }

    fun addToPool(element: T) {
        // When the pool is full the element is dropped silently.
        if (size < pool.size) {
            pool[size] = element as Any
            size += 1
        }
    }

    override fun release(instance: T): Boolean {
        // Identity check over the filled part of the pool
        check(!pool.asSequence().take(size).any { it === instance }) { "Already in the pool!" }
        return if (size < pool.size) {
            addToPool(instance)
            true
        } else {
            false
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun acquire(): T? =
        if (size > 0) {
            // Acquire is last-in first-out.
            size -= 1
            val element = pool[size] as T
            // The slot is cleared so the pool keeps no reference to the handed-out element.
            pool[size] = null
            element
        } else {
            null
        }
}
