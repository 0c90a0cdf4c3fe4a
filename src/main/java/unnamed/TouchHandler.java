package unnamed;

import ai.vocal.remover.splitter.ui.activity.KaraokeActivity;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch guard chosen by kind. Kind 1 is the karaoke latency bar: while a take is being recorded
 * the touch is consumed, so the offset cannot change under the recording.
 */
public final class TouchHandler implements View.OnTouchListener {
    public final int kind;
    public final KaraokeActivity activity;

    public TouchHandler(int kind, KaraokeActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        KaraokeRecorder recorder = activity.recorder;
        return kind == 1 && recorder != null && recorder.running.get();
    }
}
