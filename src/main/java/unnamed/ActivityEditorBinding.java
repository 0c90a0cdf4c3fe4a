/*
 * Gathers the editor screen's views into one object whose fields are set only by its constructor,
 * in the same order as the fields. With no inflate or bind here, the caller must find every view
 * and pass it in. No argument is checked for null, so a missing view shows up only when code such
 * as the reset action uses that field.
 */
package unnamed;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import ai.vocal.remover.splitter.audio.edit.view.AudioWaveEditorView;
import ai.vocal.remover.splitter.audio.edit.view.TimeTuningView;

/**
 * View binding of layout activity_music_editor (MusicEditorActivity, which looks the views up
 * itself and checks the layout's other views).
 */
public final class ActivityEditorBinding {
    public final ConstraintLayout rootView;
    public final TextView durationText;
    public final TimeTuningView endTimeView;
    public final TextView exportButton;
    public final TextView fadeText;
    public final ImageView playButton;
    public final ImageView nextButton;
    public final ImageView previousButton;
    public final TextView optionText;
    public final TimeTuningView startTimeView;
    public final Toolbar toolbar;
    /** Trim mode "keep the selection". */
    public final Button firstModeButton;
    /** Trim mode "remove the selection". */
    public final Button secondModeButton;
    public final TextView resetButton;
    /**
     * The reset action reads this view's duration to select the whole track.
     */
    public final AudioWaveEditorView waveView;
    public final ImageView zoomInButton;
    public final ImageView zoomOutButton;

    /**
     * Arguments are positional, and there are five TextViews and five ImageViews among them.
     * Swapping two arguments of the same type still compiles but binds the wrong view to a field.
     */
    public ActivityEditorBinding(ConstraintLayout rootView, TextView durationText, TimeTuningView endTimeView,
            TextView exportButton, TextView fadeText, ImageView playButton, ImageView nextButton,
            ImageView previousButton, TextView optionText, TimeTuningView startTimeView, Toolbar toolbar,
            Button firstModeButton, Button secondModeButton, TextView resetButton, AudioWaveEditorView waveView,
            ImageView zoomInButton, ImageView zoomOutButton) {
        this.rootView = rootView;
        this.durationText = durationText;
        this.endTimeView = endTimeView;
        this.exportButton = exportButton;
        this.fadeText = fadeText;
        this.playButton = playButton;
        this.nextButton = nextButton;
        this.previousButton = previousButton;
        this.optionText = optionText;
        this.startTimeView = startTimeView;
        this.toolbar = toolbar;
        this.firstModeButton = firstModeButton;
        this.secondModeButton = secondModeButton;
        this.resetButton = resetButton;
        this.waveView = waveView;
        this.zoomInButton = zoomInButton;
        this.zoomOutButton = zoomOutButton;
    }

    /**
     * Gives the layout's top view, the same object as rootView.
     */
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
