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
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.material.button.MaterialButton;
import com.google.common.util.concurrent.ListenableFuture;

import engine.AudioAnalyzer;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Future;

// Runs one of several posted callbacks; kind selects which one.
public final class CallbackRunnable implements Runnable {
    /**
     * The kind decides the runtime types of target and argument; a kind paired with objects of
     * other types fails with ClassCastException at the first cast.
     */
    public final int kind;
    public final Object target;
    public final Object argument;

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
        Object value = null;
        int one = 1;
        // The shared locals start as false and null; each case sets only the ones it uses, and a
        // null value tells later steps that nothing usable was produced.
        switch (kind) {
            case 0: {
                KaraokeRecorder recorder = (KaraokeRecorder) this.target;
                String message = (String) this.argument;
                recorder.listener.onMessage(message, null);
                return;
            }
            case 1:
                KaraokeTabFragment.shareRecording((Context) this.target, (Record) this.argument);
                return;
            case 2: {
                MaterialButton button = (MaterialButton) this.target;
                Runnable action = (Runnable) this.argument;
                int[] styleAttrs = MaterialButton.f0;
                action.run();
                // Stored layout params are applied once after the action and then cleared, so a
                // later run leaves the layout alone; requestLayout is called either way.
                LinearLayout.LayoutParams params = button.R;
                if (params != null) {
                    button.setLayoutParams(params);
                    button.R = null;
                    button.O = -2.1474836E09F;
                }
                button.requestLayout();
                return;
            }
            case 3: {
                MixActivity activity = (MixActivity) this.target;
                FrameData frame = (FrameData) this.argument;
                androidx.fragment.app.l progressFragment = activity.progressFragment;
                // Progress is only pushed while the progress fragment is showing.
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
                    // Checking for a positive length first keeps the BigDecimal division below
                    // from dividing by zero, which would throw ArithmeticException.
                    if (audioLength != null && audioLength > 0L) {
                        // Percent is time * 100 / length, rounded half-up (mode 4) to a whole
                        // number: time 30000 over length 120000 gives 25, and 29995 over 120000
                        // gives 24.996, which rounds to 25.
                        BigDecimal decimal = new BigDecimal(fraction).multiply(new BigDecimal(100));
                        ProgressFragment currentFragment = activity.progressFragment;
                        if (currentFragment != null) {
                            AudioMeta currentMeta = currentFragment.getAudioMeta();
                            if (currentMeta != null) {
                                lengthMs = currentMeta.duration;
                                value = lengthMs;
                            }
                        }
                        kf1.h(value);
                        long longValue = (long) lengthMs;
                        String percent = decimal.divide(new BigDecimal(longValue), 0, 4).toString();
                        kf1.k(percent, SharedUtils.decode(6713708889637365043L));
                        ProgressFragment progressView = activity.progressFragment;
                        if (progressView != null) {
                            // With scale 0, the string has no decimal point, so it parses as an
                            // int.
                            progressView.setProgress(Integer.parseInt(percent));
                        }
                    }
                }
                return;
            }
            case 4: {
                MusicEditorActivity editor = (MusicEditorActivity) this.target;
                FrameData frame = (FrameData) this.argument;
                androidx.fragment.app.l progressFragment = editor.progressFragment;
                if (progressFragment != null && progressFragment.isVisible()) {
                    double fraction = frame.time;
                    AudioMeta sourceInfo = editor.audioMeta;
                    if (sourceInfo != null) {
                        lengthMs = sourceInfo.duration;
                        value = lengthMs;
                    }
                    // Same percent rule as the mix screen, but the length comes from the editor's
                    // own audio metadata.
                    if (value != null && (long) lengthMs > 0L) {
                        BigDecimal decimal = new BigDecimal(fraction).multiply(new BigDecimal(100));
                        long longValue = (long) lengthMs;
                        String percent = decimal.divide(new BigDecimal(longValue), 0, 4).toString();
                        kf1.k(percent, SharedUtils.decode(6713645972661445939L));
                        ProgressFragment fragment = editor.progressFragment;
                        if (fragment != null) {
                            fragment.setProgress(Integer.parseInt(percent));
                        }
                    }
                }
                return;
            }
            case 5: {
                z52 source = (z52) this.target;
                ((zc0) this.argument).a(source.c());
                return;
            }
            case 6: {
                ViewGroup container = (FrameLayout) this.target;
                View view = (View) this.argument;
                int initialStep = OnboardingActivity.initialStep;
                container.removeView(view);
                return;
            }
            case 7: {
                kg2 owner = (kg2) this.target;
                uo3 event = (uo3) this.argument;
                // The listener list is walked while holding owner.k, and its size is read once
                // before the loop.
                synchronized (owner.k) {
                    ArrayList listeners = owner.j;
                    int size = listeners.size();
                    int index = 0;
                    while (index < size) {
                        Object item = listeners.get(index);
                        index++;
                        ((tq0) item).d(event, false);
                    }
                }
                return;
            }
            case 8: {
                hh2 owner = (hh2) this.target;
                zs2 seekMap = (zs2) this.argument;
                // The seek map is kept only while G is null; otherwise a kl built from
                // -9223372036854775807 (Long.MIN_VALUE + 1) takes its place.
                owner.N = owner.G == null ? seekMap : new kl(-9223372036854775807L);
                owner.O = seekMap.i();
                // The flag turns true only when U is false and the seek map reports that same
                // constant.
                if (!owner.U && seekMap.i() == -9223372036854775807L) {
                    flag = true;
                }
                owner.P = flag;
                // Q becomes 7 when the flag is set and 1 otherwise.
                owner.Q = flag ? 7 : one;
                // N, O, P and Q are all assigned before v.s runs, so that call already sees the
                // new state.
                owner.v.s(owner.O, seekMap.f(), owner.P);
                if (!owner.K) {
                    owner.y();
                }
                return;
            }
            case 9: {
                fn2 owner = (fn2) this.target;
                CountDownLatch latch = (CountDownLatch) this.argument;
                // Any exception here is swallowed so that countDown below always runs and a thread
                // waiting on the latch is released.
                try {
                    j4 binding = owner.h;
                    tf2 priority = tf2.HIGHEST;
                    gl handle = ((gl) binding.s).b(priority);
                    ud3.a().d.f(handle, 1);
                } catch (Exception e) {
                }
                latch.countDown();
                return;
            }
            case 10:
                ((lz) this.target).B((Typeface) this.argument);
                return;
            case 11:
                SeparateTabFragment.shareJobFiles((Context) this.target, (SeparationJob) this.argument);
                return;
            case 12:
                SeparateTabFragment.requestJobDelete((SeparateTabFragment) this.target, (SeparationJob) this.argument);
                return;
            case 13: {
                androidx.fragment.app.f manager = (androidx.fragment.app.f) this.target;
                androidx.fragment.app.v listener = (androidx.fragment.app.v) this.argument;
                // The listener is dropped from both collections.
                manager.b.remove(listener);
                manager.c.remove(listener);
                return;
            }
            case 14: {
                q03 view = (q03) this.target;
                SurfaceTexture texture = (SurfaceTexture) this.argument;
                SurfaceTexture previousTexture = view.v;
                Surface previousSurface = view.w;
                // The new surface is stored and handed to every binding before the old texture and
                // surface are released, so no binding is left holding a released one.
                Surface surface = new Surface(texture);
                view.v = texture;
                view.w = surface;
                for (es0 binding : (CopyOnWriteArrayList<es0>) view.p) {
                    binding.p.i0(surface);
                }
                if (previousTexture != null) {
                    previousTexture.release();
                }
                if (previousSurface != null) {
                    previousSurface.release();
                }
                return;
            }
            case 15: {
                SplitterActivity activity = (SplitterActivity) this.target;
                File file = (File) this.argument;
                int instanceCount = SplitterActivity.instanceCount;
                // Priority 10 is Android's background thread priority, so the analysis yields the
                // CPU to the UI thread.
                android.os.Process.setThreadPriority(10);
                // A released activity gets no analysis and nothing is posted back.
                if (!activity.released) {
                    try {
                        value = AudioAnalyzer.analyze(file.getAbsolutePath(), 180);
                    } catch (Throwable e) {
                        SharedUtils.decode(6713733070303241523L);
                        SharedUtils.decode(6713733151907620147L);
                    }
                    // Kind 18 is posted even when the analysis threw, with a null value, so the UI
                    // still updates.
                    activity.handler.post(new CallbackRunnable(activity, 18, value));
                }
                return;
            }
            case 16: {
                LyricsResult result = (LyricsResult) this.target;
                SplitterActivity activity = (SplitterActivity) this.argument;
                AudioMeta trackInfoMeta = activity.trackInfo;
                // A missing track info ends in a NullPointerException after kf1.E is called.
                if (trackInfoMeta == null) {
                    kf1.E(SharedUtils.decode(6713735561384273203L));
                    throw null;
                }
                TimedLyrics parsed = LogUtils.parseLyrics(result, trackInfoMeta.duration);
                // Lyrics that are empty are treated as absent.
                if (parsed != null && !parsed.isEmpty()) {
                    lyrics = parsed;
                    value = lyrics;
                }
                if (value != null) {
                    File filesDir = activity.getFilesDir();
                    String name = SharedUtils.decode(6713735617218848051L);
                    File target = new File(filesDir, name);
                    BarParams sourceTrack = activity.sourceTrack;
                    if (sourceTrack != null) {
                        File sourceFile = sourceTrack.file;
                        if (sourceFile != null) {
                            File parentFile = sourceFile.getParentFile();
                            // A copy is written next to the source file under its base name plus a
                            // suffix, and another goes into the app files directory.
                            String baseName = FileUtils.baseName(sourceFile).concat(SharedUtils.decode(6713735690233292083L));
                            LogUtils.saveLyrics(new File(parentFile, baseName), target, lyrics);
                        }
                    }
                }
                // Kind 19 is always posted; a null value there shows a toast instead of lyrics.
                activity.handler.post(new CallbackRunnable(activity, 19, value));
                return;
            }
            case 17: {
                SplitterActivity activity = (SplitterActivity) this.target;
                bp3 binding = (bp3) this.argument;
                // UI state changes only while the activity is still live and not released.
                if (!activity.released && !activity.isFinishing() && !activity.isDestroyed()) {
                    activity.chords = binding;
                    // chordsMissing is true exactly when no chord data arrived; chordIndex -1
                    // means no chord is selected yet.
                    activity.chordsMissing = binding == null ? true : flag;
                    activity.chordIndex = -1;
                    if (binding == null) {
                        AudioTaskQueue queue = activity.taskQueue;
                        if (queue == null) {
                            kf1.E(SharedUtils.decode(6713733207742194995L));
                            throw null;
                        }
                        queue.showMessage(SharedUtils.decode(6713733280756639027L), null);
                    } else {
                        AudioTaskQueue queue = activity.taskQueue;
                        if (queue == null) {
                            kf1.E(SharedUtils.decode(6713733315116377395L));
                            throw null;
                        }
                        AudioTaskQueue.showCount(queue, ((int[]) binding.r).length, null, null, null, null, 30);
                    }
                    if (binding != null) {
                        activity.updateChordList();
                    }
                    activity.updateProgressUi();
                    // Playback starts here only when it was requested, no player exists yet and
                    // chords arrived.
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
                    // At least four values are needed; only index 0 (bpm) and index 2 (key) are
                    // read.
                    if (values != null && values.length >= 4) {
                        float bpm = values[0];
                        int key = (int) values[2];
                        Integer bpmValue;
                        // A bpm from 40 to 200 is kept and rounded: 119.6 becomes 120, and 250 is
                        // dropped.
                        if (bpm >= 40.0F && bpm <= 200.0F) {
                            bpmValue = Math.round(bpm);
                        } else {
                            bpmValue = null;
                        }
                        Integer keyValue;
                        // The key is cast before the range check, so 23.9 truncates to 23 and -0.5
                        // to 0, and both are accepted.
                        if (key >= 0 && key < 24) {
                            keyValue = key;
                        } else {
                            keyValue = null;
                        }
                        TrackInfo parsedInfo = new TrackInfo(bpmValue, keyValue);
                        // A TrackInfo with both fields null is discarded.
                        if (bpmValue != null || keyValue != null) {
                            trackInfo = parsedInfo;
                            value = trackInfo;
                        }
                    }
                    // tempoKey is overwritten even when parsing failed, which clears any earlier
                    // value.
                    activity.tempoKey = trackInfo;
                    activity.updateTitleSubtitle();
                    activity.updateChordUi();
                    // Playback starts here only while no chords are loaded.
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
                // Only finishing or destroyed is checked here, not released.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    if (loaded == null) {
                        // Duration 0 is Toast.LENGTH_SHORT.
                        Toast.makeText(activity, 2131952082, 0).show();
                    } else {
                        activity.lyricsLoaded = true;
                        activity.lyricsAvailable = true;
                        activity.lyricsVisible = true;
                        activity.lyrics = loaded;
                        // The offset is reset to 0 and the shifted copy rebuilt, so timing starts
                        // unshifted and the line index restarts at -1.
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
            case 20: {
                uj0 owner = (uj0) this.target;
                o33 token = (o33) this.argument;
                kf1.l(owner, "this$0");
                kf1.l(token, "$token");
                ((zo3) owner.r).a0(token, 3);
                return;
            }
            case 21: {
                Runnable task = (Runnable) this.target;
                ku2 resource = (ku2) this.argument;
                // resource.a() runs in finally, even when the task throws.
                try {
                    task.run();
                    return;
                } finally {
                    resource.a();
                }
            }
            case 22: {
                bw0 holder = (bw0) this.target;
                List items = (List) this.argument;
                ((u02) holder.q).i((String) holder.p, items);
                return;
            }
            case 23: {
                zo3 owner = (zo3) this.target;
                zi3 state = (zi3) this.argument;
                es0 binding = (es0) owner.r;
                int ignored = dh3.a;
                hs0 playback = binding.p;
                playback.f0 = state;
                playback.l.e(25, new oc0(state));
                return;
            }
            case 24: {
                zo3 owner = (zo3) this.target;
                cc0 state;
                cc0 counters = state = (cc0) this.argument;
                // The empty synchronized block waits for any thread holding the counters' lock and
                // makes that thread's earlier writes visible before the counters are passed on.
                synchronized (state) {
                }
                es0 binding = (es0) owner.r;
                int ignored = dh3.a;
                qc0 player = binding.p.r;
                c7 call = player.N((qy1) player.s.t);
                player.R(call, 1020, new SessionCallback(call, counters, 16));
                return;
            }
            case 25: {
                VideoTrimActivity activity = (VideoTrimActivity) this.target;
                FrameData frame = (FrameData) this.argument;
                androidx.fragment.app.l progressFragment = activity.progressFragment;
                if (progressFragment != null && progressFragment.isVisible()) {
                    double fraction = frame.time;
                    SongInfo videoItem = activity.songInfo;
                    if (videoItem != null) {
                        lengthMs = videoItem.duration;
                        value = lengthMs;
                    }
                    // Same percent rule as the mix screen, with the length taken from the song
                    // info.
                    if (value != null && (long) lengthMs > 0L) {
                        BigDecimal decimal = new BigDecimal(fraction).multiply(new BigDecimal(100));
                        long longValue = (long) lengthMs;
                        String percent = decimal.divide(new BigDecimal(longValue), 0, 4).toString();
                        kf1.k(percent, SharedUtils.decode(6713672618638550323L));
                        ProgressFragment fragment = activity.progressFragment;
                        if (fragment != null) {
                            fragment.setProgress(Integer.parseInt(percent));
                        }
                    }
                }
                return;
            }
            case 26: {
                so3 owner = (so3) this.target;
                bw2 future = (bw2) this.argument;
                // When owner.p.p is a u, the future is cancelled with interruption; otherwise it
                // is completed with owner.s.a().
                if (!(owner.p.p instanceof u)) {
                    future.l(owner.s.a());
                } else {
                    future.cancel(true);
                }
                return;
            }
            // Every kind outside 0 to 26, negative ones included, lands here.
            default: {
                np3 owner = (np3) this.target;
                Future future = (ListenableFuture) this.argument;
                if (owner.E.p instanceof u) {
                    future.cancel(true);
                }
                return;
            }
        }
    }
}
