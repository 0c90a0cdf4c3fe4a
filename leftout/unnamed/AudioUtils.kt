// Left out of the build (README, "Left out"): the parts of the first commit's AudioUtils.kt
// that copy library internals the served libraries keep private or lack, which nothing in
// the program calls; kept here as they were, not compiled.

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

