/*
 * Holds the views of the fade dialog's layout, so the dialog reads them as fields instead of
 * calling findViewById. getRoot gives the layout's top view.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;

/** View binding of layout dialog_fade (FadeDialog): fade-in and fade-out bars with their values. */
public final class FadeBinding {
    public final LinearLayout rootView;
    public final ImageView closeButton;
    /**
     * Each fade bar pairs with the TextView that follows it in the constructor, which shows that
     * bar's value.
     */
    public final AppCompatSeekBar fadeInSeekBar;
    public final TextView fadeInValue;
    public final AppCompatSeekBar fadeOutSeekBar;
    public final TextView fadeOutValue;
    public final TextView saveButton;

    public FadeBinding(LinearLayout rootView, ImageView closeButton, AppCompatSeekBar fadeInSeekBar, TextView fadeInValue,
            AppCompatSeekBar fadeOutSeekBar, TextView fadeOutValue, TextView saveButton) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.fadeInSeekBar = fadeInSeekBar;
        this.fadeInValue = fadeInValue;
        this.fadeOutSeekBar = fadeOutSeekBar;
        this.fadeOutValue = fadeOutValue;
        this.saveButton = saveButton;
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
