/*
 * Shows a bottom sheet that edits either playback speed or pitch shift on a single tick ruler,
 * with minus, plus and reset buttons, and pushes the values into the hosting SplitterActivity. The
 * mode, starting values and speed ceiling come from fragment arguments and then from saved state.
 * In speed mode the ruler works in 0.05x slots; in pitch mode it works directly in semitones.
 * Ruler drags update the readouts at once and apply after a 50 ms debounce on the main handler.
 * Releases, button taps, resets and a lowered ceiling apply immediately by cancelling any pending
 * debounce.
 */
package ai.vocal.remover.splitter.ui.dialog

import ai.vocal.remover.splitter.R
import ai.vocal.remover.splitter.ui.activity.SplitterActivity
import ai.vocal.remover.splitter.ui.view.TickRulerView
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.util.Locale
import kotlin.math.roundToInt
import unnamed.AppUtils
import unnamed.InfoProvider
import unnamed.ParamsListener
import unnamed.PlaybackParamsBinding
import unnamed.SharedUtils

class PlaybackParamsDialog : BottomSheetDialogFragment() {

    private lateinit var binding: PlaybackParamsBinding

    /**
     * Carries only the debounced applyRunnable; it is cleared in onDestroyView, so a pending apply
     * is dropped along with the view.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Read only from arguments; unlike speed, semitones and maxSpeed, it is not written to saved
     * state.
     */
    private var mode = MODE_SPEED
    private var speed = 1f
    private var semitones = 0
    /**
     * Can be lower than MAX_SPEED; the ruler keeps its full slot range while setLimit caps how far
     * it can go.
     */
    private var maxSpeed = MAX_SPEED

    /** Index grid: `slot = round((speed - MIN_SPEED) / SPEED_STEP)`. */
    private val speedMax get() = speedIndexOf(maxSpeed)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The sheet is forced expanded each time it is shown.
        dialog.setOnShowListener { configureExpandedSheet(it) }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = PlaybackParamsBinding.inflate(LayoutInflater.from(context), container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        handler.removeCallbacksAndMessages(null)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putFloat(STATE_SPEED, speed)
        outState.putInt(STATE_SEMITONES, semitones)
        outState.putFloat(STATE_MAX_SPEED, maxSpeed)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (view.parent as View).setBackgroundColor(Color.TRANSPARENT)

        // Arguments are read first and saved state second, so after recreation the saved speed,
        // semitones and ceiling win over the launch values.
        val args = arguments
        if (args != null) {
            mode = args.getInt(ARG_MODE, MODE_SPEED)
            speed = args.getFloat(ARG_SPEED, 1f)
            semitones = args.getInt(ARG_SEMITONES, 0)
            maxSpeed = args.getFloat(ARG_MAX_SPEED, MAX_SPEED)
        }
        if (savedInstanceState != null) {
            speed = savedInstanceState.getFloat(STATE_SPEED, speed)
            semitones = savedInstanceState.getInt(STATE_SEMITONES, semitones)
            maxSpeed = savedInstanceState.getFloat(STATE_MAX_SPEED, maxSpeed)
        }
        // Clamping comes after both sources are read, so a saved speed above a lowered ceiling is
        // pulled down to it.
        speed = AppUtils.clampFloat(speed, MIN_SPEED, maxSpeed)

        binding.paramRuler.apply {
            // Speed mode spans slots 0 to 20 (0.5x to 1.5x) whatever maxSpeed is; pitch mode spans
            // -12 to 12 semitones.
            if (mode == MODE_SPEED) {
                setMinValue(0)
                setMaxValue(speedIndexOf(MAX_SPEED))
            } else {
                setMinValue(-MAX_SEMITONES)
                setMaxValue(MAX_SEMITONES)
            }
            // Drags only update state and schedule a debounced apply; the release applies at once.
            setOnValueChange { value, fromUser -> onRulerChange(value, fromUser) }
            setOnReleased { applyNow() }
        }

        binding.decreaseButton.setOnClickListener { onMinusClick() }
        binding.increaseButton.setOnClickListener { onPlusClick() }
        binding.resetButton.setOnClickListener { resetToDefault() }

        // The ceiling is set before syncRuler pushes the stored value onto the ruler.
        applyCeiling()

        syncRuler()
        refreshReadouts()
    }

    /**
     * Changes not flagged as coming from the user are ignored, so only drags reach adopt and the
     * debounce.
     */
    private fun onRulerChange(value: Int, fromUser: Boolean) {
        if (!fromUser) return
        adopt(value)
    }

