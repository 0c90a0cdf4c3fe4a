package unnamed;

import ai.vocal.remover.splitter.R;
import ai.vocal.remover.splitter.ui.activity.KaraokeActivity;

/**
 * A karaoke screen step run on the UI thread. Kind 6: lyrics recognition found no installed lyrics
 * model (KaraokeActivity.recognizeLyrics), which the status line tells.
 */
public final class ActivityRunnable implements Runnable {
    public final KaraokeActivity activity;
    public final int kind;

    public ActivityRunnable(KaraokeActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        KaraokeActivity activity = this.activity;
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        activity.setStatus(activity.getString(R.string.karaoke_lyrics_no_model), false);
    }
}
