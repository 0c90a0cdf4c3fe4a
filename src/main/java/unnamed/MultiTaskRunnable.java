/*
 * Runs one of five tasks picked by kind, each casting its four untyped arguments in a fixed order;
 * any other kind does nothing. Kind 1 starts an endless glow sweep in a showing bottom-sheet
 * dialog and hands the animator back through a one-element array. Kind 2 analyzes audio at
 * background priority, derives tempo and key, starts the karaoke engine, schedules UI work and
 * then cleans up a temp file. Kind 3 applies pitch data to the karaoke views and resyncs playback.
 * Kinds 6 and 7 run lyric recognition or chord detection unless cancelled and post the result,
 * possibly null, to a handler.
 */
package unnamed;

import ai.vocal.remover.splitter.R;
import ai.vocal.remover.splitter.ui.activity.KaraokeActivity;
import ai.vocal.remover.splitter.ui.activity.SplitterActivity;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import androidx.lifecycle.LifecycleOwnerKt;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import engine.AudioAnalyzer;

import java.io.File;
import java.util.List;
import java.util.concurrent.ExecutorService;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;
import kotlin.io.FilesKt;
import kotlin.text.Charsets;

public final class MultiTaskRunnable implements Runnable {
    public final int kind;
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;
    public final Object fourthArg;

