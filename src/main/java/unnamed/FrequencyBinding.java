/*
 * Holds the root layout of the bit rate and sample rate dialog and its parts. These are two titled
 * drop-downs with hint texts, a close button and a save button, each passed in through the
 * constructor and kept in a final field.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.textfield.MaterialAutoCompleteTextView;

/** View binding of layout dialog_frequency (FrequencyDialog): the bit rate and sample rate pickers. */
public final class FrequencyBinding {
    public final LinearLayout rootView;
    public final TextView bitrateHintView;
    public final MaterialAutoCompleteTextView bitrateDropdown;
    public final TextView bitrateTitle;
    public final ImageView closeButton;
    public final TextView frequencyHintView;
    public final MaterialAutoCompleteTextView frequencyDropdown;
    public final TextView frequencyTitle;
    public final TextView saveButton;

    /**
     * Six of the parameters are TextViews and two are MaterialAutoCompleteTextViews. If two of the
     * same type are swapped, the code still compiles but attaches the wrong view to a field.
     */
    public FrequencyBinding(LinearLayout rootView, TextView bitrateHintView, MaterialAutoCompleteTextView bitrateDropdown,
            TextView bitrateTitle, ImageView closeButton, TextView frequencyHintView,
            MaterialAutoCompleteTextView frequencyDropdown, TextView frequencyTitle, TextView saveButton) {
        this.rootView = rootView;
        this.bitrateHintView = bitrateHintView;
        this.bitrateDropdown = bitrateDropdown;
        this.bitrateTitle = bitrateTitle;
        this.closeButton = closeButton;
        this.frequencyHintView = frequencyHintView;
        this.frequencyDropdown = frequencyDropdown;
        this.frequencyTitle = frequencyTitle;
        this.saveButton = saveButton;
    }

    /**
     * The LinearLayout that the dialog uses as its content.
     */
    public LinearLayout getRoot() {
        return rootView;
    }
}
