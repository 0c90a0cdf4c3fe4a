package unnamed;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.QueryProductDetailsResult;

/** A screen that shows products: their details as they arrive, and billing errors. */
public interface BillingListener {
    void onProductDetailsLoaded(BillingResult result, QueryProductDetailsResult products);

    /** stage names the failed call; subCode is the store's sub-response code, or 0. */
    void onBillingError(String stage, int responseCode, int subCode);
}