    public MultiTaskRunnable(Object obj, Object obj2, Object obj3, Object obj4, int i) {
        this.kind = i;
        this.firstArg = obj;
        this.secondArg = obj2;
        this.thirdArg = obj3;
        this.fourthArg = obj4;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1: {
                Dialog dialog = (BottomSheetDialog) this.firstArg;
                ObjectAnimator[] animatorHolder = (ObjectAnimator[]) this.secondArg;
                View container = (View) this.thirdArg;
                View root = (View) this.fourthArg;
                if (dialog.isShowing()) {
                    View glowView = root.findViewById(R.id.glow_view);
                    container.setClipToOutline(true);
                    ObjectAnimator animator = null;
                    // Animates only when system animations are enabled and both views are laid out
                    // with nonzero width; otherwise null is published below.
                    if (ValueAnimator.areAnimatorsEnabled() && container.getWidth() > 0 && glowView.getWidth() > 0) {
                        // The glow sweeps across the container, then back, once per cycle
                        float startX = -glowView.getWidth() * 1.5F;
                        // Example: a glow 100 px wide in a 300 px container gives startX = -150
                        // and endX = 50 + 300 = 350, so the glow starts fully left of the
                        // container and ends past its right edge.
                        float containerWidth = container.getWidth();
                        float endX = glowView.getWidth() * 0.5F + containerWidth;
                        // Float division: 1200 / 8400 = 1/7 ≈ 0.143, so in the 8400 ms cycle the
                        // glow reaches endX at 1200 ms, holds until 4200 ms (0.5), returns to
                        // startX by about 5400 ms (0.643) and rests there until the cycle
                        // restarts.
                        float sweepFraction = 1200.0F / 8400L;
                        AccelerateDecelerateInterpolator interpolator = new AccelerateDecelerateInterpolator();
                        Keyframe sweepIn = Keyframe.ofFloat(sweepFraction, endX);
                        sweepIn.setInterpolator(interpolator);
                        Keyframe sweepOut = Keyframe.ofFloat(sweepFraction + 0.5F, startX);
                        sweepOut.setInterpolator(interpolator);
                        Keyframe[] keyframes = new Keyframe[5];
                        keyframes[0] = Keyframe.ofFloat(0.0F, startX);
                        keyframes[1] = sweepIn;
                        keyframes[2] = Keyframe.ofFloat(0.5F, endX);
                        keyframes[3] = sweepOut;
                        keyframes[4] = Keyframe.ofFloat(1.0F, startX);
                        PropertyValuesHolder[] holders = new PropertyValuesHolder[1];
                        holders[0] = PropertyValuesHolder.ofKeyframe(View.TRANSLATION_X, keyframes);
                        animator = ObjectAnimator.ofPropertyValuesHolder(glowView, holders);
                        animator.setDuration(8400L);
                        // -1 is ValueAnimator.INFINITE and repeat mode 1 is RESTART; the linear
                        // overall interpolator maps keyframe fractions straight to time, while
                        // each moving keyframe eases on its own.
                        animator.setRepeatCount(-1);
                        animator.setRepeatMode(1);
                        animator.setInterpolator(new LinearInterpolator());
                        animator.start();
                    }
                    // When the dialog is no longer showing the array is left untouched; otherwise
                    // it receives the running animator or null.
                    animatorHolder[0] = animator;
                }
                return;
            }
            case 2: {
                File audioFile = (File) this.firstArg;
                KaraokeActivity activity = (KaraokeActivity) this.secondArg;
                CacheEntry entry = (CacheEntry) this.thirdArg;
                File tempFile = (File) this.fourthArg;
                ExecutorService executor = KaraokeActivity.cleanupExecutor;
                // 10 is Process.THREAD_PRIORITY_BACKGROUND, so the analysis yields to foreground
                // work.
                android.os.Process.setThreadPriority(10);
                try {
                    float[] features = AudioAnalyzer.analyze(audioFile.getAbsolutePath(), 240);
                    TrackInfo trackInfo;
                    // Only index 0 (tempo) and index 2 (key index, truncated to int) are read, yet
                    // at least four values are required.
                    if (features != null && features.length >= 4) {
                        float tempoValue = features[0];
                        int keyIndex = (int) features[2];
                        Integer tempo;
                        // Tempo is kept only within 40..200 inclusive and rounded: 128.4 gives
                        // 128, 215 gives null; key indexes outside 0..23 also give null.
                        if (tempoValue >= 40.0F && tempoValue <= 200.0F) {
                            tempo = Math.round(tempoValue);
                        } else {
                            tempo = null;
                        }
                        Integer key;
                        if (keyIndex >= 0 && keyIndex < 24) {
                            key = keyIndex;
                        } else {
                            key = null;
                        }
                        trackInfo = new TrackInfo(tempo, key);
                        // Example: features {128.4, 0, 30, 0} yield TrackInfo(128, null); when
                        // both values are rejected no TrackInfo is kept, so later code sees null
                        // rather than an empty object.
                        if (tempo == null && key == null) {
                            trackInfo = null;
                        }
                    } else {
                        trackInfo = null;
                    }
                    activity.trackInfo = trackInfo;
                    KaraokeEngine engine = activity.karaokeEngine;
                    // An unset karaokeEngine throws here; since this is inside the try, the throw
                    // skips the engine start and UI updates but still reaches the finally cleanup.
                    if (engine == null) {
                        Intrinsics.throwUninitializedPropertyAccessException(SharedUtils.decodeString(6713616504890828083L));
                        throw null;
                    }
                    // The engine gets the bpm and key, or nulls when no track info was derived.
                    engine.startWithTrack(entry, trackInfo != null ? trackInfo.bpm : null, trackInfo != null ? trackInfo.key : null);
                    AppServices.launch(LifecycleOwnerKt.getLifecycleScope(activity), null, new Continuation(activity, entry, trackInfo, null, 7), 3);
                    activity.runOnUiThread(new PoolTask(activity, 25, trackInfo));
                } catch (Throwable throwable) {
                    SharedUtils.decodeString(6713616530660631859L);
                    SharedUtils.decodeString(6713616599380108595L);
                } finally {
                    // Runs whether analysis succeeded or threw, but only while the activity's busy
                    // flag is set: the temp file is deleted and the activity's audioFile cleared
                    // if it refers to that same file.
                    if (activity.isBusy.get()) {
                        if (tempFile != null) {
                            tempFile.delete();
                        }
                        if (Intrinsics.areEqual(activity.audioFile, tempFile)) {
                            activity.audioFile = null;
                        }
                    }
                }
                return;
            }
            case 3: {
                PitchTable pitchTrack = (PitchTable) this.firstArg;
                KaraokeActivity activity = (KaraokeActivity) this.secondArg;
                float[] peaks = (float[]) this.thirdArg;
                Object notes = this.fourthArg;
                // A missing pitch track only shows a status string; the timing rebuild and
                // playback sync after this branch run in both cases.
                if (pitchTrack == null) {
                    ExecutorService executor = KaraokeActivity.cleanupExecutor;
                    activity.setStatus(activity.getString(2131952007), true);
                } else {
                    // Peaks are optional, while the notes are stored and applied regardless and
                    // must be a List for the cast below.
                    if (peaks != null) {
                        SplitterViewHolder binding = activity.binding;
                        if (binding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException(SharedUtils.decodeString(6713616741114029363L));
                            throw null;
                        }
                        binding.waveBarsView.setPeaks(peaks);
                    }
                    activity.pitchNotes = notes;
                    SplitterViewHolder binding = activity.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException(SharedUtils.decodeString(6713616775473767731L));
                        throw null;
                    }
                    binding.pitchRollView.setNotes((List) notes);
                    // The track list is refreshed only while karaoke is playing.
                    if (activity.karaokeState == KaraokeState.PLAYING) {
                        activity.updateTrackListState();
                    }
                }
                activity.buildKaraokeTimings();
                PcmAudioPlayer player = activity.audioPlayer2;
                // Resyncs to the player's current position, or to 0 when no player exists.
                KaraokeActivity.syncPlaybackPosition(activity, player != null ? player.currentPosition() : 0L);
                return;
            }
            case 6: {
                SplitterActivity activity = (SplitterActivity) this.firstArg;
                LyricsRecognizer decoder = (LyricsRecognizer) this.secondArg;
                File source = (File) this.thirdArg;
                File offsetFile = (File) this.fourthArg;
                int count = SplitterActivity.instanceCount;
                // 0 is Process.THREAD_PRIORITY_DEFAULT, normal priority for this worker.
                android.os.Process.setThreadPriority(0);
                // A cancelled activity gets no callback at all.
                if (!activity.cancelled) {
                    TimedLyrics result = null;
                    long offsetMs = 0L;
                    // Any failure here, including a null path or an unset trackInfo, is caught and
                    // leaves result null.
                    try {
                        String absolutePath = source.getAbsolutePath();
                        Intrinsics.checkNotNullParameter(absolutePath, SharedUtils.decodeString(6713735192017085747L));
                        AudioMeta state = activity.trackInfo;
                        if (state == null) {
                            Intrinsics.throwUninitializedPropertyAccessException(SharedUtils.decodeString(6713735290801333555L));
                            throw null;
                        }
                        result = decoder.recognize(absolutePath, offsetFile, state.duration, false);
                    } catch (Throwable throwable) {
                        SharedUtils.decodeString(6713735329456039219L);
                        SharedUtils.decodeString(6713735411060417843L);
                    }
                    // The offset is read only after a successful recognition with an existing
                    // offset file; optLong gives 0 when offset_ms is absent, while a file holding
                    // {"offset_ms": 350} gives 350.
                    if (result != null && offsetFile != null && offsetFile.isFile()) {
                        try {
                            offsetMs = new JSONObject(FilesKt.readText(offsetFile, Charsets.UTF_8)).optLong("offset_ms");
                        } catch (Exception exception) {
                            // Unreadable offset data keeps the offset at zero
                        }
                    }
                    // Posted even when recognition failed, so the callback can receive a null
                    // result with a zero offset.
                    activity.handler.post(new SegmentCallback(activity, result, offsetMs, decoder));
                }
                return;
            }
            case 7: {
                SplitterActivity activity = (SplitterActivity) this.firstArg;
                ChordDetector detector = (ChordDetector) this.secondArg;
                File source = (File) this.thirdArg;
                File cacheFile = (File) this.fourthArg;
                int count = SplitterActivity.instanceCount;
                android.os.Process.setThreadPriority(0);
                // As with kind 6, a cancelled activity gets no callback.
                if (!activity.cancelled) {
                    CancelScreenBinding chords = null;
                    // A failure in the path check or in loadOrAnalyze leaves chords null, and that
                    // null is still posted.
                    try {
                        String absolutePath = source.getAbsolutePath();
                        Intrinsics.checkNotNullParameter(absolutePath, SharedUtils.decodeString(6713733370950952243L));
                        chords = detector.loadOrAnalyze(cacheFile, absolutePath);
                    } catch (Throwable throwable) {
                        SharedUtils.decodeString(6713733469735200051L);
                        SharedUtils.decodeString(6713733534159709491L);
                    }
                    activity.handler.post(new CallbackRunnable(activity, 17, chords));
                }
                return;
            }
        }
    }
}
