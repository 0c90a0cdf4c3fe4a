/*
 * Holds the six views of a picker layout as final fields, filled once by the constructor from
 * views the picker has already found. Nothing here inflates or looks views up, so a layout change
 * means updating the picker's lookups and this constructor together.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import ai.vocal.remover.splitter.ui.view.PreloadRecyclerView;

/**
 * The views of the audio and video pickers' layouts; the pickers look them up themselves and hand
 * them in.
 */
public final class SelectorBinding {
    public final ConstraintLayout rootView;
    public final TextView nextButton;
    public final ImageView arrowView;
    public final PreloadRecyclerView recyclerView;
    public final Toolbar toolbar;
    public final TextView titleText;

    public SelectorBinding(ConstraintLayout rootView, TextView nextButton, ImageView arrowView,
            PreloadRecyclerView recyclerView, Toolbar toolbar, TextView titleText) {
        this.rootView = rootView;
        this.nextButton = nextButton;
        this.arrowView = arrowView;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
        this.titleText = titleText;
    }

    /**
     * Returns the root ConstraintLayout typed as a plain View; callers that need the layout type
     * read rootView directly.
     */
    public View getRoot() {
        return rootView;
    }
}
