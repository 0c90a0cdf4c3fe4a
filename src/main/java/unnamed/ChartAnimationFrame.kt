/*
 * Per-frame callback that drives segment rows and a header from one progress value. Each frame
 * derives eased sub-progresses for fixed progress windows and picks a step index. It then rewrites
 * every row's weights and label, then the header average and indicator. currentStep is read on
 * each frame and handed to bindSwitchState.
 */
package unnamed

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import unnamed.OnboardingViews.bindSwitchState
import unnamed.OnboardingViews.decelerate
import unnamed.OnboardingViews.normalize
import kotlin.math.sin

class ChartAnimationFrame(
    val currentStep: MutableCounter,
    val rows: List<SegmentRow>,
    val header: HeaderViews,
    val startIndex: Int,
    val endIndex: Int,
    val startWeights: IntArray,
    val endWeights: IntArray,
) : Callback {

    override fun invoke(value: Any?): Any? {
        val progress = value as Float
        var total = 0f
        // flushProgress follows progress 0–0.2 and widthProgress follows 0.72–0.88. With start 30
        // and finish 70, the weight below is 30 once the first window is done and 70 once the
        // second is.
        val flushProgress = decelerate(normalize(progress, 0.0f, 0.2f))
        val widthProgress = decelerate(normalize(progress, 0.72f, 0.88f))

        // For example, progress 0.5 selects step 1.
        val newIndex = when {
            progress < 0.4f -> 0
            progress < 0.7f -> 1
            else -> 2
        }

        val oldIndex = currentStep.value
        if (newIndex != oldIndex) {
            // This runs only when the step changes, not on every frame within one step.
            bindSwitchState(currentStep, header, startIndex, endIndex, newIndex)
        }

        for ((i, row) in rows.withIndex()) {
            val start = startWeights[i]
            val finish = endWeights[i]
            // Start weights fade in first, then the change towards the end weights follows.
            val weight = (finish - start).toFloat() * widthProgress + start.toFloat() * flushProgress
            total += weight
            (row.bar.layoutParams as LinearLayout.LayoutParams).weight = if (weight < 0.5f) 0.5f else weight
            (row.remainder.layoutParams as LinearLayout.LayoutParams).weight = 100.0f - weight
            row.bar.requestLayout()
            row.valueLabel.text = weight.toInt().toString()
        }

        val headerText = header.averageText as TextView
        val indicator: View = header.indicator as TextView
        // An empty rows list divides 0 by 0, and NaN.toInt() yields 0.
        headerText.text = (total / rows.size).toInt().toString()
        val reveal = normalize(progress, 0.2f, 0.28f)
        indicator.alpha = reveal
        indicator.translationX = (1.0f - reveal) * 24.0f
        // A normalized value of 0.5 gives the peak scale of 1.04, and 0 or 1 gives 1.0.
        val scale = 1.0f + sin(normalize(progress, 0.4f, 0.48f) * 3.1415927f) * 0.04f
        indicator.scaleX = scale
        indicator.scaleY = scale
        return Unit
    }
}
