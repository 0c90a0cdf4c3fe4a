/*
 * Holds typed references to the 76 views of one screen, from the root ConstraintLayout to the
 * toolbar and tempo controls. The constructor copies each argument into its matching final field
 * in declaration order, with no null checks, view lookups or listeners. The holder never changes
 * after construction and does no work on its own; callers read the fields directly.
 */
package unnamed;

import ai.vocal.remover.splitter.ui.view.LedMeterView;
import ai.vocal.remover.splitter.ui.view.LyricLineView;
import ai.vocal.remover.splitter.ui.view.PitchRollView;
import ai.vocal.remover.splitter.ui.view.ScoreTimelineView;
import ai.vocal.remover.splitter.ui.view.WaveBarsView;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class SplitterViewHolder {
    /**
     * The only ConstraintLayout field, and the first constructor parameter.
     */
    public final ConstraintLayout rootLayout;
    /**
     * One of six SeekBar fields. This class sets no ranges or listeners on any of them.
     */
    public final SeekBar progressSeekBar;
    public final TextView timeCurrentText;
    public final TextView timeTotalText;
    public final SeekBar volumeSeekBar;
    public final TextView titleText;
    public final TextView artistText;
    public final TextView statusText;
    public final LinearLayout controlsRow;
    public final LinearLayout trackRow;
    public final TextView labelText;
    public final LinearLayout trackPanel;
    public final TextView infoText;
    public final TextView infoLabel;
    public final SwitchCompat autoSwitch;
    public final TextView switchLabel;
    public final LinearLayout switchRow;
    public final LinearLayout segmentContainer;
    public final TextView settingsTitle;
    public final TextView settingsValue;
    public final TextView settingsHint;
    public final SeekBar settingsSeekBar;
    public final TextView settingsLabel;
    /**
     * Custom view. Five custom types from the app's view package appear here, with LedMeterView
     * used twice, as leftMeter and rightMeter.
     */
    public final WaveBarsView waveBarsView;
    public final FrameLayout waveFrame;
    public final LyricLineView lyricView;
    public final TextView elapsedText;
    public final TextView durationText;
    public final ImageView playIcon;
    public final TextView speedText;
    public final TextView pitchText;
    public final TextView scoreText;
    public final TextView noteText;
    public final SeekBar gainSeekBar;
    public final TextView gainText;
    public final ImageView gainIcon;
    public final LinearLayout gainPanel;
    public final TextView hintText;
    public final PitchRollView pitchRollView;
    public final LinearLayout pitchPanel;
    public final LinearLayout rollPanel;
    public final ProgressBar loadingProgress;
    public final TextView loadingText;
    public final ImageView sheetIcon;
    public final TextView sheetTitle;
    public final LinearLayout sheetPanel;
    public final LinearLayout sheetContent;
    public final TextView sheetText;
    public final LedMeterView leftMeter;
    public final LinearLayout meterPanel;
    public final LedMeterView rightMeter;
    public final ImageView meterIcon;
    public final LinearLayout bottomPanel;
    public final ScrollView contentScroll;
    public final TextView modeText;
    public final TextView modeLabel;
    /**
     * modeGroup and modeOptionA to modeOptionC are separate fields; nothing here links the buttons
     * to the group.
     */
    public final RadioGroup modeGroup;
    public final RadioButton modeOptionA;
    public final RadioButton modeOptionB;
    public final RadioButton modeOptionC;
    public final TextView footerText;
    public final TextView footerLabel;
    public final ScoreTimelineView timelineView;
    public final LinearLayout timelinePanel;
    public final ImageView timelineIcon;
    public final FrameLayout overlayFrame;
    public final SeekBar positionSeekBar;
    public final LinearLayout actionPanel;
    public final LinearLayout optionPanel;
    /**
     * Typed only as View, so callers can use it only through the base View API unless they cast.
     */
    public final View dividerView;
    public final ImageView menuIcon;
    public final TextView menuText;
    /**
     * AndroidX Toolbar. Like autoSwitch's SwitchCompat, it comes from appcompat rather than the
     * platform widget package.
     */
    public final Toolbar toolbar;
    public final SeekBar tempoSeekBar;
    public final TextView tempoText;
    public final LinearLayout tempoPanel;

    /**
     * Takes 76 parameters matched by position. Many share a type such as TextView or LinearLayout,
     * so swapping two of the same type still compiles but binds the wrong view to a field.
     */
    public SplitterViewHolder(
        ConstraintLayout rootLayout,
        SeekBar progressSeekBar,
        TextView timeCurrentText,
        TextView timeTotalText,
        SeekBar volumeSeekBar,
        TextView titleText,
        TextView artistText,
        TextView statusText,
        LinearLayout controlsRow,
        LinearLayout trackRow,
        TextView labelText,
        LinearLayout trackPanel,
        TextView infoText,
        TextView infoLabel,
        SwitchCompat autoSwitch,
        TextView switchLabel,
        LinearLayout switchRow,
        LinearLayout segmentContainer,
        TextView settingsTitle,
        TextView settingsValue,
        TextView settingsHint,
        SeekBar settingsSeekBar,
        TextView settingsLabel,
        WaveBarsView waveBarsView,
        FrameLayout waveFrame,
        LyricLineView lyricView,
        TextView elapsedText,
        TextView durationText,
        ImageView playIcon,
        TextView speedText,
        TextView pitchText,
        TextView scoreText,
        TextView noteText,
        SeekBar gainSeekBar,
        TextView gainText,
        ImageView gainIcon,
        LinearLayout gainPanel,
        TextView hintText,
        PitchRollView pitchRollView,
        LinearLayout pitchPanel,
        LinearLayout rollPanel,
        ProgressBar loadingProgress,
        TextView loadingText,
        ImageView sheetIcon,
        TextView sheetTitle,
        LinearLayout sheetPanel,
        LinearLayout sheetContent,
        TextView sheetText,
        LedMeterView leftMeter,
        LinearLayout meterPanel,
        LedMeterView rightMeter,
        ImageView meterIcon,
        LinearLayout bottomPanel,
        ScrollView contentScroll,
        TextView modeText,
        TextView modeLabel,
        RadioGroup modeGroup,
        RadioButton modeOptionA,
        RadioButton modeOptionB,
        RadioButton modeOptionC,
        TextView footerText,
        TextView footerLabel,
        ScoreTimelineView timelineView,
        LinearLayout timelinePanel,
        ImageView timelineIcon,
        FrameLayout overlayFrame,
        SeekBar positionSeekBar,
        LinearLayout actionPanel,
        LinearLayout optionPanel,
        View dividerView,
        ImageView menuIcon,
        TextView menuText,
        Toolbar toolbar,
        SeekBar tempoSeekBar,
        TextView tempoText,
        LinearLayout tempoPanel
    ) {
        // Plain assignment: the stored objects are the caller's own views, and a null argument
        // leaves a null field.
        this.rootLayout = rootLayout;
        this.progressSeekBar = progressSeekBar;
        this.timeCurrentText = timeCurrentText;
        this.timeTotalText = timeTotalText;
        this.volumeSeekBar = volumeSeekBar;
        this.titleText = titleText;
        this.artistText = artistText;
        this.statusText = statusText;
        this.controlsRow = controlsRow;
        this.trackRow = trackRow;
        this.labelText = labelText;
        this.trackPanel = trackPanel;
        this.infoText = infoText;
        this.infoLabel = infoLabel;
        this.autoSwitch = autoSwitch;
        this.switchLabel = switchLabel;
        this.switchRow = switchRow;
        this.segmentContainer = segmentContainer;
        this.settingsTitle = settingsTitle;
        this.settingsValue = settingsValue;
        this.settingsHint = settingsHint;
        this.settingsSeekBar = settingsSeekBar;
        this.settingsLabel = settingsLabel;
        this.waveBarsView = waveBarsView;
        this.waveFrame = waveFrame;
        this.lyricView = lyricView;
        this.elapsedText = elapsedText;
        this.durationText = durationText;
        this.playIcon = playIcon;
        this.speedText = speedText;
        this.pitchText = pitchText;
        this.scoreText = scoreText;
        this.noteText = noteText;
        this.gainSeekBar = gainSeekBar;
        this.gainText = gainText;
        this.gainIcon = gainIcon;
        this.gainPanel = gainPanel;
        this.hintText = hintText;
        this.pitchRollView = pitchRollView;
        this.pitchPanel = pitchPanel;
        this.rollPanel = rollPanel;
        this.loadingProgress = loadingProgress;
        this.loadingText = loadingText;
        this.sheetIcon = sheetIcon;
        this.sheetTitle = sheetTitle;
        this.sheetPanel = sheetPanel;
        this.sheetContent = sheetContent;
        this.sheetText = sheetText;
        this.leftMeter = leftMeter;
        this.meterPanel = meterPanel;
        this.rightMeter = rightMeter;
        this.meterIcon = meterIcon;
        this.bottomPanel = bottomPanel;
        this.contentScroll = contentScroll;
        this.modeText = modeText;
        this.modeLabel = modeLabel;
        this.modeGroup = modeGroup;
        this.modeOptionA = modeOptionA;
        this.modeOptionB = modeOptionB;
        this.modeOptionC = modeOptionC;
        this.footerText = footerText;
        this.footerLabel = footerLabel;
        this.timelineView = timelineView;
        this.timelinePanel = timelinePanel;
        this.timelineIcon = timelineIcon;
        this.overlayFrame = overlayFrame;
        this.positionSeekBar = positionSeekBar;
        this.actionPanel = actionPanel;
        this.optionPanel = optionPanel;
        this.dividerView = dividerView;
        this.menuIcon = menuIcon;
        this.menuText = menuText;
        this.toolbar = toolbar;
        this.tempoSeekBar = tempoSeekBar;
        this.tempoText = tempoText;
        this.tempoPanel = tempoPanel;
    }
}
