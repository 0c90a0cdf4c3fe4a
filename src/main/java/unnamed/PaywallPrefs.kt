/*
 * Keeps a promotion's one-hour window and the gate on opening it in the "promotion_offer"
 * preferences. canActivatePromo decides whether activatePromo may run, and activatePromo writes
 * the window end along with the activation time and count. isPromoActiveAt reads the window back
 * and deletes an end that has passed or lies implausibly far ahead. isPromoActive,
 * getPromoRemainingMs and shouldShowPromo all go through that check, so they share its cleanup.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import java.util.Locale

/**
 * The promotion's gate and window, kept in the "promotion_offer" preferences: window_end_ms (a
 * one-hour window opened by activatePromo), last_activation_ms and activation_count.
 */
class PaywallPrefs
{
    companion object
    {
        // While set, shouldShowPromo returns false whatever the window holds.
        @JvmField
        var checked: Boolean = false

        @JvmStatic
        fun canActivatePromo(preferences: SharedPreferences, nowMs: Long): Boolean
        {
            // A missing time reads as 0, so a first activation passes the time gate. Example: last
            // 1,000,000 ms and now 22,600,000 ms differ by exactly 21,600,000, which passes.
            val lastActivation: Long = preferences.getLong("last_activation_ms", 0L)
            // At most one activation every six hours, and only three in total unless relaxed remotely
            return (lastActivation <= 0L || nowMs - lastActivation >= 21600000L) &&
                (RemoteConfig.getInstance().getBoolean("promo_relaxed_gate") || preferences.getInt("activation_count", 0) < 3)
        }

        @JvmStatic
        fun clearPromoWindow(host: Context)
        {
            host.applicationContext.getSharedPreferences("promotion_offer", 0).edit().remove("window_end_ms").apply()
        }

        @JvmStatic
        fun getPromoRemainingMs(host: Context): Long
        {
            if (!isPromoActive(host))
            {
                return 0L
            }
            // Clamped at 0 because the clock is read again here and may already be past the window
            // end that isPromoActive accepted.
            return Math.max(
                0L,
                host.applicationContext.getSharedPreferences("promotion_offer", 0).getLong("window_end_ms", 0L)
                    - System.currentTimeMillis()
            )
        }

        @JvmStatic
        fun isPromoFeature(feature: String): Boolean
        {
            return "5Tracks" == feature || "UltraQuality" == feature || "FrequencyLimit" == feature
                || "DurationLimitNotice" == feature || feature.startsWith("exportSheet")
                || feature.lowercase(Locale.US).contains("export")
        }

        @JvmStatic
        fun isPromoActive(context: Context): Boolean
        {
            return isPromoActiveAt(context, System.currentTimeMillis())
        }

        @JvmStatic
        fun isPromoActiveAt(context: Context, nowMs: Long): Boolean
        {
            val sharedPreferences: SharedPreferences =
                context.applicationContext.getSharedPreferences("promotion_offer", 0)
            val windowEnd: Long = sharedPreferences.getLong("window_end_ms", 0L)
            // An end equal to now counts as expired. A missing key reads 0 and returns false
            // without writing.
            if (windowEnd <= nowMs)
            {
                if (windowEnd != 0L)
                {
                    sharedPreferences.edit().remove("window_end_ms").apply()
                }
                return false
            }
            // A window ending more than 61 minutes ahead cannot come from an activation
            if (windowEnd - nowMs > 3660000L)
            {
                sharedPreferences.edit().remove("window_end_ms").apply()
                return false
            }
            return true
        }

        // Writes all three keys in one apply, counting from 0 when activation_count is missing. It
        // does not consult canActivatePromo itself.
        @JvmStatic
        fun activatePromo(preferences: SharedPreferences, nowMs: Long)
        {
            // Opens a one-hour window
            preferences.edit().putLong("window_end_ms", 3600000L + nowMs).putLong("last_activation_ms", nowMs)
                .putInt("activation_count", preferences.getInt("activation_count", 0) + 1).apply()
        }

        @JvmStatic
        fun shouldShowPromo(context: Context, feature: String): Boolean
        {
            // The relaxed remote flag turns showing off entirely. The preference read in
            // isPromoActive runs only once every earlier check has passed.
            return !RemoteConfig.getInstance().getBoolean("promo_relaxed_gate") && !AppUtils.hasPurchase()
                && isPromoFeature(feature) && !checked && isPromoActive(context)
        }
    }
}
