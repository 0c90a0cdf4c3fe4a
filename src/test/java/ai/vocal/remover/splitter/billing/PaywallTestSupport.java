package ai.vocal.remover.splitter.billing;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.android.billingclient.api.PlayStoreStandIn;
import com.android.billingclient.api.Purchase;

import java.lang.reflect.Field;
import java.util.List;

import org.robolectric.RuntimeEnvironment;

import unnamed.BillingManager;
import unnamed.PaywallPrefs;
import unnamed.RemoteConfig;

/** Test-only access to process-wide state: the store stand-in's purchases, singletons, flags. */
public final class PaywallTestSupport {
    private PaywallTestSupport() {
    }

    /** A fresh process: no billing connection, no purchases, no promotion shown, default flags. */
    public static void reset() throws Exception {
        Field instance = BillingManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        owned().clear();
        PaywallPrefs.checked = false;
        BillingActivity.viewCount = 0;
        RemoteConfig.getInstance().secondaryStore.values.clear();
    }

    /** Makes the store stand-in hold a purchase of the product: reached only from tests. */
    public static void ownPurchase(String productId) throws Exception {
        owned().add(new Purchase("{\"orderId\":\"GPA.1\",\"packageName\":\"ai.vocal.remover.splitter\",\"productId\":\""
                + productId + "\",\"purchaseTime\":1,\"purchaseState\":0,\"purchaseToken\":\"token-" + productId
                + "\",\"acknowledged\":false}", "signature"));
    }

    @SuppressWarnings("unchecked")
    private static List<Purchase> owned() throws Exception {
        Field owned = PlayStoreStandIn.class.getDeclaredField("owned");
        owned.setAccessible(true);
        return (List<Purchase>) owned.get(null);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
