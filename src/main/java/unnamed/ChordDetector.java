/*
 * Turns an audio file into a beat grid with one chord label per beat, reusing a JSON cache when it
 * holds a valid result. loadOrAnalyze reads that cache, or extracts mel and CQT features, loads
 * both native models and passes the features to decodeChords, releasing the models afterwards.
 * decodeChords finds beats and downbeats from chunked beat activations and computes chord logits
 * on up to three threads. It then averages the logits between beats and picks one chord per beat
 * with a pruned Viterbi pass.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.os.SystemClock;

import engine.ChordFeatures;
import engine.ChordNets;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.io.FilesKt;
import kotlin.text.Charsets;

/**
 * Детекция аккордов (12 корней × 14 типов + «X» и «N» = 170 классов) и сетки битов.
 *
 * Фичи (log-mel, 128 полос, и CQT, 144 бина) извлекает {@link engine.ChordFeatures};
 * активации битов и логиты аккордов считают нативные модели {@link engine.ChordNets},
 * аккорды по битам декодируются алгоритмом Витерби.
 *
 * Веса: assets/chords/beat_this_small.mirw и assets/chords/btc_large_voca.mirw.
 *
 * Результат — {@link CancelScreenBinding}(beatTimes, downbeatBeatIndices, chords):
 *  - {@code beatTimes}           — времена битов (сек);
 *  - {@code downbeatBeatIndices} — индексы битов, приходящихся на сильные доли;
 *  - {@code chords}              — имя аккорда на каждом бите.
 */
public final class ChordDetector {

    /**
     * Index i maps to root notes[i / 14] and quality types[i % 14], so 168 named chords fill
     * indices 0 to 167. For example, 23 gives C#:7, since 23 / 14 = 1 and 23 % 14 = 9; indices 168
     * and 169 hold X and N.
     */
    public static final String[] CHORD_NAMES;
    static {
        String[] notes = {"C", "C#", "D", "D#", "E", "F", "F#", "G", "G#", "A", "A#", "B"};
        String[] types = {"min", "maj", "dim", "aug", "min6", "maj6", "min7", "minmaj7",
                "maj7", "7", "dim7", "hdim7", "sus2", "sus4"};
        String[] all = new String[170];
        for (int i = 0; i < 170; i++) {
            if (i == 168) all[i] = "X";
            else if (i == 169) all[i] = "N";
            else all[i] = notes[i / 14] + ":" + types[i % 14];
        }
        CHORD_NAMES = all;
    }

    public final Context context;
    public volatile  FunctionAdapter progressListener;
    /**
     * Checked after feature extraction, before each beat chunk and after the chord threads join;
     * once set, analysis returns null and nothing is cached.
     */
    public volatile  boolean cancelled;

    /**
     * Stores the application context taken from the given one; it is used to open the model
     * assets.
     */
    public ChordDetector(Context context) { this.context = context.getApplicationContext(); }

    /** Индекс ближайшего к {@code value} элемента отсортированного массива. */
    public static int nearestIndex(double[] array, double value) {
        // Binary search for the first element not less than value, or the last element if there is
        // none. The array must be ascending and non-empty, since an empty array yields index 0.
        int hi = array.length - 1;
        int idx = 0;
        while (idx < hi) {
            int mid = idx + hi >>> 1;
            if (array[mid] < value) {
                idx = mid + 1;
                continue;
            }
            hi = mid;
        }
        // Steps back one when the left neighbour is at least as close, so ties go to the lower
        // index: in {1.0, 2.0, 3.0} with value 2.4 the search stops at 3.0, and 2.0 wins because
        // 0.4 ≤ 0.6.
        return (idx > 0 && Math.abs(array[idx - 1] - value) <= Math.abs(array[idx] - value))
                ? (idx - 1) : idx;
    }

    /**
     * Времена пиков активаций (сек, 50 кадров/с): локальные максимумы в окне ±3 кадра,
     * соседние пики усредняются.
     */
    public static double[] findPeakTimes(float[] h) {
        ArrayList<Integer> peaks = new ArrayList<>();
        for (int i = 0; i < h.length; i++) {
            if (h[i] <= 0f) continue;
            int lo = Math.max(0, i - 3);
            int hi = Math.min(h.length - 1, i + 3);
            boolean isMax = true;
            // Only a strictly greater neighbour disqualifies a frame, so a flat top yields several
            // adjacent peaks, which the merge below joins.
            for (int j = lo; j <= hi; j++) {
                if (h[j] > h[i]) { isMax = false; break; }
            }
            if (isMax) peaks.add(i);
        }
        ArrayList<Double> times = new ArrayList<>();
        int i = 0;
        while (i < peaks.size()) {
            double mean = peaks.get(i++);
            int count = 1;
            // Joins runs of peaks on consecutive frames with a running mean: peaks 10 and 11 give
            // 10 + (11 − 10) / 2 = 10.5, reported as 10.5 / 50 = 0.21 s.
            while (i < peaks.size() && peaks.get(i) - peaks.get(i - 1) <= 1) {
                count++;
                mean += (peaks.get(i) - mean) / count;
                i++;
            }
            times.add(mean / 50.0);
        }
        return CollectionsKt.toDoubleArray(times);
    }

