/*
 * Holds the root and the three child views of the time-tuning layout in final fields. They are set
 * once in the constructor, so a binding always points at the same views.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import ai.vocal.remover.splitter.audio.edit.view.LongPressView;

/** View binding of layout view_time_tuning (TimeTuningView, which is its own root). */
public final class TimeTuningBinding {
    public final View root;
    public final LongPressView increaseButton;
    public final LongPressView decreaseButton;
    public final TextView timeText;

    public TimeTuningBinding(View root, LongPressView increaseButton, LongPressView decreaseButton, TextView timeText) {
        this.root = root;
        this.increaseButton = increaseButton;
        this.decreaseButton = decreaseButton;
        this.timeText = timeText;
    }

    /**
     * Returns the root as given; since the layout is its own root, this is the tuning view itself.
     */
    public View getRoot() {
        return root;
    }
}
