/*
 * Executes one deferred callback chosen by kind, passing the stored target and argument into
 * activity, fragment or recorder code. Several kinds turn ffmpeg-kit Statistics into a
 * whole-number percentage on a visible progress dialog. For SplitterActivity the kinds chain: kind
 * 15 analyzes a file at background priority and posts kind 18 with the result, and kind 16 parses
 * and saves lyrics and posts kind 19, each through the activity's handler. Kinds 17, 18 and 19
 * change activity state only while the activity is not finishing or destroyed, then refresh its
 * views, and 17 and 18 may start playback.
 */
package unnamed;

import ai.vocal.remover.splitter.selector.ui.VideoTrimActivity;
import ai.vocal.remover.splitter.ui.activity.MixActivity;
import ai.vocal.remover.splitter.ui.activity.MusicEditorActivity;
import ai.vocal.remover.splitter.ui.activity.SplitterActivity;
import ai.vocal.remover.splitter.ui.fragment.KaraokeTabFragment;
import ai.vocal.remover.splitter.ui.fragment.SeparateTabFragment;
import ai.vocal.remover.splitter.ui.onboarding.OnboardingActivity;
import ai.vocal.remover.splitter.ui.view.ProgressFragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.antonkarpenko.ffmpegkit.Statistics;

import engine.AudioAnalyzer;

import java.io.File;
import java.math.BigDecimal;

import kotlin.io.FilesKt;
import kotlin.jvm.internal.Intrinsics;

// Runs one of several posted callbacks; kind selects which one.
public final class CallbackRunnable implements Runnable {
    /**
     * Selects the branch in run; a value with no matching case makes run do nothing.
     */
    public final int kind;
    /**
     * Receiver of the callback, whose expected type depends on kind; kind 16 takes the lyrics
     * result here rather than an activity.
     */
    public final Object target;
    /**
     * Payload cast in run to the type its kind expects; kinds 17, 18 and 19 accept null here and
     * branch on it.
     */
    public final Object argument;

