package unnamed;

import ai.vocal.remover.splitter.R;
import ai.vocal.remover.splitter.ui.activity.ConverterActivity;
import ai.vocal.remover.splitter.ui.activity.ExportedFilesActivity;
import ai.vocal.remover.splitter.ui.activity.KaraokeActivity;
import ai.vocal.remover.splitter.ui.view.PitchRollView;
import ai.vocal.remover.splitter.ui.view.ProgressFragment;

import android.animation.ValueAnimator;
import android.app.job.JobParameters;
import android.graphics.Rect;
import android.media.AudioTrack;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.os.StrictMode;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ScrollView;

import androidx.work.impl.workers.ConstraintTrackingWorker;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.common.util.concurrent.ListenableFuture;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicMarkableReference;

/**
 * Runs one of several unrelated jobs chosen by kind; target and payload are cast to the types that
 * kind expects, so a kind must always be built with matching objects.
 */
public final class PoolTask implements Runnable {
    public final Object payload;
    public final Object target;
    public final int kind;

    public PoolTask(Object tracker, int i, Object source) {
        kind = i;
        target = tracker;
        payload = source;
    }

    /**
     * Kind 13 records the throwable as a non-fatal error against the reporter.
     */
    public PoolTask(w60 reporter, Throwable th) {
        kind = 13;
        Map<String, String> map = Collections.EMPTY_MAP;
        target = reporter;
        payload = th;
    }

    public PoolTask(hz renderState, ListenableFuture future, int i) {
        kind = 0;
        target = renderState;
        payload = future;
    }

    /**
     * Kind 18 passes the view and rect on to j21.g.
     */
    public PoolTask(j21 helper, View view, Rect rect) {
        kind = 18;
        target = view;
        payload = rect;
    }

