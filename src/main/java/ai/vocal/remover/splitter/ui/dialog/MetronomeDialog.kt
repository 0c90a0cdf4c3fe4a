/*
 * A bottom sheet lets the user switch a metronome on or off, set its volume and pick a BPM from 40
 * to 240, then writes those settings back to the hosting activity. The dialog keeps its own copies
 * of enabled, volume and the manual BPM. It loads them from the activity in onViewCreated and
 * refreshFromHost, shows them through syncAll, changes them from its listeners and pushes them
 * back through applyRunnable. Ruler drags and volume drags go through scheduleApply, a 50 ms
 * debounce on the main-thread handler. Switch toggles, ruler release, steps and reset call
 * applyNow, which cancels any pending post and pushes at once. pendingApply and rulerTouched mark
 * edits that have not been pushed yet, so a refresh from the host does not overwrite them.
 */
package ai.vocal.remover.splitter.ui.dialog

import ai.vocal.remover.splitter.R
import ai.vocal.remover.splitter.ui.activity.SplitterActivity
import ai.vocal.remover.splitter.ui.view.TickRulerView

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatSeekBar
import androidx.appcompat.widget.SwitchCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import kotlin.math.abs
import kotlin.math.roundToInt

import unnamed.CallableTask
import unnamed.MetronomeBinding
import unnamed.MetronomeHost
import unnamed.SharedUtils
import unnamed.StepRepeatRunnable
import unnamed.ValueChangeListener
import unnamed.ViewBindings

class MetronomeDialog : BottomSheetDialogFragment() {
    private lateinit var binding: MetronomeBinding
    /**
     * The main-looper handler is shared by the apply debounce and the step buttons' repeat
     * runnable, and onDestroyView clears both.
     */
    val handler = Handler(Looper.getMainLooper())

    private var enabled = false
    /**
     * Matches the seek bar progress and stays 80 only if the activity is not a MetronomeHost.
     */
    var volume = 80
    /**
     * Null means no manual BPM, so shownBpm falls back to the host's getBpm() and then to 120.
     */
    private var overrideBpm: Int? = null

    /**
     * True from scheduleApply until the debounced applyRunnable runs.
     */
    private var pendingApply = false

    /**
     * True between ACTION_DOWN and ACTION_UP or ACTION_CANCEL on the ruler.
     */
    private var rulerTouched = false
    /**
     * Set while syncAll writes the switch, so onEnabledChanged ignores the programmatic isChecked
     * change instead of pushing it back.
     */
    private var syncingFromHost = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The root is inflated without attaching it, and it must be a LinearLayout for the cast
        // below.
        val first = LayoutInflater.from(context).inflate(R.layout.metronome, container, false)

        // Looks up a direct child view, failing with the resource name when it is missing.
        fun <T : View> required(id: Int): T =
            ViewBindings.findChildViewById<T>(first, id)
                ?: throw NullPointerException("Missing required view with ID: " + first.resources.getResourceName(id))

        // Each lookup throws with the resource name if the view is missing, so binding is only
        // built once every view exists.
        val ruler: TickRulerView = required(2131361957)
        val bpmText: TextView = required(2131361958)
        val buttonMinus: TextView = required(2131362055)
        val speedText: TextView = required(2131362121)
        val buttonPlus: TextView = required(2131362326)
        val statusText: TextView = required(2131362465)
        val metronomeSwitch: SwitchCompat = required(2131362466)
        val resetButton: TextView = required(2131362743)
        val volumeSeekBar: AppCompatSeekBar = required(2131363075)
        val volumeText: TextView = required(2131363077)
        binding = MetronomeBinding(
            first as LinearLayout, ruler, bpmText, buttonMinus, speedText, buttonPlus,
            statusText, metronomeSwitch, resetButton, volumeSeekBar, volumeText
        )
        return first
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops any pending debounced apply or step repeat, which would otherwise run against a
        // destroyed view.
        handler.removeCallbacksAndMessages(null)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (view.parent as View).setBackgroundColor(Color.TRANSPARENT)

        (activity as? MetronomeHost)?.let { host ->
            val se = host as SplitterActivity
            enabled = se.metronomeEnabled
            volume = se.metronomeVolume
            overrideBpm = se.metronomeBpm
        }

        // These are the same bounds that adoptBpm and applyRunnable clamp to.
        binding.ruler.minValue = 40
        binding.ruler.maxValue = 240
        // Only user changes are adopted, so the value that syncAll sets through applyValue does
        // not schedule an apply.
        binding.ruler.onValueChange = ValueChangeListener { value, fromUser -> onBpmChanged(value, fromUser) }
        binding.ruler.onReleased = CallableTask { onRulerReleased() }
        // Returning false leaves the ruler's own touch handling intact, and the listener only
        // tracks whether a finger is down.
        binding.ruler.setOnTouchListener { v, event -> onRulerTouch(v, event) }

