/*
 * Holds the views of the splitter_save_dialog layout as final fields that only the constructor
 * sets. The caller finds each view and passes them in, in the constructor's parameter order.
 * Nothing here inflates, looks up or checks a view, so whatever reference is passed in, null
 * included, is stored and later handed out as is. getRoot gives the NestedScrollView that the
 * caller uses as the sheet's content view.
 */
package unnamed;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.button.MaterialButton;

/**
 * View binding of layout splitter_save_dialog (SplitterSaveDialog, the splitter's export sheet),
 * which looks its views up itself and hands them in.
 */
public final class SplitterSaveDialogBinding {
    /**
     * The root the binding was built for, returned by getRoot; the other fields are expected to
     * sit under it.
     */
    public final NestedScrollView rootView;
    public final LinearLayout twoStemRow;
    public final LinearLayout stemRow3;
    public final ImageView closeButton;
    public final LinearLayout stemRow2;
    public final FrameLayout flacOption;
    public final LinearLayout proBadge;
    public final LinearLayout hifiRow;
    public final TextView hifiLabel;
    public final SwitchCompat hifiSwitch;
    public final FrameLayout mp3Option;
    public final LinearLayout stemRow4;
    public final LinearLayout stemRow1;
    public final TextView upsellButton;
    public final MaterialButton exportButton;
    public final TextView titleText;
    public final LinearLayout stemRow2Label;
    public final LinearLayout stemRow2Hint;
    public final MaterialButton closeAction;
    public final LinearLayout upsellBanner;
    public final LinearLayout hifiLockedRow;
    public final LinearLayout hifiUpsellRow;
    public final TextView hifiLabelAlt;
    public final LinearLayout stemRow0;
    public final FrameLayout wavOption;

    /**
     * Each of the 25 parameters is assigned to the field of the same name. Many share a type
     * (several LinearLayouts, FrameLayouts, TextViews and two MaterialButtons), so passing two
     * same-typed views in swapped positions still compiles but binds each field to the wrong view.
     * Callers must keep this exact order.
     */
    public SplitterSaveDialogBinding(NestedScrollView rootView, LinearLayout twoStemRow, LinearLayout stemRow3, ImageView closeButton, LinearLayout stemRow2, FrameLayout flacOption, LinearLayout proBadge, LinearLayout hifiRow, TextView hifiLabel, SwitchCompat hifiSwitch, FrameLayout mp3Option, LinearLayout stemRow4, LinearLayout stemRow1, TextView upsellButton, MaterialButton exportButton, TextView titleText, LinearLayout stemRow2Label, LinearLayout stemRow2Hint, MaterialButton closeAction, LinearLayout upsellBanner, LinearLayout hifiLockedRow, LinearLayout hifiUpsellRow, TextView hifiLabelAlt, LinearLayout stemRow0, FrameLayout wavOption) {
        this.rootView = rootView;
        this.twoStemRow = twoStemRow;
        this.stemRow3 = stemRow3;
        this.closeButton = closeButton;
        this.stemRow2 = stemRow2;
        this.flacOption = flacOption;
        this.proBadge = proBadge;
        this.hifiRow = hifiRow;
        this.hifiLabel = hifiLabel;
        this.hifiSwitch = hifiSwitch;
        this.mp3Option = mp3Option;
        this.stemRow4 = stemRow4;
        this.stemRow1 = stemRow1;
        this.upsellButton = upsellButton;
        this.exportButton = exportButton;
        this.titleText = titleText;
        this.stemRow2Label = stemRow2Label;
        this.stemRow2Hint = stemRow2Hint;
        this.closeAction = closeAction;
        this.upsellBanner = upsellBanner;
        this.hifiLockedRow = hifiLockedRow;
        this.hifiUpsellRow = hifiUpsellRow;
        this.hifiLabelAlt = hifiLabelAlt;
        this.stemRow0 = stemRow0;
        this.wavOption = wavOption;
    }

    /**
     * Returns the stored root unchanged, so it is the same object on every call.
     */
    public NestedScrollView getRoot() {
        return rootView;
    }
}
