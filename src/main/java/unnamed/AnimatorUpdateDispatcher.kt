package unnamed

import ai.vocal.remover.splitter.ui.activity.KaraokeActivity
import ai.vocal.remover.splitter.ui.onboarding.OnboardingActivity
import ai.vocal.remover.splitter.ui.onboarding.OnboardingPlanChart
import android.animation.ValueAnimator
import android.widget.ProgressBar
import java.util.Locale

// One listener class serving several animations, selected by kind.
class AnimatorUpdateDispatcher(val kind: Int, val target: Any?) : ValueAnimator.AnimatorUpdateListener {

    /**
     * The target must have the type its kind expects, otherwise the first update throws
     * ClassCastException.
     */
    override fun onAnimationUpdate(animator: ValueAnimator) {
        when (kind) {
            0 -> {
                val ringView = this.target as ProgressRingView
                ringView.value = animator.animatedValue as Float
                ringView.invalidate(ringView.dirtyRect)
            }
            1 -> {
                val holder = this.target as SegmentHolder
                // The holder's own animator is read, not the one passed in.
                holder.segment.fraction = holder.interpolator.getInterpolation(holder.animator.animatedFraction)
            }
            2 -> {
                val helper = this.target as DropdownHelper
                helper.contentView.alpha = animator.animatedValue as Float
            }
            3 -> updateKaraokeLabel(this.target as KaraokeActivity, animator)
            4 -> {
                val drawable = this.target as SwitchDrawable
                // A null mode counts as AUTOMATIC.
                if ((drawable.mode ?: SwitchMode.AUTOMATIC) == SwitchMode.ENABLED) {
                    drawable.invalidateSelf()
                } else {
                    drawable.layerGroup?.onChanged(drawable.progressSource.value())
                }
            }
            5 -> {
                val thumb = this.target as SliderThumb
                val fraction = animator.animatedValue as Float
                // The fraction maps to alpha 0–255, so 0.5 becomes 127.
                thumb.fadeTarget.alpha = (255.0f * fraction).toInt()
                thumb.fadeProgress = fraction
            }
            6 -> {
                val activity = this.target as OnboardingActivity
                (activity.binding.progressBar as ProgressBar).progress = animator.animatedValue as Int
            }
            // The callback receives the Float fraction, which ChartAnimationFrame and
            // ExportCleanupLambda mode 1 expect.
            7 -> (this.target as Callback).invoke(animator.animatedFraction)
            else -> {
                val chart = this.target as OnboardingPlanChart
                chart.yourPlan = animator.animatedValue as Float
                chart.invalidate()
            }
        }
    }

    private fun updateKaraokeLabel(activity: KaraokeActivity, animator: ValueAnimator) {
        // The format string is resolved at runtime and uses the default locale.
        activity.binding.footerLabel.text = String.format(Locale.getDefault(), SharedUtils.decodeString(6713617883575330099L), animator.animatedValue)
    }
}
