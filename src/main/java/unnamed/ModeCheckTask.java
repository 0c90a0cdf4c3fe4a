package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * A step of the karaoke preparation run on the IO dispatcher (kind 5): whether the song's stem
 * cache entry already holds a complete split for the high-frequency mode (Boolean).
 */
public final class ModeCheckTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final CacheEntry entry;
    public final int hfMode;
    public final int kind;

    public ModeCheckTask(CacheEntry entry, int hfMode, Continuation completion, int kind) {
        super(2, completion);
        this.entry = entry;
        this.hfMode = hfMode;
        this.kind = kind;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new ModeCheckTask(entry, hfMode, completion, kind);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((ModeCheckTask) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        AppHelpers.throwOnFailure(result);
        return Boolean.valueOf(entry.isUpToDate(hfMode));
    }
}
