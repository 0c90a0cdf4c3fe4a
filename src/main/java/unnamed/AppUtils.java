package unnamed;

import ai.vocal.remover.splitter.SplitterApp;

import android.content.SharedPreferences;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;

/**
 * The app's purchase state, kept in the "billing" preferences, the onboarding answers and bucket,
 * kept in the "onboarding" preferences, and small helpers.
 */
public final class AppUtils {
    private AppUtils() {
    }

    public static boolean hasPurchase() {
        SharedPreferences prefs = getBillingPrefs();
        return SkuHelper.isSubscription(prefs.getString("sku_SUBS", "")) || "lifetime".equals(prefs.getString("sku_INAPP", ""));
    }

    public static SharedPreferences getBillingPrefs() {
        SplitterApp app = SplitterApp.instance;
        return AppContextProvider.getAppContext().getSharedPreferences("billing", 0);
    }

    public static float clampFloat(float value, float min, float max) {
        return kotlin.ranges.RangesKt.coerceIn(value, min, max);
    }

    public static int clampInt(int value, int min, int max) {
        return kotlin.ranges.RangesKt.coerceIn(value, min, max);
    }

    public static long clampLong(long value, long min, long max) {
        if (min > max) {
            throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + max + " is less than minimum " + min + ".");
        }
        return value < min ? min : value > max ? max : value;
    }

    /**
     * Writes matching SKUs but never clears old ones. A later subscription SKU in the list
     * overwrites an earlier one. Returns true if any SKU was stored.
     */
    public static boolean storeSkus(Purchase purchaseRecord) {
        ArrayList skus = purchaseRecord.getSkus();
        boolean save = false;
        for (Object item : skus) {
            String sku = (String) item;
            if (SkuHelper.isSubscription(sku)) {
                SplitterApp app = SplitterApp.instance;
                AppContextProvider.getAppContext().getSharedPreferences("billing", 0).edit().putString("sku_SUBS", sku).apply();
                save = true;
            } else if ("lifetime".equals(sku)) {
                SplitterApp app = SplitterApp.instance;
                AppContextProvider.getAppContext().getSharedPreferences("billing", 0).edit().putString("sku_INAPP", sku).apply();
                save = true;
            }
        }
        return save;
    }

    public static SharedPreferences getOnboardingPrefs() {
        SplitterApp app = SplitterApp.instance;
        return AppContextProvider.getAppContext().getSharedPreferences("onboarding", 0);
    }

    public static final UserProfile getProfile() {
        return new UserProfile(
                getProfileValue("intent"),
                getProfileValue("sing_goal"),
                getProfileValue("confidence"),
                getProfileValue("hardest"),
                getProfileValue("retake"),
                getProfileValue("instrument"),
                getProfileValue("level"),
                getProfileValue("goal"),
                getProfileValue("frequency"),
                getProfileValue("usecase"),
                getProfileValue("experience"),
                getProfileValue("output"),
                getProfileValue("priority")
        );
    }

    public static String getProfileValue(String key) {
        return getOnboardingPrefs().getString("profile_".concat(key), null);
    }

    public static final String getBucket() {
        String savedBucket = getOnboardingPrefs().getString("bucket", "");
        // Never returns null; an absent bucket is "".
        return savedBucket != null ? savedBucket : "";
    }
}
