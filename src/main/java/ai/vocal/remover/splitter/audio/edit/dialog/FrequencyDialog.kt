/*
 * Lets the user pick a sample rate and a bitrate from two dropdowns filled from the sample_rates
 * and bit_rates string arrays, in a bottom sheet that cannot be dragged. The starting picks come
 * from the AudioModel or, failing that, the AudioMeta in the arguments. optionIndex maps them to
 * array positions and falls back to fixed defaults when no match is found. The chosen positions
 * live in frequency and bitrate; after the initial lookup, only applyFrequencySelection and
 * applyBitrateSelection change them, and these also refresh the text and hint. Without a purchase
 * some positions are locked: picking one reverts the text and opens the premium message. Save
 * writes the picked strings into both argument objects.
 */
package ai.vocal.remover.splitter.audio.edit.dialog

import ai.vocal.remover.splitter.R
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import unnamed.ViewBindings
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.google.android.material.textfield.TextInputLayout
import unnamed.AppUtils
import unnamed.AudioMeta
import unnamed.AudioModel
import unnamed.FrequencyBinding
import unnamed.FrequencyDialogTask
import unnamed.MessageDialog

class FrequencyDialog : BottomSheetDialogFragment() {
    private lateinit var binding: FrequencyBinding
    /** A purchaser may pick every option; for the others the locked ones show the premium message. */
    private var isPurchased = AppUtils.hasPurchase()
    /**
     * Position in sample_rates of the current pick; it is read by save and by reapplyFrequency.
     */
    private var frequency = DEFAULT_FREQUENCY_INDEX
    /**
     * Position in bit_rates of the current pick; a locked pick leaves it unchanged.
     */
    private var bitrate = DEFAULT_BITRATE_INDEX
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnShowListener { dialogInterface ->
            val behavior = (dialogInterface as BottomSheetDialog).behavior
            // keep the bottom sheet from being dragged down
            behavior.isDraggable = false
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Every required child is checked before the binding is built. The two input layouts and
        // the dialog title are checked but not stored.
        val view = inflater.inflate(R.layout.dialog_frequency, container, false)
        // required children are looked up in order; the first missing one is reported
        var missingId = R.id.bitrate_input_layout
        if (ViewBindings.findChildViewById<TextInputLayout>(view, missingId) != null) {
            missingId = R.id.bitrate_hint_view
            val bitrateHintView = ViewBindings.findChildViewById<TextView>(view, missingId)
            if (bitrateHintView != null) {
                missingId = R.id.bitrate_dropdown
                val bitrateDropdown = ViewBindings.findChildViewById<MaterialAutoCompleteTextView>(view, missingId)
                if (bitrateDropdown != null) {
                    missingId = R.id.bitrate_title
                    val bitrateTitle = ViewBindings.findChildViewById<TextView>(view, missingId)
                    if (bitrateTitle != null) {
                        missingId = R.id.close_button
                        val closeButton = ViewBindings.findChildViewById<ImageView>(view, missingId)
                        if (closeButton != null) {
                            missingId = R.id.frequency_input_layout
                            if (ViewBindings.findChildViewById<TextInputLayout>(view, missingId) != null) {
                                missingId = R.id.frequency_hint_view
                                val frequencyHintView = ViewBindings.findChildViewById<TextView>(view, missingId)
                                if (frequencyHintView != null) {
                                    missingId = R.id.frequency_dropdown
                                    val frequencyDropdown =
                                        ViewBindings.findChildViewById<MaterialAutoCompleteTextView>(view, missingId)
                                    if (frequencyDropdown != null) {
                                        missingId = R.id.frequency_title
                                        val frequencyTitle = ViewBindings.findChildViewById<TextView>(view, missingId)
                                        if (frequencyTitle != null) {
                                            missingId = R.id.save_button
                                            val saveButton = ViewBindings.findChildViewById<TextView>(view, missingId)
                                            if (saveButton != null) {
                                                missingId = R.id.dialog_title
                                                if (ViewBindings.findChildViewById<TextView>(view, missingId) != null) {
                                                    // The root must be a LinearLayout, or this cast
                                                    // throws ClassCastException.
                                                    val root = view as LinearLayout
                                                    binding = FrequencyBinding(
                                                        root, bitrateHintView, bitrateDropdown, bitrateTitle,
                                                        closeButton, frequencyHintView, frequencyDropdown,
                                                        frequencyTitle, saveButton
                                                    )
                                                    return root
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // missingId is the first child that was not found, so the thrown message names that
        // resource.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (view.parent as? View)?.setBackgroundColor(0)
        // Dragging is turned off here as well, directly on the dialog's behavior, in addition to
        // the show listener in onCreateDialog.
        val bottomSheetDialog = dialog as BottomSheetDialog
        bottomSheetDialog.behavior.apply {
            // keep the bottom sheet from being dragged down
            this.isDraggable = false
        }


        // frequency and bitrate are positions in these arrays, and the lock checks below compare
        // against the same positions.
        val sampleRates = resources.getStringArray(R.array.sample_rates)
        val bitrateList = resources.getStringArray(R.array.bit_rates)

        val audioModel = arguments?.getParcelable<AudioModel>("AudioModel")
        val audioMeta = arguments?.getParcelable<AudioMeta>("AudioMeta")
        // The model's value wins. The meta's value is used when there is no model or its
        // sampleRate is null; with neither, optionIndex falls back to the default.
        val sampleRate = audioModel?.sampleRate ?: audioMeta?.sampleRate
        // For example, a value equal to the array's element 4 gives 4, and a value not in the
        // array gives DEFAULT_FREQUENCY_INDEX, which is 2.
        frequency = optionIndex(
            sampleRates, sampleRate, DEFAULT_FREQUENCY_INDEX
        )
        val bitRate = audioModel?.bitrate ?: audioMeta?.bitrate
        bitrate = optionIndex(
            bitrateList, bitRate, DEFAULT_BITRATE_INDEX
        )
        val binding = binding
        binding.frequencyTitle.text =
            getString(R.string.label_sample_rate_format, getString(R.string.label_sample_rate))
        binding.bitrateTitle.text = getString(R.string.label_bit_rate_format, getString(R.string.label_bit_rate))
        binding.closeButton.setOnClickListener { dismiss() }
        // Stores the strings at the current positions, not the indexes, into whichever of the two
        // objects exist; the safe calls skip any that are missing.
        binding.saveButton.setOnClickListener {
            audioModel?.sampleRate = sampleRates[frequency]
            audioModel?.bitrate = bitrateList[bitrate]
            audioMeta?.sampleRate = sampleRates[frequency]
            audioMeta?.bitrate = bitrateList[bitrate]
            dismiss()
        }
        // Sets each dropdown's text and hint for the starting positions before the item listeners
        // are attached.
        applyFrequencySelection(sampleRates, frequency)
        applyBitrateSelection(bitrateList, bitrate)
        // Without a purchase, positions 0 and 1 are locked. The click has already put the chosen
        // item's text in the field, so it is reset to the previous pick, with filter false so the
        // reset does not filter the dropdown list. frequency itself keeps its old value.
        binding.frequencyDropdown.setOnItemClickListener { _, _, position, _ ->
            if (!isPurchased && position < DEFAULT_FREQUENCY_INDEX) {
                binding.frequencyDropdown.setText(sampleRates[frequency], false)
                showPremiumDialog(binding.frequencyHintView, FrequencyDialogTask(this, sampleRates, 1))
            } else {
                applyFrequencySelection(sampleRates, position)
            }
        }
        // For non-purchasers the locked bitrate positions are 0 to 2 and 5 to 6; for example, 4 is
        // allowed and 5 is not. The revert works as it does for the sample rate.
        binding.bitrateDropdown.setOnItemClickListener { _, _, position, _ ->
            if (!isPurchased && (position < DEFAULT_BITRATE_INDEX || position in 5..6)) {
                binding.bitrateDropdown.setText(bitrateList[bitrate], false)
                showPremiumDialog(binding.bitrateHintView, FrequencyDialogTask(this, bitrateList, 0))
            } else {
                applyBitrateSelection(bitrateList, position)
            }
        }
    }

    /**
     * Records the position and shows its string without filtering. The default hint appears only
     * when the position equals DEFAULT_BITRATE_INDEX: 3 shows it and 4 clears it. An index outside
     * the array throws ArrayIndexOutOfBoundsException.
     */
    private fun applyBitrateSelection(bitrateList: Array<out String>, bitrateIndex: Int) {
        bitrate = bitrateIndex
        binding.bitrateDropdown.setText(bitrateList[bitrateIndex], false)
        updateHint(binding.bitrateHintView, bitrate == DEFAULT_BITRATE_INDEX)
    }

    /**
     * Works like the bitrate version, for sample rates, with DEFAULT_FREQUENCY_INDEX as the
     * position that gets the default hint.
     */
    private fun applyFrequencySelection(frequencyList: Array<out String>, frequencyIndex: Int) {
        frequency = frequencyIndex
        binding.frequencyDropdown.setText(frequencyList[frequencyIndex], false)
        updateHint(binding.frequencyHintView, frequency == DEFAULT_FREQUENCY_INDEX)
    }

    /**
     * indexOf gives -1 when no element equals current. The let maps that to null so the elvis
     * returns defaultIndex, while any real match, including 0, is kept.
     */
    private fun optionIndex(sampleRates: Array<out String?>, current: String?, defaultIndex: Int) =
        sampleRates.indexOf(current).let { if (it < 0) null else it } ?: defaultIndex

    /**
     * Turns the hint green with the premium text, then opens a MessageDialog whose dismiss
     * listener runs onDismiss. The hint stays green until a selection is applied again.
     */
    private fun showPremiumDialog(hint: TextView, onDismiss: () -> Unit) {
        hint.setTextColor(requireContext().getColor(R.color.colorGreen))
        hint.setText(R.string.premium)

        MessageDialog(requireContext()).apply {
            messageRes = R.string.msg_premium_required
            setOnDismissListener {
                onDismiss()
            }
            show()
        }
    }

    /**
     * Resets the colour that showPremiumDialog turned green, and shows the default-option text
     * only for the default position; any other position gets an empty hint.
     */
    private fun updateHint(hint: TextView, isDefaultOption: Boolean) {
        hint.setTextColor(requireContext().getColor(R.color.colorDark))
        hint.text = if (isDefaultOption) getString(R.string.hint_default_option) else ""
    }

    /**
     * Default positions in the two arrays, also used as the upper bound of the low locked range
     * for non-purchasers.
     */
    private companion object {
        const val DEFAULT_FREQUENCY_INDEX = 2
        const val DEFAULT_BITRATE_INDEX = 3

        /**
         * The premium message's close on the bitrate: the previous pick is shown again. Returns
         * the Unit object (typed `Unit?` so that Java's FrequencyDialogTask.invoke receives it).
         */
        @JvmStatic
        fun reapplyBitrate(dialog: FrequencyDialog, bitrateList: Array<String>): Unit? {
            // The locked pick never changed bitrate, so this restores the last allowed text and
            // replaces the premium hint with the normal one.
            dialog.applyBitrateSelection(bitrateList, dialog.bitrate)
            return Unit
        }

        /** The premium message's close on the sample rate: the previous pick is shown again. */
        @JvmStatic
        fun reapplyFrequency(dialog: FrequencyDialog, sampleRates: Array<String>): Unit? {
            // Restores the sample rate the same way, using the unchanged frequency.
            dialog.applyFrequencySelection(sampleRates, dialog.frequency)
            return Unit
        }
    }
}
