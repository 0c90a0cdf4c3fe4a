package unnamed;

public abstract class ScopedDispatcher extends CoroutineDispatcher {
    public DispatchQueue binding;

    @Override public final void dispatch(CoroutineContext context, Runnable block) {
        // Dispatch and yield go to the same queue and differ only in the flag passed.
        DispatchQueue.enqueue(binding, block, 6);
    }

    @Override public final void dispatchYield(CoroutineContext context, Runnable block) {
        DispatchQueue.enqueue(binding, block, 2);
    }
}
