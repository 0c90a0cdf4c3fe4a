/*
 * Shows a bottom sheet for shifting the hosting activity's lyrics offset back or forward in fixed
 * steps, or resetting it to zero. The offset lives only on the activity, reached through
 * LyricsOffsetHost, so each button writes the new value there and then calls renderValue to redraw
 * the label from it. The binding is set in onCreateView and cleared in onDestroyView.
 */
package ai.vocal.remover.splitter.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.util.Locale
import unnamed.AppUtils
import unnamed.LyricsOffsetHost
import unnamed.OffsetDialogBinding
import unnamed.Checks

class LyricsOffsetDialog : BottomSheetDialogFragment() {

    private var binding: OffsetDialogBinding? = null

    /**
     * Resolved again on each access. It is null when there is no activity or the activity does not
     * implement LyricsOffsetHost; then nudges do nothing and the label shows zero.
     */
    private val host: LyricsOffsetHost?
        get() = activity as? LyricsOffsetHost

    private fun nudge(delta: Long) {
        val host = host ?: return
        // Keeps the sum within ±MAX_OFFSET_MS; for example, 59,800 + 500 = 60,300 becomes 60,000.
        host.offset = AppUtils.clampLong(host.offset + delta, -MAX_OFFSET_MS, MAX_OFFSET_MS)
        renderValue()
    }

    private fun renderValue() {
        val offset = host?.offset ?: 0L
        // Zero is special-cased to print "0.0s" rather than "+0.0s". Otherwise 1500 ms gives
        // "+1.5s" and -500 ms gives "-0.5s". Locale.US keeps the dot as the decimal separator.
        binding?.valueText?.setText(if (offset == 0L) "0.0s" else String.format(Locale.US, "%+.1fs", offset / 1000f))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(2131558477, container, false)
        // Id of the view being looked up, reported if it is missing
        var missingId = 2131362559
        val back = Checks.findChildViewById(view, 2131362559) as TextView?
        if (back != null) {
            missingId = 2131362560
            val forward = Checks.findChildViewById(view, 2131362560) as TextView?
            if (forward != null) {
                missingId = 2131362561
                val reset = Checks.findChildViewById(view, 2131362561) as TextView?
                if (reset != null) {
                    missingId = 2131362562
                    val valueText = Checks.findChildViewById(view, 2131362562) as TextView?
                    if (valueText != null) {
                        val root = view as LinearLayout
                        binding = OffsetDialogBinding(root, back, forward, reset, valueText)
                        back.setOnClickListener { nudge(-STEP_MS) }
                        forward.setOnClickListener { nudge(STEP_MS) }
                        reset.setOnClickListener {
                            host?.offset = 0L
                            renderValue()
                        }
                        renderValue()
                        return root
                    }
                }
            }
        }
        // Reached only when one of the four lookups returned null.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onDestroyView() {
        // Cleared so that nothing keeps the destroyed views; renderValue then does nothing because
        // it reads the binding null-safely.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Make the sheet's container transparent.
        (view.parent as View).setBackgroundColor(0)
    }

    companion object {
        private const val STEP_MS = 500L
        private const val MAX_OFFSET_MS = 60_000L
    }
}
