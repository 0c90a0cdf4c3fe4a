package unnamed;

import java.io.File;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;

/**
 * The karaoke export's cleanup after a cancellation (kind 0) or a failure (kind 1), run by
 * ExportTrackTask on a non-cancellable IO context: the partly written output, whose path the
 * export keeps in outputPath.element while it runs, is deleted.
 */
public final class ExportCleanup extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Ref.ObjectRef outputPath;
    public final int kind;

    public ExportCleanup(Ref.ObjectRef outputPath, Continuation completion, int kind) {
        super(2, completion);
        this.outputPath = outputPath;
        this.kind = kind;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new ExportCleanup(outputPath, completion, kind);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((ExportCleanup) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        Object path = outputPath != null ? outputPath.element : null;
        if (path instanceof String) {
            new File((String) path).delete();
        }
        return Unit.INSTANCE;
    }
}
