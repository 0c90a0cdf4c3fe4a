package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import ai.vocal.remover.splitter.audio.edit.view.MixView;

/**
 * View binding of layout activity_mix (MixActivity, which looks the views up itself): the add,
 * volume, trim and remove texts, the timeline and the play, rewind and mix images.
 */
public final class ActivityMixBinding {
    public final ConstraintLayout rootView;
    /** Adds a track. */
    public final TextView firstTextView;
    /** The selected track's volume. */
    public final TextView secondTextView;
    public final MixView mixView;
    /** Plays or pauses every track. */
    public final ImageView firstImageView;
    /** Mixes the tracks into one file. */
    public final ImageView secondImageView;
    /** Rewinds every track to the start. */
    public final ImageView thirdImageView;
    public final Toolbar toolbar;
    /** Trims the selected track. */
    public final TextView thirdTextView;
    /** Removes the selected track. */
    public final TextView fourthTextView;

    public ActivityMixBinding(ConstraintLayout rootView, TextView firstTextView, TextView secondTextView,
            MixView mixView, ImageView firstImageView, ImageView secondImageView, ImageView thirdImageView,
            Toolbar toolbar, TextView thirdTextView, TextView fourthTextView) {
        this.rootView = rootView;
        this.firstTextView = firstTextView;
        this.secondTextView = secondTextView;
        this.mixView = mixView;
        this.firstImageView = firstImageView;
        this.secondImageView = secondImageView;
        this.thirdImageView = thirdImageView;
        this.toolbar = toolbar;
        this.thirdTextView = thirdTextView;
        this.fourthTextView = fourthTextView;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
