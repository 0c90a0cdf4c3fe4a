/*
 * Drives the promotion countdown for PromotionBillingActivity, ticking once per second for the
 * given total milliseconds; each tick passes the remaining time to updateCountdown and the end
 * calls showExpired.
 */
package unnamed;

import ai.vocal.remover.splitter.billing.PromotionBillingActivity;

import android.os.CountDownTimer;

public final class PromotionCountdownTimer extends CountDownTimer
{
    public final PromotionBillingActivity activity;

    public PromotionCountdownTimer(PromotionBillingActivity activity, long l)
    {
        super(l, 1000L);
        this.activity = activity;
    }

    @Override
    public final void onFinish()
    {
        int code = PromotionBillingActivity.DEFAULT_CODE;
        this.activity.showExpired();
    }

    @Override
    public final void onTick(long l)
    {
        int code = PromotionBillingActivity.DEFAULT_CODE;
        this.activity.updateCountdown(l);
    }
}
