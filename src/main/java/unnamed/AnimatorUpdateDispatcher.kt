/*
 * Routes ValueAnimator frames to one target chosen by kind: 3 writes a formatted label on a
 * KaraokeActivity, 6 sets the onboarding progress bar, 7 passes animatedFraction to a Callback,
 * and any other kind updates an OnboardingPlanChart. target is cast on every frame, so it must
 * match kind or the cast throws.
 */
package unnamed

import ai.vocal.remover.splitter.ui.activity.KaraokeActivity
import ai.vocal.remover.splitter.ui.onboarding.OnboardingActivity
import ai.vocal.remover.splitter.ui.onboarding.OnboardingPlanChart
import android.animation.ValueAnimator
import android.widget.ProgressBar
import java.util.Locale

// One listener class serving several animations, selected by kind.
class AnimatorUpdateDispatcher(val kind: Int, val target: Any?) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animator: ValueAnimator) {
        when (kind) {
            3 -> updateKaraokeLabel(this.target as KaraokeActivity, animator)
            6 -> {
                val activity = this.target as OnboardingActivity
                (activity.binding.progressBar as ProgressBar).progress = animator.animatedValue as Int
            }
            7 -> (this.target as Callback).invoke(animator.animatedFraction)
            else -> {
                val chart = this.target as OnboardingPlanChart
                chart.progress = animator.animatedValue as Float
                chart.invalidate()
            }
        }
    }

    private fun updateKaraokeLabel(activity: KaraokeActivity, animator: ValueAnimator) {
        // The label is formatted with the default locale, applied to animatedValue.
        activity.binding.footerLabel.text = String.format(Locale.getDefault(), SharedUtils.decodeString(6713617883575330099L), animator.animatedValue)
    }
}
