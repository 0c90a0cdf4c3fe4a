package unnamed;

import ai.vocal.remover.splitter.ui.activity.SplitterActivity;

/**
 * Posted by FunctionAdapter to SplitterActivity's handler. Kind 0: the player's position (a byte
 * offset) moved by a seek; kind 1: the beat and chord detection's progress in percent.
 */
public final class PositionUpdateTask implements Runnable {
    public final SplitterActivity activity;
    public final int value;
    public final int kind;

    public PositionUpdateTask(SplitterActivity activity, int value, int kind) {
        this.activity = activity;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            activity.onPositionUpdate(SplitterActivity.bytesToPosition(value), false);
        } else {
            activity.onAnalysisProgress(value);
        }
    }
}
