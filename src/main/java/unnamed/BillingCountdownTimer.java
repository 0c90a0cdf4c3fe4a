/*
 * Runs a one-second countdown for a BillingActivity, passing the remaining milliseconds to
 * BillingTimerText.update on each tick. At the end it passes zero and closes the dialog if it is
 * still shown.
 */
package unnamed;

import ai.vocal.remover.splitter.billing.BillingActivity;

import android.app.Dialog;
import android.os.CountDownTimer;
import android.widget.TextView;

public final class BillingCountdownTimer extends CountDownTimer {
    public final BillingActivity activity;
    public final TextView timerView;
    public final Dialog dialog;

    @Override
    public final void onFinish() {
        BillingTimerText.update(this.activity, this.timerView, 0L);
        if (this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        BillingTimerText.update(this.activity, this.timerView, millisUntilFinished);
    }

    public BillingCountdownTimer(long totalMillis, BillingActivity activity, TextView timerView, Dialog dialog) {
        // The 1000 ms interval makes onTick fire about once per second.
        super(totalMillis, 1000L);
        this.activity = activity;
        this.timerView = timerView;
        this.dialog = dialog;
    }
}
