package unnamed;

import ai.vocal.remover.splitter.ui.activity.KaraokeActivity;

/**
 * Started once the lyrics model is installed: recognises the song's lyrics for request requestId
 * on the worker thread (the activity ignores it if a newer request has started).
 */
public final class ModelLoadTask implements Runnable {
    public final KaraokeActivity activity;
    public final int requestId;

    public ModelLoadTask(KaraokeActivity activity, int requestId) {
        this.activity = activity;
        this.requestId = requestId;
    }

    @Override
    public final void run() {
        activity.recognizeLyrics(requestId);
    }
}
