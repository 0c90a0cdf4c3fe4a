package unnamed

import ai.vocal.remover.splitter.ui.activity.ConverterActivity
import ai.vocal.remover.splitter.ui.view.ProgressFragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

/**
 * One listener for two screens, chosen by its target. For the converter it is the save sheet's
 * listener: once the name and quality are stored it shows the progress sheet and runs the
 * conversion. For the music editor (its binding) it is the end-time buttons: one press moves the
 * selection end by TimeControlAdapter.STEP_MS, keeping at least that much after the start and not
 * past the end of the audio.
 */
class SaveListener2(private val target: Any) : SaveListener, TimeTuningListener {

    override fun onSave() {
        val activity = target as ConverterActivity
        activity.progressFragment = ProgressFragment.show(activity, activity)
        activity.lifecycleScope.launch {
            with(ConvertCoroutine()) { activity.startConversion() }
        }
    }

    override fun onIncrease() {
        val waveView = (target as ActivityEditorBinding).waveView
        val end = waveView.selectionEnd + TimeControlAdapter.STEP_MS
        waveView.setSelectionEnd(if (waveView.duration > 0L) minOf(end, waveView.duration) else end)
    }

    override fun onDecrease() {
        val waveView = (target as ActivityEditorBinding).waveView
        val end = waveView.selectionEnd - TimeControlAdapter.STEP_MS
        if (end >= waveView.selectionStart + TimeControlAdapter.STEP_MS) {
            waveView.setSelectionEnd(end)
        }
    }
}
