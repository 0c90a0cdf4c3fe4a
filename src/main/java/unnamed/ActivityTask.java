package unnamed;

import ai.vocal.remover.splitter.ui.activity.KaraokeActivity;
import ai.vocal.remover.splitter.ui.activity.SplitterActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * The karaoke screen's song analysis (kind 3, KaraokeActivity.startAnalysis, on the io executor):
 * the reference pitch of the song's vocal stem (the cached ref_f0.bin, else extracted from
 * vocal.wav and cached), the vocal's level bars and the melody notes for the pitch roll, handed
 * to the screen by MultiTaskRunnable kind 3; then, while no lyrics are shown, the lyrics lookup.
 * A newer analysis (analysisGeneration) makes this one stop.
 */
public final class ActivityTask implements Runnable {
    public final Song song;
    public final KaraokeActivity activity;
    public final int generation;
    public final int kind;

    public ActivityTask(Song song, KaraokeActivity activity, int generation, int kind) {
        this.song = song;
        this.activity = activity;
        this.generation = generation;
        this.kind = kind;
    }

    @Override
    public void run() {
        KaraokeActivity activity = this.activity;
        android.os.Process.setThreadPriority(0);
        if (generation != activity.analysisGeneration.get()) {
            return;
        }
        CacheEntry entry = song.source;
        PitchTable reference = activity.leftTask;
        float[] peaks = null;
        ArrayList<NoteEvent> notes = null;
        try {
            if (reference == null) {
                reference = BaseRepository.readFloatCurveFile(entry.referenceFile());
                if (reference == null) {
                    reference = PitchScoring.loadWavChannels(entry.vocalFile());
                    if (reference != null) {
                        try {
                            reference.saveTo(entry.referenceFile());
                        } catch (Throwable e) {
                            AppHelpers.createFailure(e);
                        }
                    }
                }
            }
            if (reference != null) {
                File vocal = entry.vocalFile();
                peaks = SplitterActivity.computePeaks(vocal, 96);
                notes = notesOf(reference);
            }
        } catch (Throwable e) {
            AppHelpers.createFailure(e);
        }
        if (generation != activity.analysisGeneration.get() || Thread.currentThread().isInterrupted()) {
            return;
        }
        if (reference != null && activity.leftTask == null) {
            activity.leftTask = reference;
        }
        activity.runOnUiThread(new MultiTaskRunnable(reference, activity, peaks, notes, 3));
        if (activity.activeSession == null) {
            activity.loadLyrics(activity.requestCounter.get());
        }
    }

    /**
     * The melody as notes: runs of voiced frames on one MIDI pitch (rounded from the frequency),
     * joined while the pitch holds, and at least 80 ms long.
     */
    public static ArrayList<NoteEvent> notesOf(PitchTable table) {
        ArrayList<NoteEvent> notes = new ArrayList<>();
        int frameMs = table.frameMs;
        int start = -1;
        int pitch = 0;
        int count = table.values.length;
        for (int i = 0; i <= count; i++) {
            int p = i < count && table.isVoiced(i) ? (int) Math.round(69.0 + 12.0 * Math.log(table.values[i] / 440.0) / Math.log(2.0)) : -1;
            if (start >= 0 && p != pitch) {
                if ((i - start) * frameMs >= 80) {
                    notes.add(new NoteEvent((long) start * frameMs, (long) i * frameMs, pitch));
                }
                start = -1;
            }
            if (p >= 0 && start < 0) {
                start = i;
                pitch = p;
            }
        }
        return notes;
    }
}
