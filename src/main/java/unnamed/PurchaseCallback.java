package unnamed;

import android.app.Activity;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;

/**
 * Closes a paywall once its purchase is acknowledged (kind 0 the paywall, 1 the promotion, 2 the
 * trial timeline); the purchase is already stored, so the screen has nothing left to sell.
 */
public final class PurchaseCallback implements AcknowledgePurchaseResponseListener {
    public final Activity activity;
    public final int kind;

    public PurchaseCallback(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onAcknowledgePurchaseResponse(BillingResult result) {
        if (!activity.isFinishing()) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }
}
