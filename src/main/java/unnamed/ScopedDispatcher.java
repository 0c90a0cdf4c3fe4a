/*
 * Coroutine dispatcher that forwards every block to the bound CoroutineScheduler. dispatchYield
 * differs from dispatch only by passing true as the last scheduler argument, and binding must be
 * set before either is called.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.scheduling.CoroutineScheduler;

public abstract class ScopedDispatcher extends CoroutineDispatcher {
    public CoroutineScheduler binding;

    @Override public final void dispatch(CoroutineContext context, Runnable block) {
        binding.dispatch(block, false, false);
    }

    @Override public final void dispatchYield(CoroutineContext context, Runnable block) {
        binding.dispatch(block, false, true);
    }
}
