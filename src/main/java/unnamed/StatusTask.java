package unnamed;

import ai.vocal.remover.splitter.R;
import ai.vocal.remover.splitter.ui.activity.SplitterActivity;

import android.view.View;
import android.widget.Toast;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * The export job's status steps on the splitter screen, run on the main thread; kind selects the
 * step. Kind 0 (the export starts): the status line says that stems are being exported and the
 * Export button is held until the job ends (SplitterActivity.onExportFinished). Kind 1 (no stem
 * was saved): the status line and a toast say that nothing could be exported.
 */
public final class StatusTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SplitterActivity activity;
    public final int kind;

    public StatusTask(SplitterActivity activity, Continuation continuation, int kind) {
        super(2, continuation);
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new StatusTask(activity, completion, kind);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((StatusTask) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        AppHelpers.throwOnFailure(result);
        if (kind == 0) {
            activity.statusText = activity.getString(R.string.splitter_status_exporting);
            activity.binding.actionButton.setEnabled(false);
        } else {
            activity.statusText = activity.getString(R.string.splitter_export_none);
            Toast.makeText(activity, R.string.splitter_export_none, Toast.LENGTH_SHORT).show();
        }
        activity.binding.statusText.setText(activity.statusText);
        activity.binding.statusText.setVisibility(View.VISIBLE);
        return Unit.INSTANCE;
    }
}
