package unnamed;

import java.util.ArrayList;

/** A screen that takes purchases (a list of com.android.billingclient.api.Purchase). */
public interface PurchaseListener {
    /** Purchases that a purchase flow returned; type is null then. */
    void onPurchasesUpdated(String type, ArrayList purchases);

    /** Owned purchases of one product type ("subs" or "inapp"), from a query. */
    void onPurchasesLoaded(String type, ArrayList purchases);

    /** A purchase flow that the buyer left without paying. */
    default void showDiscountSheet() {
    }
}
