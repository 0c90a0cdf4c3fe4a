/*
 * Sends a back press to the screen that owns this callback, picking that screen's close step by
 * kind. The callback is created enabled, so while it is registered it takes every back press.
 */
package unnamed;

import ai.vocal.remover.splitter.billing.BillingActivity;
import ai.vocal.remover.splitter.billing.PromotionBillingActivity;
import ai.vocal.remover.splitter.billing.TrialTimelineActivity;

import android.os.SystemClock;

import androidx.activity.OnBackPressedCallback;

/**
 * A screen's back handling, registered with its OnBackPressedDispatcher. kind 0 closes the
 * paywall, 4 the promotion and 5 the trial timeline (the cases of the dispatcher's switch in
 * BackPressDispatcher).
 */
public final class BackPressCallback extends OnBackPressedCallback {
    public final Object owner;
    public final int kind;

    public BackPressCallback(Object owner, int kind) {
        // Passing true enables the callback from the start, so the dispatcher hands back presses
        // to it.
        super(true);
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void handleOnBackPressed() {
        BackPressCallback activeCallback = this;
        // Any kind other than 0 or 4 reaches the default branch. The owner must be of the type its
        // kind expects, or the cast throws ClassCastException.
        switch (activeCallback.kind) {
            case 0:
                BillingActivity billingActivity = (BillingActivity)activeCallback.owner;
                billingActivity.closePaywall();
                break;
            case 4:
                PromotionBillingActivity promotionActivity = (PromotionBillingActivity)activeCallback.owner;
                // The flag blocks repeated presses, so the close is logged and the screen finished
                // only once.
                if (!promotionActivity.purchaseInProgress) {
                    promotionActivity.purchaseInProgress = true;
                    PaywallVisit visit = promotionActivity.visitTracker;
                    // The time open is now minus openedAt: opened at 10000 and closed at 25000
                    // logs 15000 ms.
                    PaywallUtils.logPaywallClose(visit.activity, visit.paywallType, visit.source, SystemClock.elapsedRealtime() - visit.openedAt, visit.impressed);
                    // -1 is Activity.RESULT_OK.
                    promotionActivity.setResult(-1);
                    promotionActivity.finish();
                }
                break;
            default:
                TrialTimelineActivity trialActivity = (TrialTimelineActivity)activeCallback.owner;
                trialActivity.completeAndClose();
                break;
        }
    }
}
