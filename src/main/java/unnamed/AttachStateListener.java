package unnamed;

import android.view.View;

/**
 * Work tied to a view's attachment (kind 6: the onboarding clip player, which stops and releases
 * its player when the onboarding screen's root leaves the window).
 */
public final class AttachStateListener implements View.OnAttachStateChangeListener {
    public final int kind;
    public final Object target;

    public AttachStateListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onViewAttachedToWindow(View view) {
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        ((OnboardingAudioPlayer) target).stopPlayer();
    }
}
