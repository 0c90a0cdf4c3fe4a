/*
 * The result screen's views are held in public final fields that the result screen reads directly.
 * The holder itself does no lookup: ResultActivity finds each view and passes it to the
 * constructor, and getRoot returns the root to be shown.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import ai.vocal.remover.splitter.ui.view.WaveBarsView;

/**
 * View binding of layout activity_result (ResultActivity, which looks the views up itself): the
 * first file's name, waveform, play button and seek bar, the list with its count and total size,
 * and the free-export limit banner.
 */
public final class ActivityResultBinding {
    /**
     * Every field is set once in the constructor and never changes. Only the root also has a
     * getter.
     */
    public final ConstraintLayout rootView;
    /** Plays or pauses the first file. */
    public final ImageView imageButton;
    public final TextView headerText;
    public final View headerDivider;
    public final TextView labelText;
    public final TextView countText;
    public final TextView sizeText;
    public final TextView nameText;
    public final View limitDivider;
    public final TextView limitActionText;
    public final TextView limitMessageText;
    public final LinearLayout limitLayout;
    public final RecyclerView recyclerView;
    public final WaveBarsView waveBars;
    public final AppCompatSeekBar seekBar;
    public final Toolbar toolbar;

    /**
     * The parameters run in the same order as the fields and are stored without any check, so a
     * null argument stays null. Many parameters share a type (eight TextViews, two Views), so
     * swapping two of them still compiles but binds the wrong view to a field.
     */
    public ActivityResultBinding(ConstraintLayout rootView, ImageView imageButton, TextView headerText,
            View headerDivider, TextView labelText, TextView countText, TextView sizeText, TextView nameText,
            View limitDivider, TextView limitActionText, TextView limitMessageText, LinearLayout limitLayout,
            RecyclerView recyclerView, WaveBarsView waveBars, AppCompatSeekBar seekBar, Toolbar toolbar) {
        this.rootView = rootView;
        this.imageButton = imageButton;
        this.headerText = headerText;
        this.headerDivider = headerDivider;
        this.labelText = labelText;
        this.countText = countText;
        this.sizeText = sizeText;
        this.nameText = nameText;
        this.limitDivider = limitDivider;
        this.limitActionText = limitActionText;
        this.limitMessageText = limitMessageText;
        this.limitLayout = limitLayout;
        this.recyclerView = recyclerView;
        this.waveBars = waveBars;
        this.seekBar = seekBar;
        this.toolbar = toolbar;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
