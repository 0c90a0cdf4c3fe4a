package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * The frame of a suspending method written out by hand (Kotlin's ContinuationImpl): it keeps the
 * caller's continuation, and its invokeSuspend calls the method again when an awaited step is
 * done.
 */
public abstract class ContinuationBase extends ContinuationImpl {
    public ContinuationBase(Continuation completion) {
        super(completion);
    }
}
