/*
 * Shows a bottom sheet that cannot be dragged, for editing the album, artist and genre of the
 * AudioModel in the arguments. onCreateView builds a MetadataBinding once every required child is
 * found. onViewCreated fills the inputs with the model's non-empty values and wires the buttons.
 * Saving needs a purchase: without one the billing screen opens and the sheet stays open; with
 * one, each non-empty input is copied into the model and the sheet closes.
 */
package ai.vocal.remover.splitter.audio.edit.dialog

import ai.vocal.remover.splitter.R
import ai.vocal.remover.splitter.billing.BillingActivity
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import unnamed.ViewBindings
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import unnamed.AppUtils
import unnamed.AudioModel
import unnamed.MetadataBinding

class MetadataDialog : BottomSheetDialogFragment() {

    private lateinit var binding: MetadataBinding
    var quality: Int = 0

    /**
     * The show listener turns off dragging each time the dialog appears, so a downward swipe does
     * not close the sheet.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnShowListener { newDialog ->
            val bottomSheetDialog = newDialog as BottomSheetDialog
            var behavior = BottomSheetBehavior<FrameLayout>()
            behavior = bottomSheetDialog.behavior
            // keep the bottom sheet from being dragged down
            behavior.isDraggable = false
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Inflated through the fragment's context and not attached; the fragment places the
        // returned root.
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_metadata, container, false)
        // required children are looked up in order; the first missing one is reported
        var missingId = R.id.album_input
        // The labels and input layouts are checked but not kept in the binding; only the three
        // inputs and the close and save buttons are stored.
        val albumInput = ViewBindings.findChildViewById<TextInputEditText>(view, missingId)
        if (albumInput != null) {
            missingId = R.id.album_input_layout
            if (ViewBindings.findChildViewById<TextInputLayout>(view, missingId) != null) {
                missingId = R.id.album_label
                if (ViewBindings.findChildViewById<TextView>(view, missingId) != null) {
                    missingId = R.id.artist_input
                    val artistInput = ViewBindings.findChildViewById<TextInputEditText>(view, missingId)
                    if (artistInput != null) {
                        missingId = R.id.artist_input_layout
                        if (ViewBindings.findChildViewById<TextInputLayout>(view, missingId) != null) {
                            missingId = R.id.artist_label
                            if (ViewBindings.findChildViewById<TextView>(view, missingId) != null) {
                                missingId = R.id.close_button
                                val closeButton = ViewBindings.findChildViewById<ImageView>(view, missingId)
                                if (closeButton != null) {
                                    missingId = R.id.genre_input
                                    val genreInput = ViewBindings.findChildViewById<TextInputEditText>(view, missingId)
                                    if (genreInput != null) {
                                        missingId = R.id.genre_input_layout
                                        if (ViewBindings.findChildViewById<TextInputLayout>(view, missingId) != null) {
                                            missingId = R.id.genre_label
                                            if (ViewBindings.findChildViewById<TextView>(view, missingId) != null) {
                                                missingId = R.id.metadata_save_button
                                                val saveButton =
                                                    ViewBindings.findChildViewById<MaterialButton>(view, missingId)
                                                if (saveButton != null) {
                                                    // The layout root must be a NestedScrollView;
                                                    // another root type makes this cast throw
                                                    // ClassCastException.
                                                    val root = view as NestedScrollView
                                                    binding = MetadataBinding(
                                                        root, albumInput, artistInput, closeButton,
                                                        genreInput, saveButton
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
        // Reached on the first null lookup; missingId names that view in the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * The parent's background is cleared to fully transparent with colour int 0.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (view.parent as View).setBackgroundColor(0)

        // Null when the argument is absent. Prefill and save then leave out the model, though both
        // buttons still respond.
        val audioModel =
            arguments?.getParcelable<AudioModel>("AudioModel")

        val binding = binding

        // Only non-null, non-empty values are put into the field; an empty one leaves the input as
        // the layout defines it.
        audioModel?.album?.let {
            if (it.isNotEmpty()) {
                binding.albumInput.setText(it)
            }
        }

        audioModel?.artist?.let {
            if (it.isNotEmpty()) {
                binding.artistInput.setText(it)
            }
        }

        audioModel?.genre?.let {
            if (it.isNotEmpty()) {
                binding.genreInput.setText(it)
            }
        }

        binding.closeButton.setOnClickListener {
            dismiss()
        }

        // Without a purchase, billing is launched with the "Metadata" source string, and the early
        // return skips both the writes and dismiss, so the sheet stays open with the typed text.
        binding.saveButton.setOnClickListener {
            if (!AppUtils.hasPurchase()) {
                BillingActivity.launchBilling(activity, "Metadata")
                return@setOnClickListener
            }
            // Only non-empty inputs are written, so clearing a field keeps the model's old value
            // instead of blanking it. For example, clearing the album and typing a new artist
            // changes only the artist.
            binding.albumInput.text?.toString()?.let {
                if (it.isNotEmpty()) {
                    audioModel?.album = it
                }
            }

            binding.artistInput.text?.toString()?.let {
                if (it.isNotEmpty()) {
                    audioModel?.artist = it
                }
            }

            binding.genreInput.text?.toString()?.let {
                if (it.isNotEmpty()) {
                    audioModel?.genre = it
                }
            }
            // Closes only after the purchase check has passed and all three fields have been
            // handled.
            dismiss()
        }
    }
}
