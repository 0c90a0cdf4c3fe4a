package unnamed;

import android.view.MotionEvent;
import android.view.View;

import kotlin.jvm.internal.Ref;

/**
 * Tells a tap from a drag on a view (KaraokeActivity.setTapListener): the down position is kept,
 * and a move farther than touchSlop from it marks the gesture as dragged, which the click listener
 * sharing the flag then ignores. The touch is never consumed.
 */
public final class DragTouchListener implements View.OnTouchListener {
    public final Ref.FloatRef downX;
    public final Ref.FloatRef downY;
    public final BooleanHolder dragged;
    public final float touchSlop;

    public DragTouchListener(Ref.FloatRef downX, Ref.FloatRef downY, BooleanHolder dragged, float touchSlop) {
        this.downX = downX;
        this.downY = downY;
        this.dragged = dragged;
        this.touchSlop = touchSlop;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX.element = event.getX();
                downY.element = event.getY();
                dragged.value = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getX() - downX.element) > touchSlop || Math.abs(event.getY() - downY.element) > touchSlop) {
                    dragged.value = true;
                }
                break;
            default:
                break;
        }
        return false;
    }
}
