package unnamed;

import kotlin.Unit;

/**
 * The end of a delivery operation that succeeded. kind 1: the module's removal was accepted by the
 * store; it is logged, the module counts as not installed and onDone gets true.
 */
public final class DeliveryResultCallback implements Callback {
    public final PackDeliveryManager manager;
    public final int kind;
    public final Callback onDone;

    public DeliveryResultCallback(PackDeliveryManager manager, int kind, Callback onDone) {
        this.manager = manager;
        this.kind = kind;
        this.onDone = onDone;
    }

    @Override
    public Object invoke(Object result) {
        manager.operationInProgress = false;
        PackDeliveryManager.logEvent(manager, "removed");
        manager.setState(NotInstalledState.INSTANCE);
        onDone.invoke(Boolean.TRUE);
        return Unit.INSTANCE;
    }
}
