package unnamed;

import ai.vocal.remover.splitter.R;
import ai.vocal.remover.splitter.ui.activity.SplitterActivity;

import android.widget.Toast;

/**
 * Applies recognized lyrics (MultiTaskRunnable case 6) to SplitterActivity on its UI thread: the
 * lyrics, shifted by the offset saved with them, become the shown lyrics. Nothing is applied when
 * the recognizer was cancelled or the screen is gone; no lyrics give a short message.
 */
public final class SegmentCallback implements Runnable {
    public final SplitterActivity activity;
    public final TimedLyrics result;
    public final long offsetMs;
    public final LyricsRecognizer recognizer;

    public SegmentCallback(SplitterActivity activity, TimedLyrics result, long offsetMs, LyricsRecognizer recognizer) {
        this.activity = activity;
        this.result = result;
        this.offsetMs = offsetMs;
        this.recognizer = recognizer;
    }

    @Override
    public void run() {
        SplitterActivity a = activity;
        if (recognizer.cancelled || a.released || a.isFinishing() || a.isDestroyed()) {
            return;
        }
        a.lyricsRecognizer = null;
        if (result == null || result.isEmpty()) {
            a.lyricsAvailable = false;
            Toast.makeText(a, R.string.splitter_no_lyrics, Toast.LENGTH_SHORT).show();
            a.updateLyricsUi();
            return;
        }
        a.lyrics = result;
        a.lyricsOffset = offsetMs;
        a.shiftedLyrics = result.shift(offsetMs);
        a.lyricsLoaded = true;
        a.lyricsAvailable = true;
        a.lyricsVisible = true;
        a.lyricsDirty = false;
        a.lyricIndex = -1;
        a.updateLyricsUi();
    }
}
