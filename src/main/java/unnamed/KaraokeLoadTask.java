/*
 * Scores one recorded take in a single background pass of run; the constructor only stores its
 * inputs. Each result is written to shared fields on the activity (leftTask, pitchWaveform,
 * lastResult, alignmentResult), and each screen change is posted through runOnUiThread. After each
 * slow phase, run compares its requestId with the activity's requestCounter, and a stale run
 * returns before storing anything further.
 */
package unnamed;

import ai.vocal.remover.splitter.ui.activity.KaraokeActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.jvm.internal.Intrinsics;

/**
 * Scores a take off the main thread: the take's makeup gain, the reference pitch (cached
 * ref_f0.bin, else analysed from vocal.wav and cached), the take's pitch (re-analysed only in the
 * edited range when one is given), the segments and their scores, which go to the UI through
 * ResultDelivery. A newer request (requestCounter) ends an older one.
 */
public final class KaraokeLoadTask implements Runnable {
    public final Song source;
    public final AffectedRange options;
    public final PitchTable config;
    public final PitchFrames sink;
    public final TimedLyrics analyzer;
    public final ScoreResult filter;
    public final List previousResult;
    public final long startTime;
    /**
     * Matched against activity.requestCounter; any mismatch means a newer task has been started
     * and this one must stop.
     */
    public final int requestId;
    /**
     * Passed unchanged to both scoring calls.
     */
    public final int mode;
    public final KaraokeActivity activity;

    /**
     * Only stores the arguments; all I/O and analysis happen in run.
     */
    public KaraokeLoadTask(KaraokeActivity karaokeActivity, Song cacheRequest, int n, AffectedRange affectedRange, PitchTable pitchTable, PitchFrames diffSink, TimedLyrics timedLyrics, ScoreResult scoreResult, List list, int n2, long l) {
        this.activity = karaokeActivity;
        this.source = cacheRequest;
        this.requestId = n;
        this.options = affectedRange;
        this.config = pitchTable;
        this.sink = diffSink;
        this.analyzer = timedLyrics;
        this.filter = scoreResult;
        this.previousResult = list;
        this.mode = n2;
        this.startTime = l;
    }