        setupStepButton(binding.buttonMinus, -1)
        setupStepButton(binding.buttonPlus, +1)

        binding.metronomeSwitch.setOnCheckedChangeListener { _, checked -> onEnabledChanged(checked) }
        binding.volumeSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // The fromUser check keeps syncAll's progress write from scheduling an apply.
                if (fromUser) {
                    volume = progress
                    binding.volumeText.text = getString(R.string.metronome_volume_format, progress)
                    scheduleApply()
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })
        binding.resetButton.setOnClickListener { onResetClick() }
        // Runs after every listener is attached, relying on the fromUser checks and
        // syncingFromHost to stay silent.
        syncAll()
    }

    /**
     * With no view there is nothing to render. While an edit is pending or the ruler is held, only
     * the BPM and status text are redrawn, so the user's unpushed values are not replaced by the
     * host's.
     */
    fun refreshFromHost() {
        if (view == null) {
            return
        }
        if (pendingApply || rulerTouched) {
            renderStatus()
            renderBpm()
        } else {
            (activity as? MetronomeHost)?.let { host ->
                val se = host as SplitterActivity
                enabled = se.metronomeEnabled
                volume = se.metronomeVolume
                overrideBpm = se.metronomeBpm
            }
            syncAll()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // Once shown, the sheet opens fully expanded and skips the collapsed state when
            // dragged down.
            setOnShowListener { configureBottomSheet(it) }
        }
    }

    private fun configureBottomSheet(dialog: DialogInterface) {
        val behavior = (dialog as BottomSheetDialog).behavior
        behavior.skipCollapsed = true
        behavior.isDraggable = true
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    private fun onEnabledChanged(checked: Boolean) {
        if (syncingFromHost) {
            return
        }
        enabled = checked
        applyNow()
    }

    /**
     * The host's BPM is cleared first so that syncAll then shows the host's getBpm() value and a
     * status based on the cleared manual BPM.
     */
    private fun onResetClick() {
        overrideBpm = null
        applyNow()
        syncAll()
    }

    /**
     * Releasing the ruler pushes at once instead of waiting for the debounce.
     */
    private fun onRulerReleased() {
        applyNow()
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onRulerTouch(view: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> rulerTouched = true
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> rulerTouched = false
        }
        return false
    }

    private fun onBpmChanged(value: Int, fromUser: Boolean) {
        if (fromUser) {
            adoptBpm(value)
            scheduleApply()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupStepButton(button: View, delta: Int) {
        // A tap steps once and a long press starts the repeat. The touch listener removes the
        // repeat on ACTION_UP or ACTION_CANCEL and returns false, so the click and long-click
        // handlers still fire.
        button.setOnClickListener { step(delta) }

        val repeat = StepRepeatRunnable(this, delta)
        button.setOnLongClickListener {
            repeat.run()
            true
        }
        button.setOnTouchListener { _, event ->
            if (event.actionMasked == MotionEvent.ACTION_UP || event.actionMasked == MotionEvent.ACTION_CANCEL) {
                handler.removeCallbacks(repeat)
            }
            false
        }
    }

    /**
     * syncingFromHost only wraps the switch and seek bar writes, and the ruler is set through
     * applyValue.
     */
    private fun syncAll() = binding.apply {
        syncingFromHost = true
        metronomeSwitch.isChecked = enabled
        volumeSeekBar.progress = volume
        volumeText.text = getString(R.string.metronome_volume_format, volume)
        syncingFromHost = false
        TickRulerView.applyValue(ruler, shownBpm())
        renderBpm()
        renderStatus()
    }

    /**
     * With overrideBpm null and the host's getBpm() returning 98, this gives 98. If the activity
     * is not a MetronomeHost, it gives 120.
     */
    private fun shownBpm(): Int {
        return overrideBpm ?: (activity as? MetronomeHost)?.let { (it as SplitterActivity).getBpm() } ?: 120
    }

    private fun adoptBpm(value: Int) {
        // A value of 250 is stored as 240, and 30 is stored as 40.
        overrideBpm = value.coerceIn(40, 240)
        renderBpm()
        renderStatus()
    }

    private fun renderBpm() = binding.apply {
        val bpm = shownBpm()
        bpmText.text = getString(R.string.bpm_format, bpm)
        val speed = (activity as? MetronomeHost)?.let { (it as SplitterActivity).playbackSpeed } ?: 1f
        // The speed line appears only when playback speed differs from 1 by more than 1e-4. For
        // example, speed 1.25 at 100 BPM shows "1.25" and 125.
        if (abs(speed - 1f) > 1e-4f) {
            speedText.isVisible = true
            speedText.text = getString(R.string.speed_bpm_format, trimSpeed(speed), (bpm * speed).roundToInt())
        } else {
            speedText.isGone = true
        }
    }

    private fun renderStatus() = binding.apply {
        val host = activity as? MetronomeHost ?: return@apply
        val se = host as SplitterActivity
        // The first matching case wins, so a manual BPM shows the manual status even while
        // computing.
        statusText.text = when {
            se.metronomeBpm != null -> getString(R.string.metronome_status_manual)
            se.isRendering -> getString(R.string.metronome_status_manual)
            se.cancelBinding != null -> getString(R.string.metronome_status_computing)
            se.detectedBpm >= 0 -> getString(R.string.metronome_status_detected, se.detectedBpm)
            else -> getString(R.string.metronome_status_grid)
        }
    }

    private fun trimSpeed(speed: Float): String {
        // Trailing zeros and the decimal separator are stripped, so 1.50 becomes "1.5" and 2.00
        // becomes "2".
        return String.format("%.2f", speed).trimEnd('0').trimEnd('.', ',')
    }

    fun step(delta: Int) {
        binding.apply {
            // The BPM is adopted and pushed only when updateValue returns true, while
            // dragStartValue is reset to the ruler's value either way.
            val up = ruler.updateValue(ruler.value + delta, false)
            ruler.dragStartValue = ruler.value.toFloat()
            ruler.invalidate()
            if (up) {
                adoptBpm(ruler.value)
                applyNow()
            }
        }
    }

    /**
     * Posts at 0, 20 and 40 ms collapse into a single run at 90 ms, because each call removes the
     * earlier post.
     */
    fun scheduleApply() {
        pendingApply = true
        handler.removeCallbacks(applyRunnable)
        handler.postDelayed(applyRunnable, APPLY_DEBOUNCE_MS)
    }

    fun applyNow() {
        // Removing the pending post first keeps the same change from being pushed a second time by
        // the debounce.
        handler.removeCallbacks(applyRunnable)
        applyRunnable.run()
    }

    // Pushes the dialog's metronome settings to the host activity when they differ.
    private val applyRunnable = Runnable {
        pendingApply = false
        (activity as? MetronomeHost)?.let { host ->
            val newEnabled = enabled
            val newVolume = volume
            // The BPM is clamped again, so a value outside 40 to 240 never reaches the host.
            val newBpm = overrideBpm?.coerceIn(40, 240)
            val se = host as SplitterActivity
            val oldEnabled = se.metronomeEnabled
            val oldVolume = se.metronomeVolume
            val oldBpm = se.metronomeBpm
            // When nothing differs from the host's values, the host is left untouched.
            if (newEnabled != oldEnabled || newVolume != oldVolume || newBpm != oldBpm) {
                se.metronomeEnabled = newEnabled
                se.metronomeVolume = newVolume
                se.metronomeBpm = newBpm
                if (newVolume != oldVolume) {
                    // Volume is persisted only when it changed, through an asynchronous apply().
                    se.getSharedPreferences(SharedUtils.decodeString(6713715387922883891L), Context.MODE_PRIVATE)
                        .edit()
                        .putInt(SharedUtils.decodeString(6713715430872556851L), newVolume)
                        .apply()
                }
                // If the metronome was or is now on, it is reapplied. It is marked dirty only when
                // it was just turned on or the BPM changed, and only if cancelBinding is null or a
                // manual BPM is set. If it stays off, only the speed UI and metronome display are
                // refreshed.
                if (newEnabled || oldEnabled) {
                    if (se.cancelBinding == null || newBpm != null) {
                        if ((newEnabled && !oldEnabled) || newBpm != oldBpm) {
                            se.metronomeDirty = true
                        }
                    }
                    se.applyMetronome()
                    se.scheduleUiUpdate()
                    se.showMetronome()
                } else {
                    se.updateSpeedUi()
                    se.showMetronome()
                }
            }
        }
    }

    companion object {
        private const val STEP_REPEAT_MS = 60L
        const val TAG = "MetronomeDialog"

        const val STATUS_GRID = 0
        const val STATUS_DETECTING = 1
        const val STATUS_MANUAL = 2

        /**
         * This is the debounce delay used by scheduleApply.
         */
        private const val APPLY_DEBOUNCE_MS = 50L
    }
}
