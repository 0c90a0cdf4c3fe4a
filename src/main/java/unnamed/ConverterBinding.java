/*
 * Bundles the converter screen's views into final fields set once by the constructor, so callers
 * reach each view through a field instead of looking it up again. getRoot returns the top layout.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.exoplayer2.ui.PlayerView;

/** The converter screen's views; ConverterActivity looks them up itself and hands them in. */
public final class ConverterBinding {
    public final ConstraintLayout rootView;
    public final ImageView resetButton;
    public final TextView artistText;
    public final TextView secondaryText;
    public final TextView previousButton;
    public final TextView detailText;
    public final TextView saveButton;
    public final TextView shareButton;
    /**
     * A plain View, not a TextView or ImageView, so only View methods apply to it.
     */
    public final View playerOverlay;
    public final PlayerView playerView;
    public final TextView playPauseButton;
    public final AppCompatSeekBar seekBar;
    public final Toolbar toolbar;
    public final TextView deleteButton;

    /**
     * Takes the views in the same order as the fields. The many TextView arguments are matched by
     * position only, so swapping two would still compile and wire the wrong view.
     */
    public ConverterBinding(ConstraintLayout rootView, ImageView resetButton, TextView artistText, TextView secondaryText,
            TextView previousButton, TextView detailText, TextView saveButton, TextView shareButton, View playerOverlay,
            PlayerView playerView, TextView playPauseButton, AppCompatSeekBar seekBar, Toolbar toolbar,
            TextView deleteButton) {
        this.rootView = rootView;
        this.resetButton = resetButton;
        this.artistText = artistText;
        this.secondaryText = secondaryText;
        this.previousButton = previousButton;
        this.detailText = detailText;
        this.saveButton = saveButton;
        this.shareButton = shareButton;
        this.playerOverlay = playerOverlay;
        this.playerView = playerView;
        this.playPauseButton = playPauseButton;
        this.seekBar = seekBar;
        this.toolbar = toolbar;
        this.deleteButton = deleteButton;
    }

    /**
     * Returns the same rootView object given to the constructor; no lookup happens here.
     */
    public View getRoot() {
        return rootView;
    }
}
