package unnamed;

import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.os.CountDownTimer;

/**
 * The discount sheet's end: stops its countdown and its button's pulse, and logs the close unless
 * the sheet was left to buy.
 */
public final class DismissHandler implements DialogInterface.OnDismissListener {
    public final CountDownTimer timer;
    public final ObjectAnimator[] pulse;
    public final boolean[] purchased;
    public final VisitCloseCallback callback;
    public final int kind;

    public DismissHandler(CountDownTimer timer, ObjectAnimator[] pulse, boolean[] purchased, VisitCloseCallback callback, int kind) {
        this.timer = timer;
        this.pulse = pulse;
        this.purchased = purchased;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (timer != null) {
            timer.cancel();
        }
        if (pulse[0] != null) {
            pulse[0].cancel();
        }
        if (!purchased[0]) {
            callback.onClosed();
        }
    }
}
