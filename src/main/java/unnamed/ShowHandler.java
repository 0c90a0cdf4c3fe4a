/*
 * Runs when the discount bottom sheet appears. It expands the sheet fully, then starts an endless
 * scale animation on the Continue button found in sheetView. The running animator is stored in
 * pulse[0], so code sharing that one-element array can reach it later.
 */
package unnamed;

import ai.vocal.remover.splitter.R;
import ai.vocal.remover.splitter.billing.BillingActivity;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/** The discount sheet opens fully expanded and its Continue button pulses while it shows. */
public final class ShowHandler implements DialogInterface.OnShowListener {
    public final BottomSheetDialog sheet;
    public final BillingActivity activity;
    public final View sheetView;
    public final ObjectAnimator[] pulse;
    public final int kind;

    public ShowHandler(BottomSheetDialog sheet, BillingActivity activity, View sheetView, ObjectAnimator[] pulse, int kind) {
        this.sheet = sheet;
        this.activity = activity;
        this.sheetView = sheetView;
        this.pulse = pulse;
        this.kind = kind;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // Forcing the expanded state keeps the sheet from stopping at its peek height.
        sheet.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        // Both axes scale from 1 to 1.05 together, a 5% growth that keeps the button's
        // proportions.
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(sheetView.findViewById(R.id.btnDiscountContinue),
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 1.05f), PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 1.05f));
        animator.setDuration(600L);
        // With INFINITE and REVERSE, one 600 ms pass grows the button and the next shrinks it, so
        // each full pulse takes 1.2 s and never ends on its own.
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.start();
        pulse[0] = animator;
    }
}
