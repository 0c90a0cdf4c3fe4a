/*
 * Runs the session's pending steps against one StepScope that shares a mutex, a closed flag and
 * the latest emitted value. It then clears the steps, sets the flag under the lock, and awaits
 * finish() to build a SessionSnapshot.
 */
package unnamed

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class PipelineJob(
    private val dispatcherHolder: SessionStore,
    private val sessionHolder: SessionHolder
) : suspend () -> SessionSnapshot {

    override suspend fun invoke(): SessionSnapshot {
        val mutex = Mutex()
        val closed = Ref.BooleanRef()
        val latest = Ref.ObjectRef<Any?>()
        latest.element = dispatcherHolder.emitAll(true).value

        val pendingStepScope = StepScope(mutex, closed, latest, dispatcherHolder)
        sessionHolder.steps?.forEach { step ->
            step.execute(pendingStepScope)
        }

        sessionHolder.steps = null

        // Mark the step scope as closed under the lock
        mutex.withLock {
            closed.element = true
        }

        val pendingValue = latest.element
        // A null pending value yields hash 0.
        val valueHash = pendingValue?.hashCode() ?: 0

        val result = dispatcherHolder.finish().await()
        return SessionSnapshot(valueHash, result, pendingValue)
    }
}
