// Left out of the build (README, "Left out"): the parts of the first commit's SaveTrimmedAudio.kt
// that copy library internals the served libraries keep private or lack, which nothing in
// the program calls; kept here as they were, not compiled.

// SaveTrimmedAudio.kt, first commit lines 225-234
/**
 * A destroyed owner never reaches STARTED, so this returns without running block. Otherwise it
 * suspends until destruction, restarting block on each STARTED and cancelling it on stop.
 */
private suspend fun LifecycleOwner.repeatWhileStarted(block: suspend CoroutineScope.() -> Unit) {
        if (this.lifecycle.currentState === Lifecycle.State.DESTROYED) {
            return
        }
        return lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED, block)
    }

