package unnamed;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * One binding class for two screens whose layouts have the same shape: a root and nine views, the
 * seventh a toolbar. The video trim screen and the mixer each look the views up themselves and
 * name the positions their own way, so every position is kept under both names (trim name first,
 * then the mixer's); the views are kept as View and cast by the screens.
 */
public final class ActivityTrimBinding {
    public final ConstraintLayout rootView;
    public final View closeButton;
    public final View firstTextView;
    public final View durationText;
    public final View secondTextView;
    public final View doneButton;
    public final View mixView;
    public final View playerView;
    public final View firstImageView;
    public final View progressIndicator;
    public final View secondImageView;
    public final View processText;
    public final View thirdImageView;
    public final View toolbar;
    public final View toolbarTitle;
    public final View thirdTextView;
    public final View trimView;
    public final View fourthTextView;

    public ActivityTrimBinding(ConstraintLayout rootView, View view1, View view2, View view3, View view4, View view5,
            View view6, View toolbar, View view8, View view9) {
        this.rootView = rootView;
        this.closeButton = view1;
        this.firstTextView = view1;
        this.durationText = view2;
        this.secondTextView = view2;
        this.doneButton = view3;
        this.mixView = view3;
        this.playerView = view4;
        this.firstImageView = view4;
        this.progressIndicator = view5;
        this.secondImageView = view5;
        this.processText = view6;
        this.thirdImageView = view6;
        this.toolbar = toolbar;
        this.toolbarTitle = view8;
        this.thirdTextView = view8;
        this.trimView = view9;
        this.fourthTextView = view9;
    }

    public View getRoot() {
        return rootView;
    }
}