    // ------------------------------------------------------------------
    //  Кэш результата
    // ------------------------------------------------------------------

    public CancelScreenBinding loadOrAnalyze(File cacheFile, String internalPath) {
        // A cached result is used only when the file parses, has version 1 and holds as many
        // chords as beats; any JSON error falls through to a fresh analysis.
        if (cacheFile.isFile()) {
            String json = FilesKt.readText(cacheFile, Charsets.UTF_8);
            CancelScreenBinding cached = null;
            try {
                JSONObject root = new JSONObject(json);
                if (root.optInt("version") == 1) {
                    JSONArray beatsJson = root.getJSONArray("beats");
                    JSONArray indicesJson = root.getJSONArray("downbeats");
                    JSONArray chordsJson = root.getJSONArray("chords");
                    if (chordsJson.length() == beatsJson.length()) {
                        double[] beatTimes = new double[beatsJson.length()];
                        for (int i = 0; i < beatTimes.length; i++) beatTimes[i] = beatsJson.getDouble(i);
                        int[] indices = new int[indicesJson.length()];
                        for (int i = 0; i < indices.length; i++) indices[i] = indicesJson.getInt(i);
                        String[] chords = new String[chordsJson.length()];
                        for (int i = 0; i < chords.length; i++) chords[i] = chordsJson.getString(i);
                        cached = new CancelScreenBinding(beatTimes, indices, chords);
                    }
                }
            } catch (Exception ignored) {
            }
            if (cached != null) return cached;
        }

        SystemClock.uptimeMillis();
        // === Фичи ===
        reportProgress(2);
        float[][] feats = ChordFeatures.extract(internalPath);
        if (feats == null || cancelled) return null;
        reportProgress(10);
        float[] melSpec = feats[0];
        float[] cqtSpec = feats[1];
        // Frame counts come from dividing the flat arrays by 128 mel bands and 144 CQT bins.
        // Integer division drops a partial trailing frame, and zero frames in either array aborts
        // the analysis.
        int T = melSpec.length / 128;
        int T2 = cqtSpec.length / 144;
        if (T == 0 || T2 == 0) return null;

        // === Нативные модели ===
        long[] stage = new long[4];
        SystemClock.uptimeMillis();
        CancelScreenBinding result;
        // The finally block releases the native models on every exit, including a failed load, a
        // null decode or an exception.
        try {
            long t0 = SystemClock.uptimeMillis();
            if (!loadModels()) return null;
            stage[0] = SystemClock.uptimeMillis() - t0;
            SystemClock.uptimeMillis();
            result = decodeChords(melSpec, T, cqtSpec, T2, stage);
        } finally {
            ChordNets.release();
        }
        if (result == null) return null;

        // Only a non-null result reaches this point, so cancelled or failed runs leave no cache
        // file; a write failure is caught and the result is still returned.
        try {
            FilesKt.writeText(cacheFile, result.toJson(), Charsets.UTF_8);
        } catch (Throwable th) {
            ResultKt.createFailure(th);
        }
        return result;
    }

