package unnamed;

import android.view.Choreographer;

import ai.vocal.remover.splitter.ui.view.PitchRollView;

/**
 * The views' per-frame callbacks, one a kind: 2 moves the pitch roll to the position estimated
 * for now, redraws it and asks for the next frame while it plays or shows particles.
 */
public final class FrameTickCallback implements Choreographer.FrameCallback {
    public final int kind;
    public final Object target;

    public FrameTickCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        PitchRollView view = (PitchRollView) target;
        view.frameCallbackPending = false;
        view.currentPositionMs = view.estimatePositionMs(System.nanoTime());
        view.invalidate();
        view.scheduleFrame();
    }
}
