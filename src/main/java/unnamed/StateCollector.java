package unnamed;

import ai.vocal.remover.splitter.ui.activity.KaraokeActivity;

import android.content.Context;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CancellableContinuationImpl;

/**
 * The coroutine KaraokeActivity.onCreate launches in its lifecycleScope (kind 0): it follows the
 * delivery state of the lyrics recognition pack of the chosen lyrics mode ("lyrics_mode" in
 * user_data, "fast" when unset) for the screen's whole life, handing every state to the
 * activity's DeliveryState observer (KaraokeCallback's default kind), which starts the lyrics
 * recognition once the pack is installed. The pack delivery is closed when the scope ends.
 */
public final class StateCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public final KaraokeActivity activity;
    public final int kind;
    private int label;

    public StateCollector(KaraokeActivity activity, Continuation completion, int kind) {
        super(2, completion);
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new StateCollector(activity, completion, kind);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((StateCollector) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (label) {
            case 0: {
                ResultKt.throwOnFailure(result);
                Context context = activity.getApplicationContext();
                String mode = context.getSharedPreferences("user_data", 0).getString("lyrics_mode", null);
                LyricsPackDelivery delivery = new LyricsPackDelivery(context, mode != null ? mode : "fast");
                delivery.addObserver(new KaraokeCallback(activity, 2));
                label = 1;
                CancellableContinuationImpl waiter = new CancellableContinuationImpl(IntrinsicsKt.intercepted(this), 1);
                waiter.initCancellability();
                waiter.invokeOnCancellation(cause -> {
                    delivery.close();
                    return Unit.INSTANCE;
                });
                delivery.refresh();
                Object outcome = waiter.getResult();
                if (outcome == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return outcome;
                }
                return Unit.INSTANCE;
            }
            case 1:
                ResultKt.throwOnFailure(result);
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }
}
