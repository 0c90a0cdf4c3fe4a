/*
 * Bottom sheet where the user picks which separated stems to export, the output format (MP3, WAV
 * or FLAC) and, in two-stem mode, a HI-FI option, then hands the export to the host
 * SplitterActivity. onCreateView builds the view binding that every later method reads, so it must
 * run before onViewCreated, which restores state, wires the rows and buttons and applies the
 * plan-dependent UI. Selection lives in exportStems, selectedFormat and the HI-FI flags;
 * onSaveInstanceState stores all but exportStems, and onViewCreated and setupHifi read them back.
 * Locked choices launch billing and are remembered as pending, and onResume applies them once the
 * purchase or plan is present.
 */
package ai.vocal.remover.splitter.ui.dialog

import ai.vocal.remover.splitter.R
import ai.vocal.remover.splitter.billing.BillingActivity
import ai.vocal.remover.splitter.ui.activity.SplitterActivity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.SwitchCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.ActivityClickListener
import unnamed.AnalyticsEvents
import unnamed.AppContextProvider
import unnamed.AppHelpers
import unnamed.AppUtils
import unnamed.CancelDialogListener
import unnamed.Checks
import unnamed.DialogShowListener
import unnamed.EncodedStrings
import unnamed.RemoteConfig
import unnamed.SaveListener
import unnamed.SessionTracker
import unnamed.SplitterSaveDialogBinding
import unnamed.UserProfile
import unnamed.ViewBindings

