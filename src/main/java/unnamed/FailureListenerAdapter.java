package unnamed;

import com.google.android.gms.tasks.OnFailureListener;

import com.google.android.play.core.splitinstall.SplitInstallException;

/**
 * A delivery operation that failed (kind 0: the module's removal): it is logged with the store's
 * error code and onDone gets false.
 */
public final class FailureListenerAdapter implements OnFailureListener {
    public final PackDeliveryManager manager;
    public final int kind;
    public final Callback onDone;

    public FailureListenerAdapter(PackDeliveryManager manager, int kind, Callback onDone) {
        this.manager = manager;
        this.kind = kind;
        this.onDone = onDone;
    }

    @Override
    public void onFailure(Exception e) {
        manager.operationInProgress = false;
        Integer code = e instanceof SplitInstallException ? ((SplitInstallException) e).getErrorCode() : null;
        AnalyticsEvents.logModelDelivery(manager.context, manager.analyticsName, "remove_failed", code);
        onDone.invoke(Boolean.FALSE);
    }
}
