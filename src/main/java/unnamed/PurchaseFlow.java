package unnamed;

import android.app.Activity;

/** Opens the store's purchase sheet for a product from the given screen (kind 1, the one in use). */
public final class PurchaseFlow implements Runnable {
    public final BillingManager manager;
    public final Activity activity;
    public final ProductInfo product;
    public final int kind;

    public PurchaseFlow(BillingManager manager, Activity activity, ProductInfo product, int kind) {
        this.manager = manager;
        this.activity = activity;
        this.product = product;
        this.kind = kind;
    }

    @Override
    public void run() {
        manager.launchPurchase(activity, product);
    }
}