class SplitterSaveDialog : BottomSheetDialogFragment() {
    private lateinit var binding: SplitterSaveDialogBinding
    private lateinit var rows: List<View>
    /**
     * Main-thread handler; onDestroyView drops its pending callbacks and messages.
     */
    val handler: Handler = Handler(Looper.getMainLooper())
    /**
     * One slot per stem, 1 meaning selected and 0 not; onViewCreated gives it two slots in
     * two-stem mode and five otherwise, and its sum is the count shown in the title and sent to
     * the export.
     */
    private var exportStems = IntArray(0)
    /**
     * Read from the "stemMode" argument; 2 selects the two-stem layout and any other value the
     * five-row layout.
     */
    private var stemMode = 2
    private var selectedFormat = "mp3"
    /**
     * Format tapped while locked; refreshEntitlementUi selects it once a purchase exists.
     */
    private var pendingProFormat: String? = null
    private var hifiEnabled = false
    /**
     * True only in two-stem mode with the remote "hifi_export_enabled" flag on; set in setupHifi.
     */
    private var hifiOffered = false
    /**
     * Set when the upsell is opened while HI-FI is offered, so HI-FI is switched on after the plan
     * is bought.
     */
    private var pendingHifi = false

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The behavior is set in the show listener, when the sheet exists: it opens fully
        // expanded, skips the collapsed state and cannot be dragged.
        dialog.setOnShowListener { dialogInterface ->
            val bottomSheet = (dialogInterface as BottomSheetDialog)
                .behavior
            bottomSheet.isDraggable = false
            bottomSheet.skipCollapsed = true
            bottomSheet.state = BottomSheetBehavior.STATE_EXPANDED
        }
        return dialog
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)
        (v.parent as View).setBackgroundColor(Color.TRANSPARENT)
        binding.exportButton.setOnClickListener {
            // The array is captured before any checks, so the job later launched exports the
            // selection as it was at the tap.
            val stems = exportStems
            // Nothing selected: the tap is ignored and the sheet stays open. updateTitle also
            // disables the button in this case.
            if (stems.sum() == 0) {
                return@setOnClickListener
            }
            if (hifiEnabled && (!hifiOffered || !Checks.isProPlan())) {
                // HI-FI needs both the offer and the plan: switch it off and show that instead of exporting.
                AnalyticsEvents.logExportSheetSimple(requireContext(), "splitter", "hifi_reset", selectedFormat, stemMode, 0, 0x20)
                hifiEnabled = false
                refreshHifiUi()
                return@setOnClickListener
            }
            // The user sees MP3 selected. While the pro badge is showing, the tap ends here;
            // otherwise the export continues in MP3.
            if (!AppUtils.hasPurchase() && selectedFormat != "mp3") {
                // Formats other than MP3 need a purchase; fall back to MP3.
                AnalyticsEvents.logExportSheetSimple(requireContext(), "splitter", "format_reset", selectedFormat, stemMode, 0, 0x20)
                selectFormat("mp3")
                if (binding.proBadge.visibility == View.VISIBLE) {
                    return@setOnClickListener
                }
            }
            val listener = getSaveListener()
            if (listener != null) {
                // HI-FI counts only when it is both offered in this mode and switched on.
                val hifi = hifiOffered && hifiEnabled
                val activity = listener as SplitterActivity
                val previousJob = activity.exportJob
                // If an earlier export is still active, no new one starts, but the sheet is still
                // dismissed below.
                if (previousJob == null || !previousJob.isActive) {
                    activity.exportFormat = selectedFormat
                    // This test reads the activity's stem mode, not the dialog's stemMode field.
                    if (!AppUtils.hasPurchase() && activity.stemMode == 5) {
                        // Five-stem export needs a purchase: show its upsell sheet instead.
                        val sheetView = LayoutInflater.from(activity).inflate(2131558474, null, false)
                        val unlockButton = sheetView.findViewById<MaterialButton>(2131361959)
                        val sheetTitle = sheetView.findViewById<TextView>(2131363034)
                        val sheetMessage = sheetView.findViewById<TextView>(2131363004)
                        val sheet = BottomSheetDialog(activity)
                        sheet.setContentView(sheetView)
                        sheet.setCancelable(true)
                        sheet.setCanceledOnTouchOutside(true)
                        sheet.setOnShowListener(DialogShowListener(sheet, 0))
                        // Tapping outside or backing out of the upsell cancels it, which the
                        // listener reports under "five_stem_export".
                        sheet.setOnCancelListener(CancelDialogListener(activity, "five_stem_export", 0))
                        AnalyticsEvents.logLimitHit(activity, "five_stem_export", "shown")
                        sheet.show()
                        unlockButton!!.setOnClickListener(ActivityClickListener(activity, "five_stem_export", sheet))
                    } else {
                        // Example: two-stem mode, HI-FI on, remote flag on and a pro plan give
                        // true; losing any one of these gives a normal export.
                        val hifiExport = hifi && activity.stemMode == 2 &&
                            RemoteConfig.getInstance().getBoolean("hifi_export_enabled") &&
                            Checks.isProPlan()
                        // Quality label for the export log, picked from two encoded values by
                        // whether this is a HI-FI export.
                        val quality = EncodedStrings.decode(if (hifiExport) 6713716307045885235L else 6713716319930787123L)
                        SessionTracker.incrementCount(activity.sessionTracker, EncodedStrings.decode(6713716435894904115L))
                        activity.sessionTracker.putProperty(EncodedStrings.decode(6713716534679151923L), selectedFormat)
                        AnalyticsEvents.logExportSheet(
                            activity,
                            EncodedStrings.decode(6713716599103661363L),
                            EncodedStrings.decode(6713716629168432435L),
                            selectedFormat,
                            activity.stemMode,
                            stems.sum(),
                            if (activity.stemMode == 2 && RemoteConfig.getInstance().getBoolean("hifi_export_enabled")) hifiExport else null
                        )
                        activity.exportLog.logExport(stems.sum(), activity.stemMode, activity.trackInfo.duration, selectedFormat, quality)
                        // The job is stored on the activity, so the next tap on export can see
                        // whether it is still running.
                        activity.exportJob = activity.lifecycleScope.launch(Dispatchers.Main) {
                            // This point is reached only when any previous job has finished, so
                            // the join returns at once.
                            previousJob?.join()
                            activity.runExport(stems, hifiExport)
                        }
                    }
                }
            }
            dismiss()
        }
        // The close button counts as abandoning the sheet, just like cancelling it in onCancel.
        binding.closeButton.setOnClickListener {
            logSheetAbandoned()
            dismiss()
        }
        arguments?.let {
            stemMode = it.getInt("stemMode", 2)
        }
        // Priority: the format saved across recreation, then the "format" argument, then MP3.
        selectedFormat = savedInstanceState?.getString(STATE_FORMAT)
            ?: arguments?.getString("format")
                    ?: "mp3"
        // On a fresh open, the onboarding answer becomes the export default once.
        val onboardingProfile = if (savedInstanceState == null) {
            val onboardingPrefs = AppContextProvider.getAppContext().getSharedPreferences("onboarding", Context.MODE_PRIVATE)
            // The flag is read with a default of true, so only a stored false applies the profile.
            // It is set to true first, so this happens once.
            if (!onboardingPrefs.getBoolean("export_defaults_applied", true)) {
                val editor = onboardingPrefs.edit()
                editor.putBoolean("export_defaults_applied", true)
                editor.apply()
                AppUtils.getProfile()
            } else {
                null
            }
        } else {
            null
        }
        // A format still waiting for a purchase survives recreation, so onResume can apply it.
        pendingProFormat = savedInstanceState?.getString(STATE_PENDING_PRO)
        binding.mp3Option.setOnClickListener { selectFormat("mp3") }
        binding.wavOption.setOnClickListener { selectOrPaywall("wav") }
        binding.flacOption.setOnClickListener { selectOrPaywall("flac") }
        binding.upsellBanner.setOnClickListener { onUpsellTapped() }
        binding.closeAction.setOnClickListener { onUpsellTapped() }
        // toggleStem's first argument indexes this list; slot 4 is the two-stem row in two-stem
        // mode and stemRow4 otherwise.
        rows = listOf(
            binding.stemRow0,
            binding.stemRow1,
            binding.stemRow2,
            binding.stemRow3,
            if (stemMode == 2) binding.twoStemRow else binding.stemRow4
        )
        if (stemMode == 2) {
            binding.stemRow2.visibility = View.GONE
            binding.stemRow2Label.visibility = View.GONE
            binding.stemRow2Hint.visibility = View.GONE
            // In two-stem mode slot 0 is stemRow0 and slot 1 is the two-stem row.
            exportStems = intArrayOf(1, 1)
            binding.twoStemRow.setOnClickListener { toggleStem(4, 1) }
        } else {
            binding.twoStemRow.visibility = View.GONE
            exportStems = intArrayOf(1, 1, 1, 1, 1)
            binding.stemRow1.setOnClickListener { toggleStem(1, 1) }
            binding.stemRow2.setOnClickListener { toggleStem(2, 2) }
            binding.stemRow3.setOnClickListener { toggleStem(3, 3) }
            binding.stemRow4.setOnClickListener { toggleStem(4, 4) }
        }
        binding.stemRow0.setOnClickListener { toggleStem(0, 0) }
        // All rows start activated to match the all-ones selection set just above.
        rows.forEach { it.isActivated = true }
        // Must run after exportStems is filled, since it flips entries of that array.
        onboardingProfile?.let { applyOnboardingSelection(it) }
        // setupHifi runs before applyPlanUi because applyPlanUi reads hifiOffered to show or hide
        // the HI-FI rows.
        setupHifi(savedInstanceState)
        applyFormatSelection()
        updateTitle()
        applyPlanUi()
        // The open and upsell events fire only on a fresh open, not when the sheet is recreated.
        if (savedInstanceState == null) {
            AnalyticsEvents.logExportSheetSimple(requireContext(), "splitter", "opened", selectedFormat, stemMode, 0, 0x20)
            if (!Checks.isProPlan()) {
                AnalyticsEvents.logExportSheetSimple(requireContext(), "splitter", "upsell_impression", selectedFormat, stemMode, 0, 0x20)
            }
        }
    }

    private fun getSaveListener(): SaveListener? = activity as? SaveListener

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val layoutInflater = LayoutInflater.from(context)
        val root = layoutInflater.inflate(R.layout.splitter_save_dialog, container, false)
        // The first required view that is missing is reported by its id.
        val missingId = run {
            // Each lookup returns the missing view's id from the run block; if all are found the
            // method returns the root, so the throw below is reached only when one is missing.
            val twoStemRow = ViewBindings.findChildViewById<LinearLayout>(root, 2131361843) ?: return@run 2131361843
            val stemRow3 = ViewBindings.findChildViewById<LinearLayout>(root, 2131361931) ?: return@run 2131361931
            val closeButton = ViewBindings.findChildViewById<ImageView>(root, 2131362009) ?: return@run 2131362009
            val stemRow2 = ViewBindings.findChildViewById<LinearLayout>(root, 2131362108) ?: return@run 2131362108
            val flacOption = ViewBindings.findChildViewById<FrameLayout>(root, 2131362249) ?: return@run 2131362249
            val proBadge = ViewBindings.findChildViewById<LinearLayout>(root, 2131362256) ?: return@run 2131362256
            val hifiRow = ViewBindings.findChildViewById<LinearLayout>(root, 2131362293) ?: return@run 2131362293
            val hifiLabel = ViewBindings.findChildViewById<TextView>(root, 2131362294) ?: return@run 2131362294
            val hifiSwitch = ViewBindings.findChildViewById<SwitchCompat>(root, 2131362295) ?: return@run 2131362295
            val mp3Option = ViewBindings.findChildViewById<FrameLayout>(root, 2131362491) ?: return@run 2131362491
            val stemRow4 = ViewBindings.findChildViewById<LinearLayout>(root, 2131362593) ?: return@run 2131362593
            val stemRow1 = ViewBindings.findChildViewById<LinearLayout>(root, 2131362623) ?: return@run 2131362623
            val upsellButton = ViewBindings.findChildViewById<TextView>(root, 2131362709) ?: return@run 2131362709
            val exportButton = ViewBindings.findChildViewById<MaterialButton>(root, 2131362782) ?: return@run 2131362782
            val titleText = ViewBindings.findChildViewById<TextView>(root, 2131362783) ?: return@run 2131362783
            ViewBindings.findChildViewById<LinearLayout>(root, 2131362895) ?: return@run 2131362895
            val stemRow2Label = ViewBindings.findChildViewById<LinearLayout>(root, 2131362896) ?: return@run 2131362896
            val stemRow2Hint = ViewBindings.findChildViewById<LinearLayout>(root, 2131362897) ?: return@run 2131362897
            val closeAction = ViewBindings.findChildViewById<MaterialButton>(root, 2131363042) ?: return@run 2131363042
            val upsellBanner = ViewBindings.findChildViewById<LinearLayout>(root, 2131363043) ?: return@run 2131363043
            val hifiLockedRow = ViewBindings.findChildViewById<LinearLayout>(root, 2131363044) ?: return@run 2131363044
            val hifiUpsellRow = ViewBindings.findChildViewById<LinearLayout>(root, 2131363045) ?: return@run 2131363045
            val hifiLabelAlt = ViewBindings.findChildViewById<TextView>(root, 2131363046) ?: return@run 2131363046
            val stemRow0 = ViewBindings.findChildViewById<LinearLayout>(root, 2131363070) ?: return@run 2131363070
            val wavOption = ViewBindings.findChildViewById<FrameLayout>(root, 2131363079) ?: return@run 2131363079
            // Argument order follows the binding's constructor; the view checked just above is
            // looked up but not passed in.
            binding = SplitterSaveDialogBinding(
                root as NestedScrollView,
                twoStemRow, stemRow3, closeButton, stemRow2,
                flacOption, proBadge, hifiRow, hifiLabel,
                hifiSwitch, mp3Option, stemRow4, stemRow1,
                upsellButton, exportButton, titleText, stemRow2Label, stemRow2Hint,
                closeAction, upsellBanner, hifiLockedRow, hifiUpsellRow,
                hifiLabelAlt, stemRow0, wavOption
            )
            return root
        }
        throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(missingId))
    }

    /**
     * exportStems is not saved; after recreation the stems start all selected again.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(STATE_FORMAT, selectedFormat)
        outState.putString(STATE_PENDING_PRO, pendingProFormat)
        outState.putBoolean(STATE_HIFI, hifiEnabled)
        outState.putBoolean(STATE_PENDING_HIFI, pendingHifi)
    }

    /**
     * i picks the row view and index the slot in exportStems. Example in two-stem mode: with [1,
     * 1], toggleStem(4, 1) gives [1, 0], deactivates the two-stem row and sets the title count to
     * 1.
     */
    private fun toggleStem(i: Int, index: Int) {
        exportStems[index] = if (exportStems[index] == 0) 1 else 0
        rows[i].isActivated = exportStems[index] != 0
        updateTitle()
    }

    private fun updateTitle() {
        val selectedCount = exportStems.sum()
        // The plural resource takes the count both to choose its form and as the number shown.
        binding.titleText.text = resources.getQuantityString(R.plurals.splitter_export_title, selectedCount, selectedCount)
        // With a count of 0 the button is disabled and dimmed to 0.4 alpha; any count above 0
        // restores full alpha.
        binding.exportButton.isEnabled = selectedCount > 0
        binding.exportButton.alpha = if (selectedCount > 0) 1.0f else 0.4f
    }

    private fun selectFormat(format: String) {
        // format_selected is logged only on a real change, though the option states are always
        // refreshed.
        val changed = selectedFormat != format
        selectedFormat = format
        if (changed) {
            AnalyticsEvents.logExportSheetSimple(requireContext(), "splitter", "format_selected", format, stemMode, 0, 0x20)
        }
        applyFormatSelection()
    }

    /**
     * Without a purchase the selection stays as it was; the format is kept as pending and the
     * billing screen opens.
     */
    private fun selectOrPaywall(format: String) {
        if (AppUtils.hasPurchase()) {
            selectFormat(format)
        } else {
            pendingProFormat = format
            AnalyticsEvents.logExportSheetSimple(requireContext(), "splitter", "format_locked", format, stemMode, 0, 0x20)
            BillingActivity.launchBilling(activity, "exportSheet_" + format)
        }
    }

    private fun onUpsellTapped() {
        // The upsell source depends on whether HI-FI is offered, and pendingHifi records the same
        // choice so the return from billing can act on it.
        pendingHifi = hifiOffered
        AnalyticsEvents.logExportSheetSimple(requireContext(), "splitter", "upsell_tapped", selectedFormat, stemMode, 0, 0x20)
        BillingActivity.launchBilling(activity,
            if (hifiOffered) "exportSheet_hifi"
            else "exportSheet"
        )
    }

    /**
     * Exactly one of the three options is activated for a known format; any other string leaves
     * all three off.
     */
    private fun applyFormatSelection() {
        binding.mp3Option.isActivated = selectedFormat == "mp3"
        binding.wavOption.isActivated = selectedFormat == "wav"
        binding.flacOption.isActivated = selectedFormat == "flac"
    }

    /**
     * Called from onResume, after billing returns or the app comes back to the front.
     */
    private fun refreshEntitlementUi() {
        pendingProFormat?.let {
            if (AppUtils.hasPurchase()) {
                pendingProFormat = null
                // selectFormat logs the change and refreshes the option states.
                selectFormat(it)
            }
        }
        // After a purchase started from the HI-FI upsell, switch HI-FI on.
        if (pendingHifi && hifiOffered && Checks.isProPlan()) {
            pendingHifi = false
            hifiEnabled = true
            // Stored so later sheets on a pro plan open with HI-FI on; setupHifi reads the same
            // key.
            AppContextProvider.getAppContext().getSharedPreferences("user_data", Context.MODE_PRIVATE)
                .edit().putBoolean("hifi_export_on", true).apply()
            AnalyticsEvents.logExportSheetSimple(requireContext(), "splitter", "hifi_on", selectedFormat, stemMode, 0, 0x20)
        }
        applyPlanUi()
        if (hifiOffered) refreshHifiUi()
    }

    /**
     * Pro plan: badge shown, banner hidden, export button filled with no stroke. Otherwise: banner
     * shown and an outlined transparent button whose stroke width comes from the display density.
     */
    private fun applyPlanUi() {
        val isProPlan = Checks.isProPlan()
        binding.proBadge.visibility = if (isProPlan) View.VISIBLE else View.GONE
        // The HI-FI row needs both the pro plan and the offer, but the upsell and locked rows
        // depend only on the offer.
        binding.hifiRow.visibility = if (isProPlan && hifiOffered) View.VISIBLE else View.GONE
        binding.upsellBanner.visibility = if (isProPlan) View.GONE else View.VISIBLE
        binding.hifiUpsellRow.visibility = if (hifiOffered) View.VISIBLE else View.GONE
        binding.hifiLockedRow.visibility = if (hifiOffered) View.GONE else View.VISIBLE
        binding.upsellButton.visibility = if (!AppUtils.hasPurchase()) View.VISIBLE else View.GONE
        val button = binding.exportButton
        val context = binding.root.context
        button.backgroundTintList = ColorStateList.valueOf(context.getColor(if (isProPlan) R.color.primary else android.R.color.transparent))
        button.setTextColor(context.getColor(if (isProPlan) R.color.text_on_primary else R.color.text_primary))
        button.strokeWidth = if (isProPlan) 0 else AppHelpers.roundToInt(resources.displayMetrics.density)
    }

    private fun applyOnboardingSelection(profile: UserProfile) {
        // The selection starts as all ones, so each toggle here switches a stem off.
        // "instrumental" turns off slot 0. In five-stem mode "vocals" turns off slots 1 to 4,
        // leaving [1, 0, 0, 0, 0] and a title count of 1.
        when (profile.goal) {
            "instrumental" -> toggleStem(0, 0)
            "vocals" -> if (stemMode == 2) {
                toggleStem(4, 1)
            } else {
                toggleStem(1, 1)
                toggleStem(2, 2)
                toggleStem(3, 3)
                toggleStem(4, 4)
            }
            // Any other answer keeps the default selection.
        }
    }

    private fun setupHifi(savedInstanceState: Bundle?) {
        hifiOffered = stemMode == 2
                && RemoteConfig.getInstance().getBoolean("hifi_export_enabled")
        // When HI-FI is not offered, the saved HI-FI flags and the row wiring are skipped, and
        // HI-FI stays off.
        if (!hifiOffered) {
            hifiEnabled = false
            return
        }
        pendingHifi = savedInstanceState?.getBoolean(STATE_PENDING_HIFI) ?: false
        // A saved bundle decides alone. On a fresh open, a pro plan uses the stored preference,
        // which defaults to on, and any other plan starts off.
        hifiEnabled = savedInstanceState?.getBoolean(STATE_HIFI)
            ?: if (Checks.isProPlan()) {
                AppContextProvider.getAppContext()
                    .getSharedPreferences("user_data", Context.MODE_PRIVATE)
                    .getBoolean("hifi_export_on", true)
            } else {
                false
            }
        // Both HI-FI labels show the same text, chosen by the remote "hifi_dsp_enabled" flag.
        val labelRes = if (RemoteConfig.getInstance().getBoolean("hifi_dsp_enabled"))
            R.string.splitter_export_hifi_processing
        else
            R.string.splitter_export_hifi_title
        binding.hifiLabel.setText(labelRes)
        binding.hifiLabelAlt.setText(labelRes)
        binding.hifiRow.setOnClickListener { onHifiTapped() }
        refreshHifiUi()
        if (savedInstanceState == null) {
            AnalyticsEvents.logExportSheetSimple(requireContext(), "splitter", "hifi_row_impression", null, stemMode, 0, 0x28)
        }
    }

    private fun onHifiTapped() {
        // Without a pro plan, tapping the row opens the upsell instead of toggling HI-FI.
        if (!Checks.isProPlan()) {
            onUpsellTapped()
            return
        }
        hifiEnabled = !hifiEnabled
        // The new state is stored at once, so the next sheet opens with the same choice.
        AppContextProvider.getAppContext()
            .getSharedPreferences("user_data", Context.MODE_PRIVATE)
            .edit().putBoolean("hifi_export_on", hifiEnabled).apply()
        AnalyticsEvents.logExportSheetSimple(requireContext(), "splitter", if (hifiEnabled) "hifi_on" else "hifi_off", selectedFormat, stemMode, 0, 0x20)
        refreshHifiUi()
    }

    /**
     * HI-FI is forced off whenever the plan is not pro, so the switch cannot show on for such
     * users.
     */
    private fun refreshHifiUi() {
        if (!Checks.isProPlan()) {
            hifiEnabled = false
        }
        binding.hifiSwitch.isChecked = hifiEnabled
    }

    /**
     * Returns true to consume the long click; it turns HI-FI off and refreshes the plan and HI-FI
     * UI.
     */
    private fun onHifiLongClicked(view: View): Boolean {
        Toast.makeText(requireContext(), R.string.hifi_debug_warp_toast, Toast.LENGTH_SHORT).show()
        hifiEnabled = false
        applyPlanUi()
        refreshHifiUi()
        return true
    }

    private fun logSheetAbandoned() {
        // Skipped when the fragment is no longer attached to a context.
        val context = context ?: return
        // Unlike the other events, this one carries the number of selected stems.
        AnalyticsEvents.logExportSheetSimple(context, "splitter", "abandoned", selectedFormat, stemMode, exportStems.sum(), 0)
    }

    override fun onCancel(dialog: DialogInterface) {
        logSheetAbandoned()
        super.onCancel(dialog)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears all pending callbacks and messages so none run once the view is gone.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onResume() {
        super.onResume()
        refreshEntitlementUi()
    }

    /**
     * Bundle keys for the state written in onSaveInstanceState and read back in onViewCreated and
     * setupHifi.
     */
    companion object {
        private const val STATE_FORMAT = "state_selected_format"
        private const val STATE_PENDING_PRO = "state_pending_pro_format"
        private const val STATE_HIFI = "state_hifi_enabled"
        private const val STATE_PENDING_HIFI = "state_pending_hifi"
    }
}