    public CancelScreenBinding decodeChords(float[] melSpec, int T,
                                            float[] cqtSpec, int T2, long[] stage) {
        // === Beat This! (чанки по 1500 кадров с перекрытием) ===
        long p;
        p = SystemClock.uptimeMillis();
        float[] beatVals = new float[T];
        float[] downVals = new float[T];
        int melBins = 128, min = 1500, overlap = 250;
        // Short inputs use one chunk; longer ones step by 1250 frames and end with a chunk flush
        // with the end, so T = 4000 gives starts 0, 1250 and 2500.
        int[] chunkStarts = T <= min ? new int[]{0} : null;
        if (chunkStarts == null) {
            ArrayList<Integer> starts = new ArrayList<>();
            int pos = 0;
            while (pos < T - min) { starts.add(pos); pos += min - overlap; }
            starts.add(T - min);
            chunkStarts = CollectionsKt.toIntArray(starts);
        }
        for (int si = 0; si < chunkStarts.length; si++) {
            int start = chunkStarts[si];
            if (cancelled) return null;
            int end = Math.min(start + min, T);
            int clen = end - start;
            float[] cspec = new float[clen * melBins];
            System.arraycopy(melSpec, start * melBins, cspec, 0, cspec.length);
            // The native result holds clen beat activations followed by clen downbeat activations,
            // read at offsets 0 and clen.
            float[] cres = ChordNets.runBeat(cspec, clen);
            if (cres == null) return null;
            // Each chunk drops 125 frames from any inner edge so that neighbours meet without
            // gaps. With T = 4000, chunk 0 keeps frames 0–1374, chunk 1 keeps 1375–2624 and the
            // last keeps 2625–3999. When the last chunk overlaps more, its frames overwrite the
            // earlier ones.
            int trimL = si == 0 ? 0 : overlap / 2;
            int trimR = end == T ? clen : clen - overlap / 2;
            int keep = trimR - trimL;
            System.arraycopy(cres, trimL, beatVals, start + trimL, keep);
            System.arraycopy(cres, clen + trimL, downVals, start + trimL, keep);
            reportProgress(10 + 85 * (si + 1) / chunkStarts.length);
        }
        stage[1] = SystemClock.uptimeMillis() - p;

        // === Пики битов и сильных долей ===
        double[] peakTimes = findPeakTimes(beatVals);
        // Fewer than eight beats gives no result.
        if (peakTimes.length < 8) return null;
        double[] downTimes = findPeakTimes(downVals);
        ArrayList<Double> snapped = new ArrayList<>(downTimes.length);
        // Each downbeat peak is snapped to its nearest beat time. Duplicates are removed and the
        // times sorted, then they are turned into beat indices, which are deduplicated and sorted
        // again.
        for (double t : downTimes) snapped.add(peakTimes[nearestIndex(peakTimes, t)]);
        double[] snappedArr = CollectionsKt.toDoubleArray(CollectionsKt.sorted(CollectionsKt.toSet(snapped)));
        ArrayList<Integer> snappedIdx = new ArrayList<>(snappedArr.length);
        for (double t : snappedArr) snappedIdx.add(nearestIndex(peakTimes, t));
        List<Integer> downbeatIdx = CollectionsKt.toList(CollectionsKt.sorted(CollectionsKt.toSet(snappedIdx)));

        // === BTC: логиты аккордов по чанкам из 108 CQT-фреймов (10 с), до трёх потоков ===
        p = SystemClock.uptimeMillis();
        float[][] feat = new float[T2][];
        // Zero-filled 170-logit rows, one per CQT frame, handed to the shared worker.
        for (int t = 0; t < T2; t++) feat[t] = new float[170];
        // Ceiling division into 108-frame chunks: T2 = 250 gives 3 chunks, and so at most 3
        // threads.
        int nChunks = (T2 + 107) / 108;
        AtomicBoolean failed = new AtomicBoolean(false);
        AtomicInteger ci = new AtomicInteger(0);
        int nThreads = Math.min(3, nChunks);
        ArrayList<Thread> pool = new ArrayList<>(nThreads);
        ChordChunkWorker worker = new ChordChunkWorker(ci, nChunks, failed, this, T2, cqtSpec, feat);
        // Starts nThreads − 1 extra threads sharing one worker, counter and failure flag. The
        // calling thread runs the worker too, so with one chunk no thread is started.
        for (int ti = 1; ti < nThreads; ti++) {
            Thread thread = new Thread(worker, "MirChord-" + ti);
            thread.start();
            pool.add(thread);
        }
        worker.run();
        try {
            for (int ti = 0; ti < pool.size(); ti++) pool.get(ti).join();
        } catch (InterruptedException e) {
            throw sneakyThrow(e);
        }
        if (failed.get() || cancelled) return null;
        stage[2] = SystemClock.uptimeMillis() - p;
        reportProgress(98);

        // === На бит: усреднение логитов между ударами + Viterbi ===
        p = SystemClock.uptimeMillis();
        int[] dbIdx = CollectionsKt.toIntArray(downbeatIdx);
        int length = peakTimes.length;
        // Время каждого CQT-фрейма: чанки по 108 фреймов, 10 с на чанк.
        double[] beatStart = new double[T2];
        // Frame 110, for example, lies in chunk 1 at position 2: 2 × 0.0928798… + 10 = 10.186 s.
        for (int t = 0; t < T2; t++) beatStart[t] = t % 108 * 0.09287981859410431 + t / 108 * 10.0;
        float[][] beats = new float[length][];
        for (int i = 0; i < length; i++) beats[i] = new float[170];
        // Beat times rise, so one cursor walks the frames once. Frames before the first beat are
        // skipped, and each beat averages the frames from its own time up to the next beat, the
        // last beat taking all that remain.
        int cursor = 0;
        for (int b = 0; b < length; b++) {
            double end = b + 1 < length ? peakTimes[b + 1] : Double.MAX_VALUE;
            while (cursor < T2 && beatStart[cursor] < peakTimes[b]) cursor++;
            int frames = 0;
            while (cursor < T2 && beatStart[cursor] < end) {
                float[] fr = feat[cursor];
                float[] acc = beats[b];
                for (int k = 0; k < 170; k++) acc[k] += fr[k];
                frames++;
                cursor++;
            }
            // A beat with no frames keeps an all-zero score row.
            if (frames > 0) {
                float inv = 1f / frames;
                for (int k = 0; k < 170; k++) beats[b][k] *= inv;
            }
        }
        boolean[] isDown = new boolean[length];
        for (int i : dbIdx) if (i >= 0 && i < length) isDown[i] = true;

        // Viterbi: на сильных долях штраф за смену аккорда вдвое меньше
        float[] cur = Arrays.copyOf(beats[0], beats[0].length);
        int[][] backPtr = new int[length][];
        for (int i = 0; i < length; i++) backPtr[i] = new int[170];
        for (int t = 1; t < length; t++) {
            int argmax = 0;
            for (int i = 1; i < 170; i++) if (cur[i] > cur[argmax]) argmax = i;
            // A chord trailing the best by more than the penalty (4, or 2 on a downbeat) jumps
            // from the best chord and pays the penalty; otherwise it keeps its own path. With best
            // 10, a chord at 7 stays on a normal beat but switches on a downbeat, scoring 8 plus
            // its logit.
            float prune = cur[argmax] - (isDown[t] ? 0.5f : 1.0f) * 4.0f;
            float[] nxt = new float[170];
            for (int i = 0; i < 170; i++) {
                if (cur[i] < prune && i != argmax) {
                    backPtr[t][i] = argmax;
                    nxt[i] = beats[t][i] + prune;
                } else {
                    backPtr[t][i] = i;
                    nxt[i] = cur[i] + beats[t][i];
                }
            }
            cur = nxt;
        }
        int[] path = new int[length];
        int bestEnd = 0;
        for (int i = 1; i < 170; i++) if (cur[i] > cur[bestEnd]) bestEnd = i;
        path[length - 1] = bestEnd;
        // Traces back from the best final chord through the stored predecessors; row 0 of backPtr
        // is never read.
        for (int i = length - 1; i > 0; i--) path[i - 1] = backPtr[i][path[i]];
        stage[3] = SystemClock.uptimeMillis() - p;

        dbIdx = CollectionsKt.toIntArray(downbeatIdx);
        String[] syllables = new String[length];
        for (int i = 0; i < length; i++) syllables[i] = CHORD_NAMES[path[i]];
        return new CancelScreenBinding(peakTimes, dbIdx, syllables);
    }

