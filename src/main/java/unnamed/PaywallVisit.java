package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.os.SystemClock;

import java.util.function.BooleanSupplier;

/**
 * One visit of a paywall screen: when it opened (elapsedRealtime, kept across recreation) and
 * whether its impression was logged. The impression is logged once, while the screen is resumed
 * and its offer is ready.
 */
public final class PaywallVisit {
    public final Activity activity;
    public final String paywallType;
    public final String source;
    public final BooleanSupplier offerReady;
    public final long openedAt;
    public boolean impressed;
    public boolean resumed;

    public PaywallVisit(Activity activity, String paywallType, String source, Bundle savedInstanceState, BooleanSupplier offerReady) {
        this.activity = activity;
        this.paywallType = paywallType;
        this.source = source;
        this.offerReady = offerReady;
        long now = SystemClock.elapsedRealtime();
        this.openedAt = savedInstanceState == null ? now : savedInstanceState.getLong("paywall_visit_opened_at", now);
        this.impressed = savedInstanceState != null && savedInstanceState.getBoolean("paywall_visit_impressed", false);
    }

    public void refresh() {
        if (!resumed || impressed || !offerReady.getAsBoolean()) {
            return;
        }
        impressed = true;
        Bundle bundle = PaywallUtils.createPaywallBundle(paywallType, source);
        bundle.putLong("ready_ms", Math.max(0L, SystemClock.elapsedRealtime() - openedAt));
        PaywallUtils.logEvent(activity, "paywall_impression", bundle);
    }
}
