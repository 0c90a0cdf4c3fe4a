/*
 * A two-step coroutine body. create makes a fresh instance bound to the same activity each time
 * the lambda is launched, and invoke starts it at label 0. invokeSuspend then calls runPipeline
 * with itself as the continuation. It hands back the suspended marker when the pipeline suspends,
 * and later resumes at label 1 to check the result.
 */
package unnamed;

import ai.vocal.remover.splitter.ui.activity.KaraokeActivity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * The coroutine KaraokeActivity.startProcessing launches in its lifecycle scope: it runs the
 * preparation pipeline (runPipeline) once. arity is the lambda's parameter count (2: scope and
 * continuation).
 */
public final class ProcessAudioTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final KaraokeActivity activity;
    public int label;

    public ProcessAudioTask(KaraokeActivity activity, Continuation completion, int arity) {
        super(arity, completion);
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // A new instance starts at label 0, so a launch never continues from another run's saved
        // step.
        return new ProcessAudioTask(activity, completion, 2);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((ProcessAudioTask) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (label) {
            case 0:
                AppHelpers.throwOnFailure(result);
                // The label is set before the call so that a resume after suspension lands in case
                // 1 rather than running the pipeline again.
                label = 1;
                if (activity.runPipeline(this) == suspended) {
                    return suspended;
                }
                break;
            case 1:
                // Reached on resume: result carries what the suspended pipeline completed with.
                AppHelpers.throwOnFailure(result);
                break;
            default:
                // Only a label other than 0 or 1 gets here, i.e. a resume on an instance that was
                // never started.
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        return Unit.INSTANCE;
    }
}
