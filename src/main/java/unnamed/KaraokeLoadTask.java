package unnamed;

import ai.vocal.remover.splitter.ui.activity.KaraokeActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicInteger;

public final class KaraokeLoadTask implements Runnable {
    public final CacheRequest source;
    public final AffectedRange options;
    public final PitchTable config;
    public final DiffSink sink;
    public final TimedLyrics analyzer;
    public final ScoreResult filter;
    public final List previousResult;
    public final long startTime;
    public final int requestId;
    public final int mode;
    public final KaraokeActivity activity;

    public KaraokeLoadTask(KaraokeActivity karaokeActivity, CacheRequest cacheRequest, int n, AffectedRange affectedRange, PitchTable pitchTable, DiffSink diffSink, TimedLyrics timedLyrics, ScoreResult scoreResult, List list, int n2, long l) {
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
        android.os.Process.setThreadPriority(0);
        try {
            FileRequest fileRequest = this.activity.fileRequest;
            if (fileRequest == null) {
                kf1.E(SharedUtils.decodeString(6713617600107488563L));
                throw null;
            }
            float f = AppHelpers.computeMakeupGain(fileRequest.getFile());
            this.activity.runOnUiThread(new ProgressUpdate(n, this.activity, f, 0));
            PitchTable pitchTable = this.activity.leftTask;
            CacheRequest cacheRequest = this.source;
            if (pitchTable == null) {
                CacheEntry cacheEntry = cacheRequest.entry;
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
                            AppHelpers.wrapException(throwable);
                        }
                    }
                }
            }
            // Stop if a newer request has superseded this one
            if (n != atomicInteger.get() || Thread.currentThread().isInterrupted()) return;
            if (pitchTable == null) {
                this.activity.runOnUiThread(new StatusUpdate(this.activity, 2));
                return;
            }
            this.activity.leftTask = pitchTable;
            AffectedRange affectedRange = this.options;
            PitchTable pitchTable4 = this.config;
            if (affectedRange != null && pitchTable4 != null) {
                fileRequest = this.activity.fileRequest;
                if (fileRequest == null) {
                    kf1.E(SharedUtils.decodeString(6713617625877292339L));
                    throw null;
                }
                pitchTable4 = pitchScoring.splicePitchRange(fileRequest.getFile(), cacheRequest.channel, affectedRange, pitchTable4);
            } else {
                fileRequest = this.activity.fileRequest;
                if (fileRequest == null) {
                    kf1.E(SharedUtils.decodeString(6713617651647096115L));
                    throw null;
                }
                pitchTable4 = pitchScoring.loadPcmChannels(fileRequest.getFile(), cacheRequest.channel);
            }
            if (n != atomicInteger.get() || Thread.currentThread().isInterrupted()) return;
            if (pitchTable4 != null && this.sink != null && affectedRange == null) {
                KaraokeActivity.logArrayDifferences(this.sink, pitchTable4);
            }
            if (pitchTable4 == null) {
                this.activity.runOnUiThread(new StatusUpdate(this.activity, 3));
                return;
            }
            this.activity.pitchWaveform = pitchTable4;
            ArrayList list2 = pitchScoring.buildSegments(pitchTable, timedLyrics, cacheRequest.startOffset);
            // Only rescore the edited range when the segments are unchanged
            ScoreResult scoreResult = affectedRange != null && this.filter != null && kf1.b(list, list2) ? pitchScoring.rescoreSegments(pitchTable, pitchTable4, list2, this.filter, affectedRange, this.mode) : pitchScoring.scoreAllSegments(pitchTable, pitchTable4, list2, this.mode);
            this.activity.lastResult = list2;
            this.activity.alignmentResult = scoreResult;
            this.activity.runOnUiThread(new ResultDelivery(this.activity, scoreResult, l, cacheRequest, pitchTable4, pitchTable));
            if (this.activity.activeSession == null && n == atomicInteger.get()) {
                this.activity.loadFromCache(n);
            }
        }
        catch (Throwable throwable) {
            if (n == atomicInteger.get() && !Thread.currentThread().isInterrupted()) {
                SharedUtils.decodeString(6713617677416899891L);
                SharedUtils.decodeString(6713617746136376627L);
                this.activity.runOnUiThread(new StatusUpdate(this.activity, 4));
            }
        }
        finally {
            this.activity.runOnUiThread(() -> KaraokeActivity.onLoadFinished(n, this.activity, l));
        }
    }
}