    /**
     * Arguments come as target, kind, argument, which differs from the field order; the callbacks
     * posted inside run use this order too.
     */
    public CallbackRunnable(Object target, int kind, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        boolean flag = false;
        TimedLyrics lyrics = null;
        TrackInfo trackInfo = null;
        Long lengthMs = null;
        // Carries a result from a branch to its follow-up post, or a non-null marker for a found
        // duration; it stays null when nothing was produced.
        Object value = null;
        int one = 1;
        switch (kind) {
            case 0: {
                KaraokeRecorder recorder = (KaraokeRecorder) this.target;
                String message = (String) this.argument;
                recorder.listener.onMessage(message, null);
                return;
            }
            case 1:
                KaraokeTabFragment.shareRecord((Context) this.target, (ExportRecord) this.argument);
                return;
            case 3: {
                MixActivity activity = (MixActivity) this.target;
                Statistics frame = (Statistics) this.argument;
                DialogFragment progressFragment = activity.progressFragment;
                // Progress is reported only while the dialog is showing, so frames that arrive
                // after it closes are dropped.
                if (progressFragment != null && progressFragment.isVisible()) {
                    double fraction = frame.time;
                    ProgressFragment fragment = activity.progressFragment;
                    Long audioLength;
                    AudioMeta audioMeta;
                    if (fragment != null && (audioMeta = fragment.getAudioMeta()) != null) {
                        audioLength = audioMeta.duration;
                    } else {
                        audioLength = null;
                    }
                    // A missing or zero duration skips the update, which keeps the division below
                    // from dividing by zero.
                    if (audioLength != null && audioLength > 0L) {
                        BigDecimal decimal = new BigDecimal(fraction).multiply(new BigDecimal(100));
                        ProgressFragment currentFragment = activity.progressFragment;
                        if (currentFragment != null) {
                            AudioMeta currentMeta = currentFragment.getAudioMeta();
                            if (currentMeta != null) {
                                lengthMs = currentMeta.duration;
                                value = lengthMs;
                            }
                        }
                        Intrinsics.checkNotNull(value);
                        long longValue = (long) lengthMs;
                        // Percent is time times 100 over duration, rounded half up to zero
                        // decimals; for time 1234 and duration 5000 that is 123400 / 5000 = 24.68,
                        // shown as 25.
                        String percent = decimal.divide(new BigDecimal(longValue), 0, 4).toString();
                        Intrinsics.checkNotNullExpressionValue(percent, SharedUtils.decodeString(6713708889637365043L));
                        ProgressFragment progressView = activity.progressFragment;
                        if (progressView != null) {
                            // Scale 0 gives a string with no decimal point, so parseInt can read
                            // it.
                            progressView.setProgress(Integer.parseInt(percent));
                        }
                    }
                }
                return;
            }
            case 4: {
                MusicEditorActivity editor = (MusicEditorActivity) this.target;
                Statistics frame = (Statistics) this.argument;
                DialogFragment progressFragment = editor.progressFragment;
                if (progressFragment != null && progressFragment.isVisible()) {
                    double fraction = frame.time;
                    AudioMeta sourceInfo = editor.sourceInfo;
                    if (sourceInfo != null) {
                        lengthMs = sourceInfo.duration;
                        value = lengthMs;
                    }
                    // Duration comes from the editor's source info instead of the dialog; the same
                    // percent rule as kind 3 follows.
                    if (value != null && (long) lengthMs > 0L) {
                        BigDecimal decimal = new BigDecimal(fraction).multiply(new BigDecimal(100));
                        long longValue = (long) lengthMs;
                        String percent = decimal.divide(new BigDecimal(longValue), 0, 4).toString();
                        Intrinsics.checkNotNullExpressionValue(percent, SharedUtils.decodeString(6713645972661445939L));
                        ProgressFragment fragment = editor.progressFragment;
                        if (fragment != null) {
                            fragment.setProgress(Integer.parseInt(percent));
                        }
                    }
                }
                return;
            }
            case 6: {
                ViewGroup container = (FrameLayout) this.target;
                View view = (View) this.argument;
                int initialStep = OnboardingActivity.initialStep;
                container.removeView(view);
                return;
            }
            case 11:
                SeparateTabFragment.shareJob((Context) this.target, (ExportJob) this.argument);
                return;
            case 12:
                SeparateTabFragment.confirmJobDelete((SeparateTabFragment) this.target, (ExportJob) this.argument);
                return;
            case 15: {
                SplitterActivity activity = (SplitterActivity) this.target;
                File file = (File) this.argument;
                int instanceCount = SplitterActivity.instanceCount;
                // Priority 10 is Android's background level, so the analysis runs below
                // normal-priority threads.
                android.os.Process.setThreadPriority(10);
                if (!activity.released) {
                    try {
                        // The number 180 is passed through unchanged; a throw from the analyzer
                        // leaves value null.
                        value = AudioAnalyzer.analyze(file.getAbsolutePath(), 180);
                    } catch (Throwable e) {
                        SharedUtils.decodeString(6713733070303241523L);
                        SharedUtils.decodeString(6713733151907620147L);
                    }
                    // The result, or null after a failure, goes to kind 18 through the activity
                    // handler, so the state change happens where that handler runs.
                    activity.handler.post(new CallbackRunnable(activity, 18, value));
                }
                return;
            }
            case 16: {
                LyricsResult result = (LyricsResult) this.target;
                SplitterActivity activity = (SplitterActivity) this.argument;
                AudioMeta trackInfoMeta = activity.trackInfo;
                // A missing track info ends in a NullPointerException after Intrinsics.throwUninitializedPropertyAccessException is called.
                if (trackInfoMeta == null) {
                    Intrinsics.throwUninitializedPropertyAccessException(SharedUtils.decodeString(6713735561384273203L));
                    throw null;
                }
                // Lyrics are parsed against the track duration; a null or empty parse leaves value
                // null.
                TimedLyrics parsed = LogUtils.parseLyrics(result, trackInfoMeta.duration);
                if (parsed != null && !parsed.isEmpty()) {
                    lyrics = parsed;
                    value = lyrics;
                }
                // Only non-empty lyrics are saved: under a fixed name in the app's files directory
                // and beside the source audio, named from its base name plus a fixed suffix.
                if (value != null) {
                    File filesDir = activity.getFilesDir();
                    String name = SharedUtils.decodeString(6713735617218848051L);
                    File target = new File(filesDir, name);
                    AudioTrackInfo sourceTrack = activity.sourceTrack;
                    if (sourceTrack != null) {
                        File sourceFile = sourceTrack.file;
                        if (sourceFile != null) {
                            File parentFile = sourceFile.getParentFile();
                            String baseName = FilesKt.getNameWithoutExtension(sourceFile).concat(SharedUtils.decodeString(6713735690233292083L));
                            LogUtils.saveLyrics(new File(parentFile, baseName), target, lyrics);
                        }
                    }
                }
                // Kind 19 is posted even when parsing failed, so it can report the missing lyrics.
                activity.handler.post(new CallbackRunnable(activity, 19, value));
                return;
            }
            case 17: {
                SplitterActivity activity = (SplitterActivity) this.target;
                CancelScreenBinding binding = (CancelScreenBinding) this.argument;
                // State changes are skipped once the activity is released, finishing or destroyed.
                if (!activity.released && !activity.isFinishing() && !activity.isDestroyed()) {
                    activity.chords = binding;
                    // flag is never set, so chordsMissing is true exactly when no binding came
                    // back.
                    activity.chordsMissing = binding == null ? true : flag;
                    // Minus one marks no chord as current for the new data.
                    activity.chordIndex = -1;
                    if (binding == null) {
                        AudioTaskQueue queue = activity.taskQueue;
                        if (queue == null) {
                            Intrinsics.throwUninitializedPropertyAccessException(SharedUtils.decodeString(6713733207742194995L));
                            throw null;
                        }
                        queue.logFailure(SharedUtils.decodeString(6713733280756639027L), null);
                    } else {
                        AudioTaskQueue queue = activity.taskQueue;
                        if (queue == null) {
                            Intrinsics.throwUninitializedPropertyAccessException(SharedUtils.decodeString(6713733315116377395L));
                            throw null;
                        }
                        // Success is logged with the number of chords found.
                        queue.logSuccess(binding.chords.length, null);
                    }
                    if (binding != null) {
                        activity.updateChordList();
                    }
                    activity.updateProgressUi();
                    // Playback starts here only if it was requested, no player exists yet and
                    // chords arrived; kind 18 covers the case where chords are still absent.
                    if (activity.playRequested && activity.player == null && binding != null) {
                        activity.startPlayback();
                        activity.scheduleUiUpdate();
                    }
                    activity.updateSpeedUi();
                    activity.showMetronome();
                }
                return;
            }
            case 18: {
                SplitterActivity activity = (SplitterActivity) this.target;
                float[] values = (float[]) this.argument;
                if (!activity.released && !activity.isFinishing() && !activity.isDestroyed()) {
                    // At least four values are required, though only index 0 as bpm and index 2 as
                    // key are read.
                    if (values != null && values.length >= 4) {
                        float bpm = values[0];
                        int key = (int) values[2];
                        Integer bpmValue;
                        // Bpm outside 40 to 200 is dropped, otherwise rounded: 128.6 becomes 129
                        // and 250.0 becomes null.
                        if (bpm >= 40.0F && bpm <= 200.0F) {
                            bpmValue = Math.round(bpm);
                        } else {
                            bpmValue = null;
                        }
                        Integer keyValue;
                        // Keys are accepted only from 0 to 23; the float is truncated first, so
                        // 5.9 becomes 5.
                        if (key >= 0 && key < 24) {
                            keyValue = key;
                        } else {
                            keyValue = null;
                        }
                        TrackInfo parsedInfo = new TrackInfo(bpmValue, keyValue);
                        // When both parts are rejected, tempoKey is set to null rather than to an
                        // empty TrackInfo.
                        if (bpmValue != null || keyValue != null) {
                            trackInfo = parsedInfo;
                            value = trackInfo;
                        }
                    }
                    activity.tempoKey = trackInfo;
                    activity.updateTitleSubtitle();
                    activity.updateChordUi();
                    // Playback starts only if requested, no player exists and chords are still
                    // null, so it need not wait for chords; kind 17 starts it when chords arrive
                    // with no player yet.
                    if (activity.playRequested && activity.player == null && activity.chords == null) {
                        activity.startPlayback();
                        activity.scheduleUiUpdate();
                    }
                    activity.updateSpeedUi();
                    activity.showMetronome();
                }
                return;
            }
            case 19: {
                SplitterActivity activity = (SplitterActivity) this.target;
                TimedLyrics loaded = (TimedLyrics) this.argument;
                int instanceCount = SplitterActivity.instanceCount;
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    // Null lyrics only show a short toast and leave the activity's lyrics state
                    // unchanged.
                    if (loaded == null) {
                        Toast.makeText(activity, 2131952082, 0).show();
                    } else {
                        activity.lyricsLoaded = true;
                        activity.lyricsAvailable = true;
                        activity.lyricsVisible = true;
                        activity.lyrics = loaded;
                        // New lyrics reset the offset to zero, store what shifting by zero returns
                        // as the shifted lyrics, and set the index to -1 so no line is current
                        // yet.
                        activity.lyricsOffset = 0L;
                        activity.shiftedLyrics = loaded.shift(0L);
                        activity.lyricsDirty = false;
                        activity.lyricIndex = -1;
                        activity.refreshChordsLyrics();
                        activity.updateLyricsUi();
                    }
                }
                return;
            }
            case 25: {
                VideoTrimActivity activity = (VideoTrimActivity) this.target;
                Statistics frame = (Statistics) this.argument;
                DialogFragment progressFragment = activity.progressFragment;
                if (progressFragment != null && progressFragment.isVisible()) {
                    double fraction = frame.time;
                    SongInfo videoItem = activity.videoItem;
                    if (videoItem != null) {
                        lengthMs = videoItem.duration;
                        value = lengthMs;
                    }
                    // Duration comes from the video item; the same percent rule as kind 3 applies.
                    if (value != null && (long) lengthMs > 0L) {
                        BigDecimal decimal = new BigDecimal(fraction).multiply(new BigDecimal(100));
                        long longValue = (long) lengthMs;
                        String percent = decimal.divide(new BigDecimal(longValue), 0, 4).toString();
                        Intrinsics.checkNotNullExpressionValue(percent, SharedUtils.decodeString(6713672618638550323L));
                        ProgressFragment fragment = activity.progressFragment;
                        if (fragment != null) {
                            fragment.setProgress(Integer.parseInt(percent));
                        }
                    }
                }
                return;
            }
        }
    }
}
