package unnamed;

/** Re-queries the owned purchases for every listening screen (kind 2, the one in use). */
public final class BillingRetry implements Runnable {
    public final BillingManager manager;
    public final int kind;

    public BillingRetry(BillingManager manager, int kind) {
        this.manager = manager;
        this.kind = kind;
    }

    @Override
    public void run() {
        manager.queryPurchases(null);
    }
}
