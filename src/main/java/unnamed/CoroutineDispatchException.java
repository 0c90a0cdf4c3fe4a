/*
 * Exception that wraps a throwable raised by a coroutine dispatcher, naming the dispatcher and the
 * coroutine context in its message.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineDispatcher;

public final class CoroutineDispatchException extends Exception {
    public final Throwable cause;

    /**
     * Returns the field the constructor stored.
     */
    @Override
    public final Throwable getCause() {
        return this.cause;
    }

    public CoroutineDispatchException(Throwable throwable, CoroutineDispatcher cacheRecord, CoroutineContext coroutineContext) {
        super("Coroutine dispatcher " + cacheRecord + " threw an exception, context = " + coroutineContext, throwable);
        this.cause = throwable;
    }
}
