/*
 * A bottom sheet with a seek bar that sets a volume, shown as a percent, for either an AudioModel
 * or an AudioMeta taken from the arguments. Progress equals the volume factor times 100. Without a
 * purchase, any value above 200 is treated as 200, both in the label and in what is saved. For an
 * AudioModel, save only stores the new factor. For an AudioMeta, save also applies it to the
 * player, and for values above unity to the LoudnessEnhancer. The caller must set player, enhancer
 * and isPurchased before the buttons are used, since the click handlers read them at click time.
 */
package ai.vocal.remover.splitter.audio.edit.dialog

import ai.vocal.remover.splitter.R
import android.app.Dialog
import android.content.DialogInterface
import android.media.audiofx.LoudnessEnhancer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSeekBar
import unnamed.ViewBindings
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import unnamed.AudioMeta
import unnamed.AudioModel
import unnamed.AudioPlayer
import unnamed.VolumeDialogBinding

class VolumeDialog : BottomSheetDialogFragment() {
    private lateinit var binding: VolumeDialogBinding
    /**
     * Used only by the AudioMeta save path to add gain above unity volume.
     */
    @JvmField
    var enhancer: LoudnessEnhancer? = null
    /**
     * When false, seek progress above 200 is clamped to 200.
     */
    @JvmField
    var isPurchased = false
    /**
     * Receives the volume for the AudioMeta path. Its calls are skipped when it is null.
     */
    @JvmField
    var player: AudioPlayer? = null

    @Suppress("DEPRECATION")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Turns off dragging once the sheet is shown. onViewCreated also does this directly,
        // earlier.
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
        val view = layoutInflater.inflate(R.layout.volume_dialog, container, false)
        // Every view of the layout is required, as in a generated view binding
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        // All four views are required and kept in the binding.
        val x = ViewBindings.findChildViewById<ImageView>(view, R.id.x)
            ?: missingView(R.id.x)
        val volume = ViewBindings.findChildViewById<AppCompatSeekBar>(view, R.id.volume)
            ?: missingView(R.id.volume)
        val save = ViewBindings.findChildViewById<TextView>(view, R.id.save)
            ?: missingView(R.id.save)
        val percent = ViewBindings.findChildViewById<TextView>(view, R.id.percent)
            ?: missingView(R.id.percent)
        binding = VolumeDialogBinding(
            view as LinearLayout,
            x,
            volume,
            save,
            percent
        )
        return view as LinearLayout
    }


    override fun onResume() {
        super.onResume()
    }

    @Suppress("DEPRECATION")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (view.parent as View).setBackgroundColor(android.graphics.Color.TRANSPARENT)
        // The !! throws if the fragment has no dialog, for example when it is not shown as a
        // dialog.
        val dialog = dialog as BottomSheetDialog?
        val bottomSheetBehavior = dialog!!.behavior
        bottomSheetBehavior.isDraggable = false
        val save = binding.save
        val x = binding.x
        val percent = binding.percent
        val volume = binding.volume


        val audioModel = arguments?.getParcelable<AudioModel>("AudioModel")
        val audioMeta = arguments?.getParcelable<AudioMeta>("AudioMeta")
        // When both arguments are present, AudioModel wins. When neither is present, no listeners
        // are set and the controls do nothing.
        if (audioModel != null) {
            // The factor is scaled and truncated: 1.25 gives progress 125, and 0.999 gives 99.
            volume.progress = (audioModel.volume * 100f).toInt()
            percent.text = getString(R.string.volume_percent, (audioModel.volume * 100f).toInt())

            x.setOnClickListener { dismiss() }
            save.setOnClickListener {
                // Without a purchase, a slider at 250 is saved as 200, which is a factor of 2.0.
                val progress = if (isPurchased || volume.progress <= 200) {
                    volume.progress
                } else {
                    200
                }
                // Only the model changes here. Nothing is played or applied to audio.
                audioModel.volume = progress / 100f
                dismiss()
            }
            volume.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(
                    seekBar: SeekBar?,
                    progress: Int,
                    fromUser: Boolean
                ) {
                    // The label uses the same cap as save, so the slider can sit past 200 while
                    // the label reads 200.
                    val progress2 = if (isPurchased || progress <= 200) {
                        progress
                    } else {
                        200
                    }
                    percent.text = getString(R.string.volume_percent, progress2)
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {

                }

                override fun onStopTrackingTouch(seekBar: SeekBar?) {

                }

            })
        } else if (audioMeta != null) {
            volume.progress = (audioMeta.volume * 100f).toInt()
            percent.text = getString(R.string.volume_percent, (audioMeta.volume * 100f).toInt())
            // Closing puts the player back to the meta volume already stored, which dragging the
            // slider never changes.
            x.setOnClickListener {
                dismiss()
                player?.setVolume(audioMeta.volume)
            }
            save.setOnClickListener {
                val progress = if (isPurchased || volume.progress <= 200) {
                    volume.progress
                } else {
                    200
                }
                val value = progress / 100f
                audioMeta.volume = value
                // Above unity, the player is held at 1 and the rest comes from the enhancer. Gain
                // is (volume − 1) × 300 millibels, so 1.5 gives 150 and 2.0 gives 300.
                if (value > 1f) {
                    player?.setVolume(1f)
                    enhancer?.setTargetGain(((audioMeta.volume - 1) * 300f).toInt())
                    // The enhancer is only switched on if it is currently off. A null enhancer is
                    // skipped.
                    if (enhancer?.enabled == false) {
                        enhancer?.enabled = true
                    }
                } else {
                    // At or below unity the player volume alone sets the level, so the enhancer
                    // is switched off.
                    player?.setVolume(value)
                    enhancer?.enabled = false
                }
                dismiss()
            }
            volume.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(
                    seekBar: SeekBar?,
                    progress: Int,
                    fromUser: Boolean
                ) {
                    val progress2 = if (isPurchased || progress <= 200) {
                        progress
                    } else {
                        200
                    }
                    percent.text = getString(R.string.volume_percent, progress2)
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {}
                override fun onStopTrackingTouch(seekBar: SeekBar?) {

                }
            })

        }
    }

    fun setEnhancer(enhancer: LoudnessEnhancer?) {
        this.enhancer = enhancer
    }

    fun setPlayer(player: AudioPlayer?) {
        this.player = player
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
