package unnamed;

import ai.vocal.remover.splitter.ui.activity.SplitterActivity;

/** Shows the split progress (percent) on SplitterActivity's UI thread (FunctionAdapter type 2). */
public final class ProgressUiUpdate implements Runnable {
    public final SplitterActivity activity;
    public final float percent;

    public ProgressUiUpdate(SplitterActivity activity, float percent) {
        this.activity = activity;
        this.percent = percent;
    }

    @Override
    public void run() {
        activity.onSplitProgress(percent);
    }
}
