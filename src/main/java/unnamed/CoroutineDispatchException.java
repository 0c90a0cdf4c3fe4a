package unnamed;

public final class CoroutineDispatchException extends Exception {
    /**
     * Held in its own field so that getCause returns the dispatcher's throwable.
     */
    public final Throwable cause;

    @Override
    public final Throwable getCause() {
        return this.cause;
    }

    public CoroutineDispatchException(Throwable throwable, CacheRecord cacheRecord, t50 coroutineContext) {
        super("Coroutine dispatcher " + cacheRecord + " threw an exception, context = " + coroutineContext, throwable);
        this.cause = throwable;
    }
}
