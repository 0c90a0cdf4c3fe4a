/*
 * Drives a crossfade between two TextViews for a CrossfadeHost. At start the incoming view becomes
 * visible at zero alpha; at end the host records the new state and drops its animator reference,
 * the outgoing view is hidden, and the incoming view's translation and alpha are reset.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.TextView;

public final class FadeAnimationListener extends AnimatorListenerAdapter {
    public final TextView hideView;
    public final int endState;
    public final TextView showView;
    public final int mode;
    public final CrossfadeHost host;

    public FadeAnimationListener(CrossfadeHost helper, int endState, TextView hideView, int mode2, TextView showView) {
        this.host = helper;
        this.endState = endState;
        this.hideView = hideView;
        this.mode = mode2;
        this.showView = showView;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        TextView textView = this.showView;
        if (textView != null) {
            // 0 is View.VISIBLE; alpha starts at 0 so the fade begins from fully transparent.
            textView.setVisibility(0);
            textView.setAlpha(0.0f);
        }
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        this.host.currentState = this.endState;
        this.host.currentAnimator = null;
        TextView textView = this.hideView;
        if (textView != null) {
            textView.setVisibility(4);
            // 4 above is View.INVISIBLE; only in mode 1 is the host's label text also cleared once
            // the outgoing view is hidden.
            TextView textView2 = 1 == this.mode ? this.host.labelView : null;
            if (textView2 != null) {
                textView2.setText(null);
            }
        }
        TextView textView3 = this.showView;
        if (textView3 != null) {
            textView3.setTranslationY(0.0f);
            textView3.setAlpha(1.0f);
        }
    }
}
