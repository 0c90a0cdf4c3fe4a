package unnamed;

import ai.vocal.remover.splitter.R;
import ai.vocal.remover.splitter.ui.activity.KaraokeActivity;

/**
 * Shows on the karaoke screen (UI thread) that lyrics are being looked for, unless a newer lyrics
 * request has replaced this one or the screen is closing.
 */
public final class ShowLyricsLoadingRunnable implements Runnable {
    public final int requestId;
    public final KaraokeActivity activity;

    public ShowLyricsLoadingRunnable(int requestId, KaraokeActivity activity) {
        this.requestId = requestId;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (requestId != activity.requestCounter.get() || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        activity.setStatus(activity.getString(R.string.karaoke_lyrics_loading), false);
    }
}
