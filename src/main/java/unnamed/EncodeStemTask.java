package unnamed;

import ai.vocal.remover.splitter.R;
import ai.vocal.remover.splitter.ui.activity.SplitterActivity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * The export job's step before a stem is encoded, run on the main thread (kind 10): the status
 * line names the stem and its place among the stems, and the progress bar shows how many are done.
 */
public final class EncodeStemTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SplitterActivity activity;
    public final int stemIndex;
    public final int kind;

    public EncodeStemTask(SplitterActivity activity, int stemIndex, Continuation continuation, int kind) {
        super(2, continuation);
        this.activity = activity;
        this.stemIndex = stemIndex;
        this.kind = kind;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new EncodeStemTask(activity, stemIndex, completion, kind);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((EncodeStemTask) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        AppHelpers.throwOnFailure(result);
        int count = activity.stemNames.length;
        activity.statusText = activity.getString(R.string.splitter_status_exporting_stem,
                activity.getString(activity.stemLabelIds[stemIndex]), stemIndex + 1, count);
        activity.binding.statusText.setText(activity.statusText);
        activity.binding.progressBar.setProgress(100 * stemIndex / count);
        return Unit.INSTANCE;
    }
}
