package unnamed;

import ai.vocal.remover.splitter.ui.activity.KaraokeActivity;

/**
 * Posted by KaraokeLoadTask to the main thread: kind 0 applies the take's makeup gain (1..16) as
 * the mic gain of the karaoke effects, while request requestId is still the current one.
 */
public final class ProgressUpdate implements Runnable {
    public final int requestId;
    public final KaraokeActivity activity;
    public final float value;
    public final int kind;

    public ProgressUpdate(int requestId, KaraokeActivity activity, float value, int kind) {
        this.requestId = requestId;
        this.activity = activity;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (requestId != activity.requestCounter.get() || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        activity.micGain = value;
        activity.applyEffects(false);
    }
}