    // ------------------------------------------------------------------
    //  Нативные модели (MIRW из assets)
    // ------------------------------------------------------------------

    public boolean loadModels() {
        // Нативный код читает веса прямо из APK по дескриптору, смещению и длине ассета.
        try {
            int beatRc;
            // Try-with-resources closes each descriptor once its load call returns. Both models
            // are loaded even if the first fails, and any nonzero return code makes the caller
            // abort.
            try (AssetFileDescriptor afd = context.getAssets().openFd("chords/beat_this_small.mirw")) {
                beatRc = ChordNets.loadBeatModel(
                        afd.getParcelFileDescriptor().getFd(), afd.getStartOffset(), afd.getLength());
            }
            int chordRc;
            try (AssetFileDescriptor afd = context.getAssets().openFd("chords/btc_large_voca.mirw")) {
                chordRc = ChordNets.loadChordModel(
                        afd.getParcelFileDescriptor().getFd(), afd.getStartOffset(), afd.getLength());
            }
            return beatRc == 0 && chordRc == 0;
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    // ------------------------------------------------------------------
    //  Утилиты
    // ------------------------------------------------------------------

    public void reportProgress(int percent) {
        // Read once into a local, so a concurrent change between the null check and the call
        // cannot cause a null dereference.
        FunctionAdapter listener = progressListener;
        if (listener != null) listener.invoke(AppUtils.clampInt(percent, 0, 100));
    }

    /** Пробрасывает проверяемое исключение, не объявляя его в сигнатуре. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
