/*
 * Shows a non-draggable bottom sheet offering two-track or five-track stem separation and reports
 * the choice to a listener set through setOnModeSelectListener. The two-track option always logs
 * the choice, notifies the listener and dismisses. The five-track option does the same only when
 * AppUtils.hasPurchase() is true. Otherwise it logs a paywall event and opens billing, and the
 * sheet stays open.
 */
package ai.vocal.remover.splitter.ui.dialog

import ai.vocal.remover.splitter.billing.BillingActivity
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import unnamed.AnalyticsEvents
import unnamed.AppUtils
import unnamed.ModeSelectListener
import unnamed.SplitterModeBinding

class SplitterModeDialog : BottomSheetDialogFragment() {

    private lateinit var binding: SplitterModeBinding

    /**
     * If never set, a choice still logs and dismisses, but nobody is notified.
     */
    private var onModeSelectListener: ModeSelectListener? = null

    fun setOnModeSelectListener(onSaveListener: ModeSelectListener) {
        this.onModeSelectListener = onSaveListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val d = super.onCreateDialog(savedInstanceState)
        // Dragging is turned off once the sheet is shown, so it cannot be swiped away.
        d.setOnShowListener {
            disableBehaviorDrag(it)
        }
        return d
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = SplitterModeBinding.inflate(LayoutInflater.from(context), container, false)
        return binding.root
    }

    val handler = Handler(Looper.getMainLooper())

    override fun onDestroyView() {
        super.onDestroyView()
        handler.removeCallbacksAndMessages(null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (view.parent as View).setBackgroundColor(Color.TRANSPARENT)

        // Only the badge is hidden for purchasers; the five-track option stays clickable either
        // way.
        if(AppUtils.hasPurchase()) {
            binding.proBadge.visibility = View.GONE
        }

        binding.twoTracksOption.setOnClickListener {
            onStandardClick()
        }
        binding.fiveTracksOption.setOnClickListener {
            onProClick()
        }
    }

    private fun disableBehaviorDrag(it: DialogInterface) {
        val bottomSheetDialog = it as BottomSheetDialog
        BottomSheetBehavior<View>()
        bottomSheetDialog.behavior.isDraggable = false
    }

    /**
     * Without a purchase it returns before notifying or dismissing, leaving the sheet open under
     * the billing screen.
     */
    private fun onProClick() {
        if(!AppUtils.hasPurchase()) {
            AnalyticsEvents.logStemModeSelected(5, requireContext(), "paywall")
            BillingActivity.launchBilling(requireActivity(), "5Tracks")
            return
        }
        AnalyticsEvents.logStemModeSelected(5, requireContext(), "selected")
        onModeSelectListener?.onModeSelected(5)
        dismiss()
    }

    /**
     * This option is not gated by purchase.
     */
    private fun onStandardClick() {
        AnalyticsEvents.logStemModeSelected(2, requireContext(), "selected")
        onModeSelectListener?.onModeSelected(2)
        dismiss()
    }
}
