/*
 * Shows a bottom sheet that cannot be dragged, with two seek bars that set the fade-in and
 * fade-out of the AudioModel passed in the arguments under "AudioModel". onCreateView inflates the
 * layout and builds a FadeBinding only when every required child is present. onViewCreated then
 * reads the model, fills the bars and their labels, and wires the buttons. Moving a bar only
 * updates its label; the model is written only when save is pressed, so closing the sheet discards
 * slider changes.
 */
package ai.vocal.remover.splitter.audio.edit.dialog

import ai.vocal.remover.splitter.R
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSeekBar
import unnamed.ViewBindings
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import unnamed.AudioModel
import unnamed.FadeBinding

class FadeDialog : BottomSheetDialogFragment() {

    private lateinit var binding: FadeBinding

    /**
     * The listener runs each time the dialog is shown and turns off dragging on the sheet's
     * behavior, so a downward swipe does not close it.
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
        // Inflated through the fragment's context with attachToRoot false; the returned root is
        // placed by the fragment framework.
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_fade, container, false)
        // required children are looked up in order; the first missing one is reported
        var missingId = R.id.close_button
        val closeButton = ViewBindings.findChildViewById<ImageView>(view, missingId)
        if (closeButton != null) {
            missingId = R.id.fade_in_seek_bar
            val fadeInSeekBar = ViewBindings.findChildViewById<AppCompatSeekBar>(view, missingId)
            if (fadeInSeekBar != null) {
                missingId = R.id.fade_in_value
                val fadeInValue = ViewBindings.findChildViewById<TextView>(view, missingId)
                if (fadeInValue != null) {
                    missingId = R.id.fade_out_seek_bar
                    val fadeOutSeekBar = ViewBindings.findChildViewById<AppCompatSeekBar>(view, missingId)
                    if (fadeOutSeekBar != null) {
                        missingId = R.id.fade_out_value
                        val fadeOutValue = ViewBindings.findChildViewById<TextView>(view, missingId)
                        if (fadeOutValue != null) {
                            // The two row layouts and the two icons are not kept in the binding,
                            // but if any of them is absent the view creation still fails.
                            missingId = R.id.fade_in_layout
                            if (ViewBindings.findChildViewById<LinearLayout>(view, missingId) != null) {
                                missingId = R.id.fade_out_layout
                                if (ViewBindings.findChildViewById<LinearLayout>(view, missingId) != null) {
                                    missingId = R.id.fade_in_icon
                                    if (ViewBindings.findChildViewById<ImageView>(view, missingId) != null) {
                                        missingId = R.id.fade_out_icon
                                        if (ViewBindings.findChildViewById<ImageView>(view, missingId) != null) {
                                            missingId = R.id.save_button
                                            val saveButton = ViewBindings.findChildViewById<TextView>(view, missingId)
                                            if (saveButton != null) {
                                                // The layout root must be a LinearLayout; any other
                                                // root type makes this cast throw
                                                // ClassCastException.
                                                val root = view as LinearLayout
                                                binding = FadeBinding(
                                                    root, closeButton, fadeInSeekBar, fadeInValue,
                                                    fadeOutSeekBar, fadeOutValue, saveButton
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
        // Reached only when a lookup returned null. missingId then holds the first absent ID, so
        // the message carries its full resource name, for example that of the save button.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (view.parent as View).setBackgroundColor(0)

        // Null when no AudioModel was parcelled under this key; the seek bar setup below then
        // throws.
        val audioModel =
            arguments?.getParcelable<AudioModel>("AudioModel")

        // A local copy of the lateinit field, captured by the click and seek bar listeners below.
        val binding = binding
        val fadeOutSeekBar = binding.fadeOutSeekBar
        val fadeInSeekBar = binding.fadeInSeekBar
        binding.closeButton.setOnClickListener { dismiss() }

        // Copies both bar positions into the model and closes. With no model the safe calls skip
        // the writes and the dialog just closes.
        binding.saveButton.setOnClickListener {
            audioModel?.fadeIn = binding.fadeInSeekBar.progress
            audioModel?.fadeOut = binding.fadeOutSeekBar.progress
            dismiss()
        }

        // The !! needs a model with a non-null fadeIn, or a NullPointerException is thrown here.
        // Progress is set before the listener is attached, so onProgressChanged does not run for
        // it; the label is filled by hand on the next line.
        fadeInSeekBar.progress = audioModel?.fadeIn!!
        binding.fadeInValue.text = getString(R.string.seconds_template, audioModel?.fadeIn ?: 0)
        fadeInSeekBar.apply {
            setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                // Runs for user drags and programmatic changes alike, because fromUser is ignored,
                // so the label always matches the bar; for example, progress 3 is formatted into
                // the seconds template as 3.
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    binding.fadeInValue.text = getString(R.string.seconds_template, progress)
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {
                }

                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                }
            })
        }

        // Uses the same order as fade-in: the model value must be non-null, and the label is set
        // directly because the listener is attached afterwards.
        fadeOutSeekBar.progress = audioModel?.fadeOut!!
        binding.fadeOutValue.text = getString(R.string.seconds_template, audioModel?.fadeOut ?: 0)
        fadeOutSeekBar.apply {
            setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    binding.fadeOutValue.text = getString(R.string.seconds_template, progress)
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {
                }

                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                }
            })
        }
    }
}
