package unnamed;

/**
 * A screen's billing work, run once connected. kind 0: query its purchases; 1: stop listening
 * (leaving the screen); 2: start listening and, for a BillingListener, load the product details.
 */
public final class BillingCallback implements Runnable {
    public final BillingManager manager;
    public final Object listener;
    public final int kind;

    public BillingCallback(BillingManager manager, Object listener, int kind) {
        this.manager = manager;
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            manager.queryPurchases((PurchaseListener) listener);
        } else if (kind == 1) {
            manager.removeListener(listener);
        } else {
            manager.addListener(listener);
            if (listener instanceof BillingListener) {
                manager.queryProductDetails((BillingListener) listener);
            }
        }
    }
}
