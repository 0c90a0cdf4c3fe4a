package unnamed;

import ai.vocal.remover.splitter.ui.activity.KaraokeActivity;

/**
 * The upgrade choice of the karaoke preparation limit dialog: the preparation is left pending, so
 * KaraokeActivity.onResume starts it once the user returns from the billing screen with a
 * purchase (or a free preparation again).
 */
public final class PrepLimitUpgradeAction implements Runnable {
    public final KaraokeActivity activity;

    public PrepLimitUpgradeAction(KaraokeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.resumePending = true;
    }
}
