package unnamed;

import ai.vocal.remover.splitter.R;
import ai.vocal.remover.splitter.ui.activity.KaraokeActivity;

/**
 * Posted by KaraokeLoadTask when a take can't be scored: code 2 the song's vocal pitch could not
 * be read, 3 the take's pitch could not be read, any other code scoring failed. Shown as an error
 * status.
 */
public final class StatusUpdate implements Runnable {
    public final KaraokeActivity activity;
    public final int code;

    public StatusUpdate(KaraokeActivity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public final void run() {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        int message;
        switch (code) {
            case 2:
                message = R.string.karaoke_helpers_score_no_reference;
                break;
            case 3:
                message = R.string.karaoke_helpers_score_no_take;
                break;
            default:
                message = R.string.karaoke_helpers_score_failed;
        }
        activity.setStatus(activity.getString(message), true);
    }
}
