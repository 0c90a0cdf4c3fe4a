/*
 * Image view that tracks whether a long press is in progress: a long click sets longPressed and
 * posts longPressRunnable, while a touch up, a touch cancel or any key up clears the flag.
 * zoomSpeed defaults to 150 and is only stored here.
 */
package ai.vocal.remover.splitter.audio.edit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import unnamed.DispatchTask;

public class LongPressView extends AppCompatImageView implements View.OnLongClickListener {
    public final DispatchTask longPressRunnable = new DispatchTask(14, this);
    public boolean longPressed;
    public long zoomSpeed = 150L;

    public LongPressView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.setOnLongClickListener(this);
    }

    @Override
    public final boolean dispatchUnhandledMove(View focused, int direction) {
        this.clearFocus();
        return super.dispatchUnhandledMove(focused, direction);
    }

    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        this.longPressed = false;
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public final boolean onLongClick(View v) {
        this.longPressed = true;
        this.post(this.longPressRunnable);
        return true;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Up and cancel end the press; both branches still pass the event on to the default
        // handling.
        if (event.getAction() != MotionEvent.ACTION_CANCEL && event.getAction() != MotionEvent.ACTION_UP) {
            return super.onTouchEvent(event);
        } else {
            this.longPressed = false;
            return super.onTouchEvent(event);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Disabling also drops the pressed state before the base class applies it.
        if (!enabled) {
            this.setPressed(false);
        }

        super.setEnabled(enabled);
    }

    public void setZoomSpeed(long zoomSpeed) {
        this.zoomSpeed = zoomSpeed;
    }
}