    @Override
    public void run() {
        int i = kind;
        if (i == 0) {
            hz deferred = (hz) target;
            ListenableFuture future = (ListenableFuture) payload;
            // The finally block always calls r(null), whether the source future was cancelled,
            // succeeded or threw.
            try {
                if (future.isCancelled()) {
                    // A is cleared before cancelling so the cancel does not reach back into the
                    // source future.
                    deferred.A = null;
                    deferred.cancel(false);
                } else {
                    try {
                        // keeps the ExecutionException handler reachable for the compiler
                        if (false) {
                            throw (ExecutionException) null;
                        }
                        // Any failure is passed to s; an ExecutionException is unwrapped to its
                        // cause first.
                        y41.b(future);
                    } catch (ExecutionException e) {
                        deferred.s(e.getCause());
                    } catch (Throwable th) {
                        deferred.s(th);
                    }
                }
            } finally {
                deferred.r(null);
            }
        } else if (i == 1) {
            ((hz) target).r((nd1) payload);
        } else if (i == 2) {
            ku2 serialExecutor = (ku2) target;
            Runnable runnable = (Runnable) payload;
            // a() runs in finally so the next queued task is started even if this one throws.
            try {
                runnable.run();
            } finally {
                serialExecutor.a();
            }
        } else if (i == 3) {
            ze2 playerHolder = (ze2) target;
            // waits until any current holder of the lock has released it
            synchronized ((cc0) payload) {
            }
            es0 playerBinding = (es0) playerHolder.r;
            int sdkInt = dh3.a;
            qc0 collector = playerBinding.p.r;
            collector.R(collector.N((qy1) collector.s.t), 1013, new lc0(10));
        } else if (i != 25) {
            if (i != 6) {
                boolean positionChanged = true;
                if (i == 7) {
                    zl1 resultCollector = (zl1) target;
                    ei2 result = (ei2) payload;
                    // While b is null, results are buffered in a. After b is set, each result's
                    // value is added to b directly. The lock keeps both lists consistent with the
                    // switch.
                    synchronized (resultCollector) {
                        if (resultCollector.b == null) {
                            resultCollector.a.add(result);
                        } else {
                            resultCollector.b.add(result.get());
                        }
                    }
                } else if (i == 8) {
                    List listeners = (List) target;
                    r30 tracker = (r30) payload;
                    for (c30 listener : (Iterable<c30>) listeners) {
                        listener.a(tracker.e);
                    }
                } else if (i == 9) {
                    ConstraintTrackingWorker constraintTrackingWorker = (ConstraintTrackingWorker) target;
                    ListenableFuture future2 = (ListenableFuture) payload;
                    // Under the worker's lock, a set v completes w with a new po1 instead of tying
                    // it to the delegate's future.
                    synchronized (constraintTrackingWorker.u) {
                        if (constraintTrackingWorker.v) {
                            bw2 future3 = constraintTrackingWorker.w;
                            int level = t30.a;
                            future3.j(new po1());
                        } else {
                            constraintTrackingWorker.w.l(future2);
                        }
                    }
                } else if (i == 10) {
                    ConverterActivity activity = (ConverterActivity) target;
                    c43 state = (c43) payload;
                    androidx.fragment.app.l dialog = activity.progressFragment;
                    if (dialog != null && dialog.isVisible()) {
                        double currentTimeSec = state.f;
                        long totalDurationSec = activity.inputInfo.duration;
                        // A zero or negative duration skips the update, which also avoids dividing
                        // by zero.
                        if (totalDurationSec > 0) {
                            // Percent is current * 100 / total, rounded half-up to a whole number
                            // so the string parses as an int. For example, 10.3 s of 40 s gives
                            // 1030 / 40 = 25.75, shown as 26.
                            BigDecimal bigDecimalMultiply = new BigDecimal(currentTimeSec).multiply(new BigDecimal(100));
                            BigDecimal totalDuration = new BigDecimal(totalDurationSec);
                            String strValueOf = bigDecimalMultiply.divide(totalDuration, 0, 4).toString();
                            ProgressFragment progressFragment = activity.progressFragment;
                            if (progressFragment != null) {
                                progressFragment.setProgress(Integer.parseInt(strValueOf));
                            }
                        }
                    }
                } else if (i == 11) {
                    ((r60) target).c((String) payload, Boolean.FALSE);
                } else if (i == 12) {
                    w60 crashReporter = (w60) target;
                    String value = (String) payload;
                    bw0 keyCache = crashReporter.h.d;
                    String sanitized = jl1.a(1024, value);
                    synchronized ((AtomicMarkableReference) keyCache.v) {
                        String current = (String) ((AtomicMarkableReference) keyCache.v).getReference();
                        // An unchanged value returns early, so the mark is not set again and no
                        // write task is scheduled.
                        if (sanitized == null ? current == null : sanitized.equals(current)) {
                            return;
                        }
                        ((AtomicMarkableReference) keyCache.v).set(sanitized, true);
                    }
                    ((h80) ((bp3) keyCache.r).r).a(new fg2(7, keyCache));
                } else if (i == 13) {
                    w60 core = (w60) target;
                    Throwable error = (Throwable) payload;
                    Map<String, String> map = Collections.EMPTY_MAP;
                    r60 crashlyticsController = core.h;
                    Thread thread = Thread.currentThread();
                    long now = System.currentTimeMillis();
                    g80 handler = crashlyticsController.n;
                    // The error is recorded only when there is no handler or its flag is false.
                    if (handler == null || !handler.e.get()) {
                        long timestampSeconds = now / 1000;
                        String sessionId = crashlyticsController.f();
                        // Without a current session id the error is dropped.
                        if (sessionId != null) {
                            jq0 event = new jq0(sessionId, timestampSeconds, map);
                            t00 writer = crashlyticsController.m;
                            writer.v(error, thread, "error", event, false);
                        }
                    }
                } else if (i == 14) {
                    x80 factory = (x80) target;
                    Runnable r = (Runnable) payload;
                    // Priority and strict mode policy are applied to the running thread before the
                    // task starts, so the task runs under both.
                    Process.setThreadPriority(factory.c);
                    StrictMode.ThreadPolicy threadPolicy = factory.d;
                    if (threadPolicy != null) {
                        StrictMode.setThreadPolicy(threadPolicy);
                    }
                    r.run();
                } else if (i == 15) {
                    AudioTrack audioTrack = (AudioTrack) target;
                    d10 releaseSignal = (d10) payload;
                    try {
                        audioTrack.flush();
                        audioTrack.release();
                    } finally {
                        releaseSignal.d();
                        synchronized (yc0.g0) {
                            int remaining = yc0.i0 - 1;
                            yc0.i0 = remaining;
                            // The last release shuts down the shared executor and clears it, so a
                            // later user must create a new one.
                            if (remaining == 0) {
                                yc0.h0.shutdown();
                                yc0.h0 = null;
                            }
                        }
                    }
                } else if (i == 16) {
                    jd0 reference = (jd0) target;
                    s01 format = (s01) payload;
                    kd0 manager = reference.s;
                    // The session is acquired only while p is non-zero and the reference has not
                    // set r.
                    if (manager.p != 0 && !reference.r) {
                        Looper looper = manager.t;
                        reference.q = manager.g(looper, reference.p, format, false);
                        manager.n.add(reference);
                    }
                } else if (i == 17) {
                    yd0 loader = (yd0) target;
                    Uri uri = (Uri) payload;
                    // x is cleared before loading so b(uri) sees the new state.
                    loader.x = false;
                    loader.b(uri);
                } else if (i == 18) {
                    j21.g((View) target, (Rect) payload);
                } else if (i == 19) {
                    ((of0) target).a();
                    // toString is evaluated only when F(2) holds.
                    if (androidx.fragment.app.p.F(2)) {
                        ((androidx.fragment.app.v) payload).toString();
                    }
                } else if (i == 20) {
                    Callable callable = (Callable) target;
                    v1 future4 = (dh0) ((x44) payload).q;
                    try {
                        // The call's result or its Exception completes the future. Errors are not
                        // caught here.
                        future4.k(callable.call());
                    } catch (Exception e2) {
                        future4.l(e2);
                    }
                } else if (i == 21) {
                    hs0 playbackState = (hs0) target;
                    ks0 playbackUpdate = (ks0) payload;
                    // G counts outstanding updates. Flags from each update are accumulated, and
                    // the update is applied only when the count reaches zero.
                    int pending = playbackState.G - playbackUpdate.c;
                    playbackState.G = pending;
                    if (playbackUpdate.d) {
                        playbackState.H = playbackUpdate.e;
                        playbackState.I = true;
                    }
                    if (playbackUpdate.f) {
                        playbackState.J = playbackUpdate.g;
                    }
                    if (pending == 0) {
                        ta3 timeline = playbackUpdate.b.a;
                        // When the timeline turns empty, the masked index and position are reset.
                        if (!playbackState.h0.a.p() && timeline.p()) {
                            playbackState.i0 = -1;
                            playbackState.j0 = 0L;
                        }
                        if (!timeline.p()) {
                            List timelines = Arrays.asList(((vd2) timeline).w);
                            // The nested timelines must match the holders one-to-one before each
                            // holder is updated.
                            wp3.e(timelines.size() == playbackState.o.size());
                            for (int index = 0; index < timelines.size(); index++) {
                                ((gs0) playbackState.o.get(index)).b = (ta3) timelines.get(index);
                            }
                        }
                        boolean discontinuity = playbackState.I;
                        // This is Long.MIN_VALUE + 1. It is passed on unchanged when no new
                        // position is reported.
                        long positionMs = -9223372036854775807L;
                        if (discontinuity) {
                            // A discontinuity at the same period and same requested position is
                            // not reported as a position change.
                            if (playbackUpdate.b.b.equals(playbackState.h0.b) && playbackUpdate.b.d == playbackState.h0.r) {
                                positionChanged = false;
                            }
                            if (positionChanged) {
                                if (timeline.p() || playbackUpdate.b.b.a()) {
                                    positionMs = playbackUpdate.b.d;
                                } else {
                                    xc2 playbackInfo = playbackUpdate.b;
                                    ly1 periodId = playbackInfo.b;
                                    long requestedPosition = playbackInfo.d;
                                    timeline.g(periodId.a, playbackState.n);
                                    // The position is made relative to the window by adding the
                                    // period offset. For example, a request of 2000 in a period
                                    // with offset 500 gives 2500.
                                    positionMs = requestedPosition + playbackState.n.t;
                                }
                            }
                        } else {
                            positionChanged = false;
                        }
                        // The discontinuity flag is cleared only once the batch is applied, so it
                        // survives across partial updates.
                        playbackState.I = false;
                        playbackState.m0(playbackUpdate.b, 1, playbackState.J, positionChanged, playbackState.H, positionMs, -1, false);
                    }
                } else if (i == 23) {
                    ((wt) target).F((h81) payload);
                } else if (i == 24) {
                    int jobFlag = JobInfoSchedulerService.p;
                    ((JobInfoSchedulerService) target).jobFinished((JobParameters) payload, false);
                } else if (i == 26) {
                    KaraokeActivity karaoke = (KaraokeActivity) target;
                    ScoreResult scoreResult = (ScoreResult) payload;
                    ExecutorService executorService = KaraokeActivity.cleanupExecutor;
                    // The animation runs only while the activity is alive and still showing
                    // results.
                    if (!karaoke.isFinishing() && !karaoke.isDestroyed() && karaoke.karaokeState == KaraokeState.RESULTS) {
                        // The score counts up from 0 over 620 ms.
                        ValueAnimator animator = ValueAnimator.ofInt(0, scoreResult.score);
                        animator.setDuration(620L);
                        animator.setInterpolator(new DecelerateInterpolator());
                        animator.addUpdateListener(new ValueUpdateListener(3, karaoke));
                        animator.start();
                        KaraokeBinding karaokeBinding = karaoke.binding;
                        View scoreView = karaokeBinding.scoreView;
                        // The view starts at 80% scale and overshoots back to full size in step
                        // with the count.
                        scoreView.setScaleX(0.8F);
                        scoreView.setScaleY(0.8F);
                        scoreView.animate().alpha(1.0F).scaleX(1.0F).scaleY(1.0F).setDuration(620L)
                                .setInterpolator(new OvershootInterpolator()).start();
                    }
                } else if (i == 27) {
                    KaraokeActivity karaoke = (KaraokeActivity) target;
                    HitDecision hitDecision = (HitDecision) payload;
                    // Samples arriving after detection stops or outside singing are dropped.
                    if (karaoke.pitchDetector != null && karaoke.karaokeState == KaraokeState.PLAYING) {
                        KaraokeBinding karaokeBinding = karaoke.binding;
                        PitchRollView view = karaokeBinding.pitchRollView;
                        long time = hitDecision.time;
                        int note = hitDecision.note;
                        float level = hitDecision.level;
                        if (view.acceptingSamples) {
                            int count = view.pendingCount;
                            // the view holds at most 6 pending samples
                            if (count < 6) {
                                view.pendingTimes[count] = time;
                                view.pendingNotes[count] = note;
                                view.pendingLevels[count] = level;
                                view.pendingCount = count + 1;
                                view.postInvalidateOnAnimation();
                            }
                        }
                    }
                } else if (i == 28) {
                    KaraokeActivity karaoke = (KaraokeActivity) target;
                    View row = (View) payload;
                    KaraokeBinding karaokeBinding = karaoke.binding;
                    ScrollView scrollView = karaokeBinding.scrollView;
                    int top = karaokeBinding.contentLayout.getTop();
                    // keeps 80dp of space above the view
                    int y = row.getTop() + top - (int) (80 * karaoke.getResources().getDisplayMetrics().density);
                    scrollView.smoothScrollTo(0, y < 0 ? 0 : y);
                } else {
                    KaraokeActivity karaokeActivity = (KaraokeActivity) target;
                    SegmentInput segmentInput = (SegmentInput) payload;
                    // All lyric fields are set before rendering so the render and header calls see
                    // the new segments.
                    karaokeActivity.hasLyrics = true;
                    karaokeActivity.lyricLines = segmentInput;
                    karaokeActivity.lyricsOffsetMs = 0L;
                    karaokeActivity.activeSession = segmentInput;
                    karaokeActivity.renderLyrics();
                    karaokeActivity.updateLyricsHeader();
                    karaokeActivity.showCurrentLine(null, false);
                    karaokeActivity.updateLyricsVisibility();
                    AudioStreamer audioStreamer = karaokeActivity.audioPlayer2;
                    // Without a player, the position syncs to 0.
                    KaraokeActivity.syncPlaybackPosition(karaokeActivity, audioStreamer != null ? audioStreamer.currentPosition() : 0L);
                    // Alignment is refreshed only on the results screen with a waveform present.
                    if (karaokeActivity.karaokeState == KaraokeState.RESULTS && karaokeActivity.pitchWaveform != null) {
                        karaokeActivity.refreshAlignment();
                    }
                }
            } else {
                oa2 resultHolder = (oa2) target;
                ei2 provider = (ei2) payload;
                // b holds the sentinel d until provided, so a second call throws.
                if (resultHolder.b != oa2.d) {
                    throw new IllegalStateException("provide() can be called only once.");
                }
                mg0 callback;
                // The callback is taken and cleared under the lock, then invoked outside it, so it
                // runs only once and not while the lock is held.
                synchronized (resultHolder) {
                    callback = resultHolder.a;
                    resultHolder.a = null;
                    resultHolder.b = provider;
                }
                callback.c(provider);
            }
        } else {
            KaraokeActivity activity2 = (KaraokeActivity) target;
            TrackInfo track = (TrackInfo) payload;
            ExecutorService executorService2 = KaraokeActivity.cleanupExecutor;
            // A null track leaves the title unchanged.
            if (track != null) {
                ArrayList arrayList = new ArrayList<>();
                Number bpm = track.bpm;
                if (bpm != null) {
                    arrayList.add(activity2.getString(R.string.bpm_format, Integer.valueOf(bpm.intValue())));
                }
                Number key = track.key;
                if (key != null) {
                    int keyIndex = key.intValue();
                    // Values 12 and above use the major label, lower ones the minor label. The
                    // note is the value modulo 12, so 14 is major with note index 2, and 2 is
                    // minor with the same note.
                    arrayList.add(activity2.getString(keyIndex >= 12 ? R.string.key_format_major : R.string.key_format_minor, TrackInfo.noteNames[keyIndex % 12]));
                }
                KaraokeBinding karaokeBinding = activity2.binding;
                // The collected parts are joined into a single title line. With no bpm and no key,
                // an empty list is joined.
                karaokeBinding.titleText.setText(ly.U(arrayList, Strings.decodeString(6713670264996472115L), null, null, null, 62));
            }
        }
    }
}
