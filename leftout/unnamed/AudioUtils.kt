// Left out of the build (README, "Left out"): the parts of the first commit's AudioUtils.kt
// that copy library internals the served libraries keep private or lack, which nothing in
// the program calls; kept here as they were, not compiled.

// AudioUtils.kt, first commit lines 700-712
        @JvmStatic
        fun isPromoActiveAt(context: Context, nowMs: Long): Boolean
        {
            val sharedPreferences: SharedPreferences =
                context.applicationContext.getSharedPreferences("promotion_offer", 0)
            val windowEnd: Long = sharedPreferences.getLong("window_end_ms", 0L)
            if (windowEnd <= nowMs)
            {
                // 0 means no window was ever stored. An expired window is removed so it is not
                // checked again.
                if (windowEnd != 0L)
                {
                    sharedPreferences.edit().remove("window_end_ms").apply()

// AudioUtils.kt, first commit lines 716-725
            // A window ending more than 61 minutes ahead cannot come from an activation
            if (windowEnd - nowMs > 3660000L)
            {
                sharedPreferences.edit().remove("window_end_ms").apply()
                return false
            }
            return true
        }

        @JvmStatic

// AudioUtils.kt, first commit lines 739-749
        }

        @JvmStatic
        fun activatePromo(preferences: SharedPreferences, nowMs: Long)
        {
            // Opens a one-hour window
            preferences.edit().putLong("window_end_ms", 3600000L + nowMs).putLong("last_activation_ms", nowMs)
                .putInt("activation_count", preferences.getInt("activation_count", 0) + 1).apply()
        }

        @JvmStatic

// AudioUtils.kt, first commit lines 774-784
        }

        @JvmStatic
        fun shouldShowPromo(context: Context, feature: String): Boolean
        {
            // The cheap flag checks run first. isPromoActive can edit preferences.
            return !RemoteFlags.getInstance().getBoolean("promo_relaxed_gate") && !CommonUtils.hasFullAccess()
                && isPromoFeature(feature) && !checked && isPromoActive(context)
        }
    }

