package unnamed;

import ai.vocal.remover.splitter.audio.LyricsAnalyzer$analyze$listener$1;

import android.content.Context;

import engine.LyricsNets;

import java.io.File;
import java.util.ArrayList;

/**
 * Recognises timed lyrics from a song's audio with the installed lyrics model (engine.LyricsNets):
 * used by the karaoke screen (KaraokeActivity.recognizeLyrics) and the splitter
 * (MultiTaskRunnable kind 6). A result is kept in the cache file, tagged with the audio it was
 * made from, and reused while that audio is unchanged. Setting cancelled (or the karaoke screen's
 * timeout, LyricsNets.cancelAll) stops a run; a cancelled run gives null.
 */
public final class LyricsRecognizer extends ProgressTracker {
    /** One recognition at a time: the native side holds one model. */
    private static final Object RUN_LOCK = new Object();

    public final Context context;
    /** Told when the run starts and ends (the karaoke screen's progress tick); may be null. */
    public RecognitionCallback callback;
    /** Receives the native progress, 1..99; may be null. */
    public RecognitionProgressListener progressListener;

    public LyricsRecognizer(Context context) {
        this.context = context.getApplicationContext();
    }

    /** The splitter's form: language code 2, as the karaoke screen passes it. */
    public final TimedLyrics recognize(String audioPath, File cacheFile, long durationMs, boolean accurate) {
        return recognize(audioPath, cacheFile, durationMs, accurate, 2);
    }

    /**
     * Recognises the lyrics of audioPath (times in ms, ends kept within durationMs when it is
     * known) with the accurate or the fast model; language is handed to LyricsNets.run. Returns
     * null when no model is installed, the model can't be loaded, the run fails or is cancelled.
     */
    public final TimedLyrics recognize(String audioPath, File cacheFile, long durationMs, boolean accurate, int language) {
        File audio = new File(audioPath);
        if (cacheFile != null) {
            TimedLyrics cached = LyricsCache.read(cacheFile, audio);
            if (cached != null) {
                return cached;
            }
        }
        ArrayList<LyricsModel> models = new ModelRepository(context).listModels(accurate);
        if (models.isEmpty() || cancelled) {
            return null;
        }
        String modelPath = models.get(0).directory.getAbsolutePath();
        ArrayList<Long> starts = new ArrayList<>();
        ArrayList<Long> ends = new ArrayList<>();
        ArrayList<String> texts = new ArrayList<>();
        String detected;
        RecognitionCallback callback = this.callback;
        synchronized (RUN_LOCK) {
            if (cancelled || LyricsNets.loadModel(modelPath) != 0) {
                return null;
            }
            try {
                if (callback != null) {
                    callback.onStarted(durationMs, accurate);
                }
                int rc = LyricsNets.run(audioPath, language, modelPath, new LyricsAnalyzer$analyze$listener$1(starts, ends, texts, this));
                if (rc != 0 || cancelled) {
                    return null;
                }
                detected = LyricsNets.detectedLanguage();
            } finally {
                LyricsNets.release();
                if (callback != null) {
                    callback.onFinished();
                }
            }
        }
        int count = texts.size();
        long[] startTimes = new long[count];
        long[] endTimes = new long[count];
        String[] lines = new String[count];
        for (int i = 0; i < count; i++) {
            long start = starts.get(i);
            long end = ends.get(i);
            if (durationMs > 0) {
                start = Math.min(start, durationMs - 1);
                end = Math.min(end, durationMs);
            }
            startTimes[i] = start;
            endTimes[i] = Math.max(end, start + 1);
            lines[i] = texts.get(i);
        }
        TimedLyrics lyrics = new TimedLyrics(detected, startTimes, endTimes, lines, null);
        if (cacheFile != null) {
            LyricsCache.write(cacheFile, audio, lyrics);
        }
        return lyrics;
    }

    /** The native progress (1..99), handed to the progress listener. */
    @Override
    public final void update(int percent) {
        RecognitionProgressListener listener = progressListener;
        if (listener != null) {
            listener.onProgress(percent);
        }
    }
}
