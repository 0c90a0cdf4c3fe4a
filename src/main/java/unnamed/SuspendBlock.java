package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

/**
 * The base of the merged suspend blocks written in Kotlin (Continuation, CoroutineTasks): Kotlin
 * keeps kotlin's SuspendLambda internal, so they extend it through this class. A block is started
 * with invoke, which builds a fresh instance through create and runs its invokeSuspend.
 */
public abstract class SuspendBlock extends SuspendLambda {

    public SuspendBlock(int arity, Continuation<Object> completion) {
        super(arity, completion);
    }

    @Override
    public abstract Continuation<Unit> create(Object value, Continuation<?> completion);
}
