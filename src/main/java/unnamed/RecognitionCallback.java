package unnamed;

import ai.vocal.remover.splitter.ui.activity.KaraokeActivity;

import android.os.SystemClock;

/**
 * The karaoke screen's hold on one lyrics recognition (request requestId, song, mode): when the
 * run starts it records the run's progress state on the activity (lastLyricsIndex = the request,
 * lastPitchIndex 0 = running, lastCheckFrame = the expected run time in ms, lastUpdateFrame = the
 * start in uptime ms, lastSeekFrame = the timeout in ms, lastOffset = the progress cap) and starts
 * the progress tick (KaraokeTimerTask mode 0); when the run ends the tick stops.
 */
public final class RecognitionCallback {
    public final KaraokeActivity activity;
    public final int requestId;
    public final Song song;
    /** The recognition mode of this run, as recognizeLyrics chose it from the model's name. */
    public final String mode;

    public RecognitionCallback(KaraokeActivity activity, int requestId, Song song, String mode) {
        this.activity = activity;
        this.requestId = requestId;
        this.song = song;
        this.mode = mode;
    }

    /**
     * The model is loaded and the run begins: the expected run time is the song's length for the
     * accurate model, a third of it for the fast one (at least 5 s); the run times out after four
     * times that plus a minute.
     */
    public final void onStarted(long durationMs, boolean accurate) {
        long length = durationMs > 0 ? durationMs : song.durationMs;
        long expected = Math.max(5000L, accurate ? length : length / 3);
        long timeout = expected * 4 + 60000L;
        long startedAt = SystemClock.uptimeMillis();
        KaraokeActivity activity = this.activity;
        activity.runOnUiThread(() -> {
            if (requestId != activity.requestCounter.get()) {
                return;
            }
            activity.lastLyricsIndex = requestId;
            activity.lastPitchIndex = 0;
            activity.lastCheckFrame = expected;
            activity.lastUpdateFrame = startedAt;
            activity.lastSeekFrame = timeout;
            activity.lastOffset = 0;
            SplitterViewHolder views = activity.binding;
            if (views != null) {
                views.rootLayout.removeCallbacks(activity.progressRunnable);
                views.rootLayout.post(activity.progressRunnable);
            }
        });
    }

    /** The run ended (done, failed or cancelled): the progress tick of this request stops. */
    public final void onFinished() {
        KaraokeActivity activity = this.activity;
        activity.runOnUiThread(() -> {
            if (activity.lastLyricsIndex == requestId) {
                activity.lastPitchIndex = -1;
            }
        });
    }
}
