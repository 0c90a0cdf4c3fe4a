package unnamed;

import ai.vocal.remover.splitter.ui.activity.KaraokeActivity;

/**
 * Hands the native progress of the karaoke screen's lyrics recognition (request requestId) to the
 * screen: ProgressSeekTask of this kind (1) shows it on the UI thread.
 */
public final class RecognitionProgressListener {
    public final int requestId;
    public final int kind;
    public final KaraokeActivity activity;

    public RecognitionProgressListener(int requestId, int kind, KaraokeActivity activity) {
        this.requestId = requestId;
        this.kind = kind;
        this.activity = activity;
    }

    public final void onProgress(int percent) {
        activity.runOnUiThread(new ProgressSeekTask(requestId, activity, percent, kind));
    }
}
