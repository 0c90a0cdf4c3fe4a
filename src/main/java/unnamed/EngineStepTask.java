package unnamed;

import ai.vocal.remover.splitter.ui.activity.KaraokeActivity;

import engine.Spleeter;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Separator steps of the karaoke preparation, run on the IO dispatcher, chosen by kind; each
 * returns the native status (0 = success) as an Integer: 1 initializes the separator with the
 * app's context; 2 loads the two-stem model named by the screen's model key from the assets
 * (-104 when the asset can't be opened); 0 lets the separator free the model when it is idle.
 */
public final class EngineStepTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final KaraokeActivity activity;
    public final Spleeter spleeter;
    public final int kind;

    public EngineStepTask(KaraokeActivity activity, Spleeter spleeter, Continuation completion, int kind) {
        super(2, completion);
        this.activity = activity;
        this.spleeter = spleeter;
        this.kind = kind;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new EngineStepTask(activity, spleeter, completion, kind);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((EngineStepTask) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        AppHelpers.throwOnFailure(result);
        switch (kind) {
            case 1:
                return Integer.valueOf(spleeter.jniInitialize(activity.getApplicationContext()));
            case 2:
                return Integer.valueOf(spleeter.loadModelFromAssets(activity.getAssets(), activity.modelKey, 2));
            default:
                return Integer.valueOf(spleeter.jniReleaseModelIfIdle());
        }
    }
}
