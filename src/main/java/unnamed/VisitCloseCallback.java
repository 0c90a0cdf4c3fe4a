package unnamed;

import ai.vocal.remover.splitter.billing.BillingActivity;

import android.os.SystemClock;

/** Logs the close of the paywall's discount sheet, timed from its first impression. */
public final class VisitCloseCallback {
    public final BillingActivity activity;
    public final long shownAt;
    public final int kind;

    public VisitCloseCallback(BillingActivity activity, long shownAt, int kind) {
        this.activity = activity;
        this.shownAt = shownAt;
        this.kind = kind;
    }

    public void onClosed() {
        PaywallUtils.logPaywallClose(activity, "discount_sheet", activity.source, SystemClock.elapsedRealtime() - shownAt, true);
    }
}
