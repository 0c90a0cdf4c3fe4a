/*
 * A bottom sheet where the user picks an output quality and a file name for the AudioModel passed
 * in its arguments under "AudioModel". onCreateView inflates the layout, checks that every
 * required view is present and builds the binding, which onViewCreated then reads. onViewCreated
 * fills in the name field and a size figure for each tier, then wires the three save buttons. Each
 * button renames the model through saveName, sets quality 0, 1 or 2, dismisses the sheet and then
 * calls the listener. The listener is only called if setOnSaveListener was used before the click.
 */
package ai.vocal.remover.splitter.audio.edit.dialog

import ai.vocal.remover.splitter.R
import ai.vocal.remover.splitter.billing.BillingActivity
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.format.Formatter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import unnamed.AppUtils
import unnamed.AudioModel
import unnamed.SaveDialogBinding
import unnamed.SaveListener
import unnamed.ViewBindings

class SaveDialog : BottomSheetDialogFragment() {
    private lateinit var binding: SaveDialogBinding
    private var onSaveListener: SaveListener? = null
    var quality = 0
    val handler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Runs once the sheet is shown and turns off dragging on its behavior.
        dialog.setOnShowListener { dialogInterface: DialogInterface ->
            makeNonDraggable(
                dialogInterface
            )
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val layoutInflater = LayoutInflater.from(context)
        val view = layoutInflater.inflate(R.layout.save_dialog, container, false)
        // Every view of the layout is required, as in a generated view binding
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        // tilName, rotate and bundle are only checked for presence and are not kept in the
        // binding.
        val saveUltra = ViewBindings.findChildViewById<MaterialButton>(view, R.id.saveUltra)
            ?: missingView(R.id.saveUltra)
        val tvUltra = ViewBindings.findChildViewById<TextView>(view, R.id.tvUltra)
            ?: missingView(R.id.tvUltra)
        val saveStandard = ViewBindings.findChildViewById<MaterialButton>(view, R.id.saveStandard)
            ?: missingView(R.id.saveStandard)
        val tvStandard = ViewBindings.findChildViewById<TextView>(view, R.id.tvStandard)
            ?: missingView(R.id.tvStandard)
        val etName = ViewBindings.findChildViewById<TextInputEditText>(view, R.id.etName)
            ?: missingView(R.id.etName)
        ViewBindings.findChildViewById<TextInputLayout>(view, R.id.tilName)
            ?: missingView(R.id.tilName)
        ViewBindings.findChildViewById<TextView>(view, R.id.rotate)
            ?: missingView(R.id.rotate)
        val saveHigh = ViewBindings.findChildViewById<MaterialButton>(view, R.id.saveHigh)
            ?: missingView(R.id.saveHigh)
        val tvHigh = ViewBindings.findChildViewById<TextView>(view, R.id.tvHigh)
            ?: missingView(R.id.tvHigh)
        ViewBindings.findChildViewById<TextView>(view, R.id.bundle)
            ?: missingView(R.id.bundle)
        // The binding is lateinit and must be assigned here, because onViewCreated and saveName
        // read it.
        binding = SaveDialogBinding(
            view as NestedScrollView,
            saveUltra,
            tvUltra,
            saveStandard,
            tvStandard,
            etName,
            saveHigh,
            tvHigh
        )
        return view as NestedScrollView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops every callback and message still queued on the main-looper handler once the view
        // is gone.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (view.parent as View).setBackgroundColor(android.graphics.Color.TRANSPARENT)
        // If the argument is missing, the model is null: the null values are formatted into the
        // name text and each size shows as 0 bytes.
        val audioModel = arguments?.getParcelable<AudioModel>("AudioModel")
        binding.etName.setText(
            getString(
                R.string.save_name,
                audioModel?.name,
                audioModel?.nameSuffix()
            )
        )
        // The size figure is the duration times a fixed factor: 8 here, 16 for high and 40 for
        // ultra. For example, a duration of 60000 gives 480000 bytes, which formatFileSize then
        // renders.
        binding.tvStandard.setText(
            getString(
                R.string.duration,
                Formatter.formatFileSize(activity, (audioModel?.duration ?: 0L) * 8)
            )
        )
        binding.tvHigh.setText(
            getString(
                R.string.duration,
                Formatter.formatFileSize(activity, (audioModel?.duration ?: 0L) * 16)
            )
        )
        binding.tvUltra.setText(
            getString(
                R.string.duration,
                Formatter.formatFileSize(activity, (audioModel?.duration ?: 0L) * 40)
            )
        )
        // The name is saved before quality and dismiss, and the listener runs last, so it sees the
        // fully updated model.
        binding.saveStandard.setOnClickListener { v: View? ->
            this.saveName(
                audioModel
            )
            audioModel?.quality = 0
            this.dismiss()
            if (onSaveListener != null) {
                onSaveListener!!.onSave()
            }

        }
        binding.saveHigh.setOnClickListener { v: View? ->
            this.saveName(
                audioModel
            )
            audioModel?.quality = 1
            this.dismiss()
            if (onSaveListener != null) {
                onSaveListener!!.onSave()
            }
        }
        binding.saveUltra.setOnClickListener { v: View? ->
            if (!AppUtils.hasPurchase()) {
                BillingActivity.launchBilling(context, "UltraQuality")
                return@setOnClickListener
            }
            this.saveName(
                audioModel
            )
            audioModel?.quality = 2
            this.dismiss()
            if (onSaveListener != null) {
                onSaveListener!!.onSave()
            }
        }
    }

    /**
     * Copies the edited name into the model. If the text is null or empty, the model keeps its
     * name.
     */
    private fun saveName(audioModel: AudioModel?) {
        var name = binding.etName.text?.toString()
        if (name.isNullOrEmpty()) {
            return
        }
        // The match is case-sensitive: "song.mp3" becomes "song", but "song.MP3" is kept as typed.
        if (name.endsWith(".mp3")) {
            //4: extension length
            name = name.removeRange(name.length - 4, name.length)
        }
        // A name that was exactly ".mp3" is empty after stripping, so the old name is kept.
        if (name.isNotEmpty()) {
            audioModel?.name = name
        }
    }

    /**
     * This must be called before a save button is pressed, or the save goes unreported.
     */
    fun setOnSaveListener(onSaveListener: SaveListener) {
        this.onSaveListener = onSaveListener
    }

    companion object {
        /**
         * Casts to BottomSheetDialog, which throws for any other dialog type, and disables
         * dragging through the dialog's own behavior.
         */
        private fun makeNonDraggable(dialogInterface: DialogInterface) {
            val d = dialogInterface as BottomSheetDialog
            var bottomSheetBehavior: BottomSheetBehavior<*> = BottomSheetBehavior<View>()
            bottomSheetBehavior = d.behavior
            bottomSheetBehavior.isDraggable = false
        }
    }
}
