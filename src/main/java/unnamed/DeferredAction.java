package unnamed;

import ai.vocal.remover.splitter.billing.BillingActivity;

import android.view.View;

/**
 * The paywall's delayed steps. kind 0: the close button appears (after the onboarding delay);
 * 1: the offer banner fades out once it has been read.
 */
public final class DeferredAction implements Runnable {
    public final BillingActivity activity;
    public final int kind;

    public DeferredAction(BillingActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            activity.closeButton.setVisibility(View.VISIBLE);
        } else {
            activity.offerBanner.animate().alpha(0f).setDuration(300L).withEndAction(() -> activity.offerBanner.setVisibility(View.GONE)).start();
        }
    }
}