    @Override
    public final void run() {
        PitchScoring pitchScoring = this.activity.pitchScoring;
        AtomicInteger atomicInteger = this.activity.requestCounter;
        int n = this.requestId;
        TimedLyrics timedLyrics = this.analyzer;
        List list = this.previousResult;
        long l = this.startTime;
        ExecutorService executorService = KaraokeActivity.cleanupExecutor;
        // Priority 0 is the default Android thread priority, so whatever priority the pooled
        // thread last had is reset.
        android.os.Process.setThreadPriority(0);
        try {
            FileRequest fileRequest = this.activity.fileRequest;
            // A missing fileRequest throws here; the catch below reports it as status 4 only if
            // this run is still current.
            if (fileRequest == null) {
                Intrinsics.throwUninitializedPropertyAccessException(SharedUtils.decodeString(6713617600107488563L));
                throw null;
            }
            float f = AppHelpers.computeMakeupGain(fileRequest.getFile());
            // The gain update carries n so the UI side can tell which request it belongs to.
            this.activity.runOnUiThread(new ProgressUpdate(n, this.activity, f, 0));
            PitchTable pitchTable = this.activity.leftTask;
            Song cacheRequest = this.source;
            // The reference curve is loaded once and kept in leftTask, so later runs skip the file
            // reads.
            if (pitchTable == null) {
                CacheEntry cacheEntry = cacheRequest.source;
                pitchTable = BaseRepository.readFloatCurveFile(cacheEntry.referenceFile());
                if (pitchTable == null) {
                    File file = cacheEntry.vocalFile();
                    pitchTable = pitchScoring.loadWavChannels(file);
                    if (pitchTable != null) {
                        // Cache the decoded reference; a failed write is not fatal
                        try {
                            pitchTable.saveTo(cacheEntry.referenceFile());
                        }
                        catch (Throwable throwable) {
                            AppHelpers.createFailure(throwable);
                        }
                    }
                }
            }
            // Stop if a newer request has superseded this one
            if (n != atomicInteger.get() || Thread.currentThread().isInterrupted()) return;
            if (pitchTable == null) {
                // Status 2 means neither the cached curve nor the vocal WAV gave a reference.
                this.activity.runOnUiThread(new StatusUpdate(this.activity, 2));
                return;
            }
            this.activity.leftTask = pitchTable;
            AffectedRange affectedRange = this.options;
            PitchTable pitchTable4 = this.config;
            // Splicing needs both the edited range and the earlier take curve; if either is
            // absent, the whole take is analysed again.
            if (affectedRange != null && pitchTable4 != null) {
                fileRequest = this.activity.fileRequest;
                if (fileRequest == null) {
                    Intrinsics.throwUninitializedPropertyAccessException(SharedUtils.decodeString(6713617625877292339L));
                    throw null;
                }
                pitchTable4 = pitchScoring.splicePitchRange(fileRequest.getFile(), cacheRequest.sampleRate, affectedRange, pitchTable4);
            } else {
                fileRequest = this.activity.fileRequest;
                if (fileRequest == null) {
                    Intrinsics.throwUninitializedPropertyAccessException(SharedUtils.decodeString(6713617651647096115L));
                    throw null;
                }
                pitchTable4 = pitchScoring.loadPcmChannels(fileRequest.getFile(), cacheRequest.sampleRate);
            }
            if (n != atomicInteger.get() || Thread.currentThread().isInterrupted()) return;
            // The difference log runs only for full analyses, where sink can be compared
            // frame-for-frame with the new curve.
            if (pitchTable4 != null && this.sink != null && affectedRange == null) {
                KaraokeActivity.logArrayDifferences(this.sink, pitchTable4);
            }
            if (pitchTable4 == null) {
                // Status 3 means the take itself produced no pitch data.
                this.activity.runOnUiThread(new StatusUpdate(this.activity, 3));
                return;
            }
            this.activity.pitchWaveform = pitchTable4;
            // Segments come from the reference curve, the lyric timings and the song duration, so
            // they can differ from previousResult if the lyrics changed.
            ArrayList list2 = pitchScoring.buildSegments(pitchTable, timedLyrics, cacheRequest.durationMs);
            // Only rescore the edited range when the segments are unchanged
            ScoreResult scoreResult = affectedRange != null && this.filter != null && Intrinsics.areEqual(list, list2) ? pitchScoring.rescoreSegments(pitchTable, pitchTable4, list2, this.filter, affectedRange, this.mode) : pitchScoring.scoreAllSegments(pitchTable, pitchTable4, list2, this.mode);
            this.activity.lastResult = list2;
            this.activity.alignmentResult = scoreResult;
            // The UI update gets both curves and the start time, so the screen can draw and time
            // the result without reading the activity fields.
            this.activity.runOnUiThread(new ResultDelivery(this.activity, scoreResult, l, cacheRequest, pitchTable4, pitchTable));
            // Lyrics are loaded only when no session is active and this run is still the newest.
            if (this.activity.activeSession == null && n == atomicInteger.get()) {
                this.activity.loadLyrics(n);
            }
        }
        catch (Throwable throwable) {
            // Failures from a superseded or interrupted run are dropped silently.
            if (n == atomicInteger.get() && !Thread.currentThread().isInterrupted()) {
                SharedUtils.decodeString(6713617677416899891L);
                SharedUtils.decodeString(6713617746136376627L);
                this.activity.runOnUiThread(new StatusUpdate(this.activity, 4));
            }
        }
        finally {
            // Runs on every path, including early returns and stale runs, so onLoadFinished is
            // always posted once per task.
            this.activity.runOnUiThread(() -> KaraokeActivity.onLoadFinished(n, this.activity, l));
        }
    }
}
