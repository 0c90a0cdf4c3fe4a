package unnamed;

import ai.vocal.remover.splitter.ui.activity.KaraokeActivity;

import android.widget.TextView;

import java.util.List;

/**
 * Reveals one score detail of the karaoke results (pitch, rhythm or expression, staggered by
 * showResults): the label at index of labels is shown with its value, while the screen still
 * shows the results.
 */
public final class CountRevealRunnable implements Runnable {
    public final KaraokeActivity activity;
    public final TextView target;
    public final List labels;
    public final int index;
    public final int value;

    public CountRevealRunnable(KaraokeActivity activity, TextView target, List labels, int index, int value) {
        this.activity = activity;
        this.target = target;
        this.labels = labels;
        this.index = index;
        this.value = value;
    }

    @Override
    public void run() {
        if (activity.isFinishing() || activity.isDestroyed() || activity.karaokeState != KaraokeState.RESULTS) {
            return;
        }
        activity.setStatLabel(target, ((Number) labels.get(index)).intValue(), value, true);
    }
}
