package unnamed;

import android.content.Context;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * The work that the application launches once it is created. No hifi export is in progress at
 * start, so every folder left in the hifi cache is stale and is pruned.
 */
public final class StartupWork extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context context;
    /** The caller's lambda kind; the application launches kind 5, the only one. */
    public final int kind;

    public StartupWork(Context context, Continuation completion, int kind) {
        super(2, completion);
        this.context = context;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((StartupWork) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new StartupWork(context, completion, kind);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        return new CacheMaintenanceJob(context, this, 0).invokeSuspend(Unit.INSTANCE);
    }
}
