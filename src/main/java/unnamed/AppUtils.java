/*
 * Reads and writes the app's small saved state through two SharedPreferences files. storeSkus
 * records a purchase's subscription and "lifetime" SKUs in "billing" under sku_SUBS and sku_INAPP,
 * which hasPurchase reads back. incrementExportQuota and remainingExports share per-type day and
 * count keys in the same file, and store the day as the milliseconds of local midnight. getProfile
 * and getBucket read onboarding answers from "onboarding", where each answer is kept under
 * "profile_" plus its name. The clamp helpers bound a number and throw when the range is empty.
 */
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

    /**
     * True when the stored subscription SKU passes SkuHelper.isSubscription or the stored in-app
     * SKU is "lifetime". In this file these keys are written only by storeSkus.
     */
    public static boolean hasPurchase() {
        SharedPreferences prefs = getBillingPrefs();
        return SkuHelper.isSubscription(prefs.getString("sku_SUBS", "")) || "lifetime".equals(prefs.getString("sku_INAPP", ""));
    }

    public static SharedPreferences getBillingPrefs() {
        SplitterApp app = SplitterApp.instance;
        // Mode 0 is Context.MODE_PRIVATE.
        return AppContextProvider.getAppContext().getSharedPreferences("billing", 0);
    }

    /**
     * Kotlin's coerceIn throws IllegalArgumentException when min exceeds max, as clampLong does by
     * hand.
     */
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
        // Example: clampLong(12, 0, 10) gives 10, and clampLong(-3, 0, 10) gives 0.
        return value < min ? min : value > max ? max : value;
    }

    /**
     * Returns true when at least one SKU was stored. SKUs that are neither a subscription nor
     * "lifetime" are skipped. With several subscription SKUs the last one wins, since each
     * overwrites sku_SUBS.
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
        // Null when the question was never answered.
        return getOnboardingPrefs().getString("profile_".concat(key), null);
    }

    public static final String getBucket() {
        // Defaults to "" when no bucket was saved.
        String savedBucket = getOnboardingPrefs().getString("bucket", "");
        return savedBucket != null ? savedBucket : "";
    }

    /**
     * Free uses of the type left today ("karaoke", or any other type for exports). Daily limit is
     * one. The used count is capped at 1, so the result is only 0 or 1. A stale day gives 1.
     */
    public static int remainingExports(String type) {
        SharedPreferences prefs = getBillingPrefs();
        String dayKey = "karaoke".equals(type) ? "karaokeQuotaDay" : "exportQuotaDay";
        long savedDay = prefs.getLong(dayKey, 0L);
        // Clearing the time fields turns the current time into local midnight, so every call on
        // the same day yields the same day value.
        java.util.Calendar days = java.util.Calendar.getInstance();
        days.set(java.util.Calendar.HOUR_OF_DAY, 0);
        days.set(java.util.Calendar.MINUTE, 0);
        days.set(java.util.Calendar.SECOND, 0);
        days.set(java.util.Calendar.MILLISECOND, 0);
        // Only an exact match with today's midnight counts. Any other stored day, including the
        // default 0, means nothing was used. Example: saved today with a count of 3 gives min(3,
        // 1) = 1, so 0 are left.
        int usedToday = savedDay == days.getTimeInMillis() ? Math.min(prefs.getInt("karaoke".equals(type) ? "karaokeQuotaUsed" : "exportQuotaUsed", 0), 1) : 0;
        return 1 - usedToday;
    }

    /**
     * Counts one use of the type today ("karaoke", or any other type for exports), which
     * remainingExports reads, and one more in the lifetime total ("allSplitCount").
     */
    public static void incrementExportQuota(String type) {
        SharedPreferences prefs = getBillingPrefs();
        int total = prefs.getInt("allSplitCount", 0) + 1;
        java.util.Calendar days = java.util.Calendar.getInstance();
        days.set(java.util.Calendar.HOUR_OF_DAY, 0);
        days.set(java.util.Calendar.MINUTE, 0);
        days.set(java.util.Calendar.SECOND, 0);
        days.set(java.util.Calendar.MILLISECOND, 0);
        long today = days.getTimeInMillis();
        String dayKey = "karaoke".equals(type) ? "karaokeQuotaDay" : "exportQuotaDay";
        String countKey = "karaoke".equals(type) ? "karaokeQuotaUsed" : "exportQuotaUsed";
        // A count from an earlier day is dropped, so the first use on a new day writes 1. Example:
        // stored day yesterday with count 1 writes today's midnight and 1.
        int usedToday = prefs.getLong(dayKey, 0L) == today ? prefs.getInt(countKey, 0) : 0;
        // The total, day and count go through one editor, so they are applied together.
        prefs.edit().putInt("allSplitCount", total).putLong(dayKey, today).putInt(countKey, usedToday + 1).apply();
    }
}
