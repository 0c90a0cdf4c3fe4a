package unnamed;

import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.PlayStoreStandIn;
import com.android.billingclient.api.PurchasesUpdatedListener;

/**
 * Stand-in for the point where BillingManager gets its Play Billing client. On a device this is
 * BillingClient.newBuilder(context).setListener(listener).enablePendingPurchases(...).build(),
 * which needs the Play Store's billing service; that service is not here, so the client is the
 * store's stand-in, which answers unpaid.
 */
public final class BillingClientFactory {
    private BillingClientFactory() {
    }

    public static BillingClient create(Context context, PurchasesUpdatedListener listener) {
        return new PlayStoreStandIn(listener);
    }
}
