/*
 * Groups the metronome dialog's views in final fields set once by the constructor: the tick ruler
 * and BPM text, the minus and plus buttons around the speed text, the status text, the on/off
 * switch, the reset button and the volume seek bar with its text.
 */
package unnamed;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.SwitchCompat;

import ai.vocal.remover.splitter.ui.view.TickRulerView;

/** The views of layout metronome (MetronomeDialog), which the dialog looks up itself. */
public final class MetronomeBinding {
    public final LinearLayout rootView;
    public final TickRulerView ruler;
    public final TextView bpmText;
    public final TextView buttonMinus;
    public final TextView speedText;
    public final TextView buttonPlus;
    public final TextView statusText;
    public final SwitchCompat metronomeSwitch;
    public final TextView resetButton;
    public final AppCompatSeekBar volumeSeekBar;
    public final TextView volumeText;

    /**
     * The constructor takes its arguments in the same order as the fields and checks none of them
     * for null.
     */
    public MetronomeBinding(LinearLayout rootView, TickRulerView ruler, TextView bpmText, TextView buttonMinus,
                            TextView speedText, TextView buttonPlus, TextView statusText, SwitchCompat metronomeSwitch,
                            TextView resetButton, AppCompatSeekBar volumeSeekBar, TextView volumeText) {
        this.rootView = rootView;
        this.ruler = ruler;
        this.bpmText = bpmText;
        this.buttonMinus = buttonMinus;
        this.speedText = speedText;
        this.buttonPlus = buttonPlus;
        this.statusText = statusText;
        this.metronomeSwitch = metronomeSwitch;
        this.resetButton = resetButton;
        this.volumeSeekBar = volumeSeekBar;
        this.volumeText = volumeText;
    }

    /**
     * Returns rootView, the LinearLayout at the top of the metronome layout.
     */
    public LinearLayout getRoot() {
        return rootView;
    }
}
