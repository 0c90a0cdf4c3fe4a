package unnamed;

import ai.vocal.remover.splitter.R;
import ai.vocal.remover.splitter.ui.activity.KaraokeActivity;

/**
 * Shows the progress of the karaoke screen's lyrics recognition (request requestId) in the status
 * line, while that request is current, running and no lyrics are shown. Kind 0 is the progress
 * tick's estimate from the elapsed time (KaraokeTimerTask); kind 1 is the recogniser's own progress,
 * which also raises the cap of the estimate (lastOffset) to it.
 */
public final class ProgressSeekTask implements Runnable {
    public final int requestId;
    public final KaraokeActivity activity;
    public final int percent;
    public final int kind;

    public ProgressSeekTask(int requestId, KaraokeActivity activity, int percent, int kind) {
        this.requestId = requestId;
        this.activity = activity;
        this.percent = percent;
        this.kind = kind;
    }

    @Override
    public void run() {
        KaraokeActivity activity = this.activity;
        if (activity.isFinishing() || activity.isDestroyed() || requestId != activity.requestCounter.get()
                || activity.activeSession != null || activity.lastPitchIndex < 0) {
            return;
        }
        if (kind == 1) {
            activity.lastOffset = percent;
        }
        activity.setStatus(activity.getString(R.string.karaoke_lyrics_recognizing, percent), false);
    }
}
