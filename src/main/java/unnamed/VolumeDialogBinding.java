/*
 * Holds the volume sheet's root layout and its four child views in final fields, set once in the
 * constructor and returned as given.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;

/** View binding of layout volume_dialog (VolumeDialog): the close button, the bar, save, the percent. */
public final class VolumeDialogBinding {
    public final LinearLayout rootView;
    public final ImageView x;
    public final AppCompatSeekBar volume;
    public final TextView save;
    public final TextView percent;

    public VolumeDialogBinding(LinearLayout rootView, ImageView x, AppCompatSeekBar volume, TextView save, TextView percent) {
        this.rootView = rootView;
        this.x = x;
        this.volume = volume;
        this.save = save;
        this.percent = percent;
    }

    /**
     * Returns the root typed as LinearLayout rather than View, so callers can use its layout
     * methods without a cast.
     */
    public LinearLayout getRoot() {
        return rootView;
    }
}
