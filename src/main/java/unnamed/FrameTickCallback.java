package unnamed;

import android.view.Choreographer;

import ai.vocal.remover.splitter.ui.view.LyricLineView;
import ai.vocal.remover.splitter.ui.view.PitchRollView;

/**
 * The views' per-frame callbacks, one a kind: 1 fills the lyric line to the position of this
 * frame and asks for the next one; 2 moves the pitch roll to the position estimated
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
        if (kind == 1) {
            LyricLineView line = (LyricLineView) target;
            line.frameScheduled = false;
            line.applyFillAt(System.nanoTime());
            line.startFrameUpdates();
            return;
        }
        PitchRollView view = (PitchRollView) target;
        view.frameCallbackPending = false;
        view.currentPositionMs = view.estimatePositionMs(System.nanoTime());
        view.invalidate();
        view.scheduleFrame();
    }
}