    private fun onMinusClick() = step(-1)

    private fun onPlusClick() = step(1)

    /**
     * Moves the ruler one slot (0.05x or one semitone); updateValue reports whether the value
     * moved, so a tap at a bound neither adopts nor applies. adopt schedules a debounce that
     * applyNow then cancels and runs at once.
     */
    private fun step(delta: Int) {
        val ruler = binding.paramRuler
        val changed = ruler.updateValue(ruler.value + delta, false)
        ruler.dragStartValue = ruler.value.toFloat()
        ruler.invalidate()
        if (changed) {
            adopt(ruler.value)
            applyNow()
        }
    }

    /**
     * Speed resets to slot 10, since (1.0 - 0.5) / 0.05 = 10; pitch resets to 0. syncRuler is
     * needed because adopt does not move the ruler.
     */
    private fun resetToDefault() {
        adopt(if (mode == MODE_SPEED) speedIndexOf(1f) else 0)
        syncRuler()
        applyNow()
    }

    /**
     * Slot 12 gives 0.5 + 12 * 0.05 = 1.1x, bounded by maxSpeed; in pitch mode the slot is the
     * semitone count, bounded to ±12.
     */
    private fun adopt(value: Int) {
        if (mode == MODE_SPEED) {
            speed = AppUtils.clampFloat(MIN_SPEED + value * SPEED_STEP, MIN_SPEED, maxSpeed)
        } else {
            semitones = AppUtils.clampInt(value, -MAX_SEMITONES, MAX_SEMITONES)
        }
        refreshReadouts()
        scheduleApply()
    }

    private fun syncRuler() {
        val ruler = binding.paramRuler
        val target = if (mode == MODE_SPEED) speedIndexOf(speed) else semitones
        TickRulerView.applyValue(ruler, target)
    }

    /**
     * Rounds to the nearest slot so float error still lands on the grid: 1.0 gives 10 and 1.5
     * gives 20.
     */
    private fun speedIndexOf(speed: Float): Int =
        ((speed - MIN_SPEED) / SPEED_STEP).roundToInt()

    /**
     * In speed mode with a known BPM, the title switches to tempo, the value shows the scaled BPM
     * (120 at 1.1x shows 132) and the original tempo appears below. Without a BPM, the value shows
     * the percent (1.1x shows 110) and the extra lines are hidden.
     */
    private fun refreshReadouts(): PlaybackParamsBinding {
        val host = getInfoProvider() as SplitterActivity?
        val percent = Math.round(speed * 100f)
        if (mode == MODE_SPEED) {
            val speedTempo = host?.trackAnalysis?.bpm?.let { host.getString(R.string.tempo_value, it) }
            binding.paramTitleView.setText(if (speedTempo != null) R.string.tempo_label else R.string.speed)
            binding.paramValueView.text =
                host?.trackAnalysis?.bpm?.let { host.getString(R.string.tempo_value, Math.round(it * speed)) }
                    ?: getString(R.string.playback_speed_value, percent)
            binding.paramNowView.setOptional(null)
            binding.paramOriginalView.setOptional(speedTempo?.let { getString(R.string.play_key_value, it) })
        } else {
            // For example, key 14 shifted by -3 semitones gives ((2 - 3) % 12 + 12) % 12 = 11,
            // then 11 + 12 = 23. Without a known key, only the semitone text shows and both extra
            // lines are hidden.
            binding.paramTitleView.setText(R.string.semitones)
            // Shift within the octave and keep the major/minor half of the key index.
            val keyName = host?.trackAnalysis?.key?.let { key ->
                host.keyName(((key % 12 + semitones) % 12 + 12) % 12 + (if (key < 12) 0 else 12))
            }
            // When a key name exists, the value line shows the shifted key and the semitone offset
            // moves to the now line.
            binding.paramValueView.text = keyName ?: semitoneText()
            binding.paramNowView.setOptional(keyName?.let { semitoneText() })
            binding.paramOriginalView.setOptional(host?.trackAnalysis?.key?.let { host.keyName(it) }?.let {
                getString(R.string.play_key_value, it)
            })
        }
        return binding
    }

    /**
     * Zero uses the play_param_reset string instead of a number.
     */
    private fun semitoneText(): String =
        if (semitones == 0) getString(R.string.play_param_reset)
        else getString(R.string.semitones_value, semitones)

    /**
     * Null clears the text and hides the view; an empty string stays visible.
     */
    private fun TextView.setOptional(value: String?) {
        text = value.orEmpty()
        isVisible = value != null
    }

    /**
     * Each call restarts the 50 ms wait, so a fast drag applies once after it pauses.
     */
    private fun scheduleApply() {
        handler.removeCallbacks(applyRunnable)
        handler.postDelayed(applyRunnable, APPLY_DEBOUNCE_MS)
    }

    /**
     * Removing the pending run first keeps the same values from being applied twice.
     */
    private fun applyNow() {
        handler.removeCallbacks(applyRunnable)
        applyRunnable.run()
    }

    /**
     * Does nothing when the host is not a ParamsListener. The host speed is capped at 1.0x unless
     * fast speed is unlocked. Speed is stored with a US-locale format so the decimal separator
     * does not depend on the device locale. The activity then reapplies rate and pitch, refreshes
     * its buttons and labels, and restarts playback only when one is active.
     */
    private fun applyParams() {
        val listener = getListener() ?: return
        val activity = listener as SplitterActivity
        activity.playbackSpeed =
            AppUtils.clampFloat(speed, MIN_SPEED, if (activity.fastSpeedUnlocked) MAX_SPEED else 1f)
        activity.pitchSemitones = AppUtils.clampInt(semitones, -MAX_SEMITONES, MAX_SEMITONES)
        activity.settings.put(
            SharedUtils.decodeString(6713716921226208563L),
            String.format(Locale.US, SharedUtils.decodeString(6713716972765816115L), activity.playbackSpeed)
        )
        activity.settings.put(SharedUtils.decodeString(6713717118794704179L), activity.pitchSemitones.toString())
        activity.applyPlaybackRate()
        activity.applyPitchShift()
        activity.updateSpeedButton()
        activity.updatePitchButton()
        activity.updateTempoLabel()
        activity.updateKeyLabel()
        if (activity.currentPlayback != null) {
            activity.restartPlayback()
        }
    }

    /** Reapplies the current ruler ceiling; call when [maxSpeed] changes. */
    fun updateMaxSpeed(maxSpeed: Float) {
        // Before the view exists, only the field is stored. A ceiling below the current speed
        // drops the speed to it and applies at once.
        if (maxSpeed == this.maxSpeed) return
        this.maxSpeed = maxSpeed
        if (view == null) return
        applyCeiling()
        if (speed > this.maxSpeed) {
            speed = this.maxSpeed
            syncRuler()
            refreshReadouts()
            applyNow()
        }
    }

    /**
     * Pitch mode passes Int.MAX_VALUE so the limit never restricts it. The hint shows only when
     * the ceiling is below 1.5x, with 1e-4 tolerance for float error.
     */
    private fun applyCeiling() {
        binding.paramRuler.setLimit(if (mode == MODE_SPEED) speedMax else Int.MAX_VALUE)
        binding.upgradeHint.isVisible = mode == MODE_SPEED && maxSpeed < MAX_SPEED - 1e-4f
    }

    /**
     * A single shared instance lets removeCallbacks match the runnable that was posted.
     */
    private val applyRunnable = Runnable { applyParams() }

    /**
     * With skipCollapsed, dragging the expanded sheet down dismisses it instead of leaving it
     * collapsed.
     */
    private fun configureExpandedSheet(dialogInterface: DialogInterface) {
        val sheetDialog = dialogInterface as BottomSheetDialog
        val behavior = sheetDialog.behavior
        behavior.isDraggable = true
        behavior.skipCollapsed = true
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    /**
     * These casts give null when the activity does not implement the interface.
     */
    private fun getListener() = activity as? ParamsListener

    private fun getInfoProvider() = activity as? InfoProvider

    companion object {
        const val MODE_SPEED = 0
        /**
         * Any mode other than MODE_SPEED is treated as pitch.
         */
        const val MODE_PITCH = 1

        const val MIN_SPEED = 0.5f
        const val MAX_SPEED = 1.5f

        /**
         * Gives 20 slots between 0.5x and 1.5x.
         */
        const val SPEED_STEP = 0.05f

        const val MAX_SEMITONES = 12

        private const val APPLY_DEBOUNCE_MS = 50L
        private const val ARG_MODE = "mode"
        private const val ARG_SPEED = "speed"
        private const val ARG_SEMITONES = "semitones"
        private const val ARG_MAX_SPEED = "maxSpeed"
        private const val STATE_SPEED = "state_speed"
        private const val STATE_SEMITONES = "state_semitones"
        private const val STATE_MAX_SPEED = "state_max_speed"

        const val TAG_SPEED = "PlaybackParamsDialog:speed"
        const val TAG_PITCH = "PlaybackParamsDialog:pitch"
    }
}
