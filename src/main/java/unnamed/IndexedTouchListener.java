package unnamed;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch listener whose behaviour is chosen by kind. Kind 2 is the progress overlay's root: it
 * takes every touch, so nothing beneath the overlay can be touched while a job runs.
 */
public final class IndexedTouchListener implements View.OnTouchListener {
    public final int kind;

    public IndexedTouchListener(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (kind) {
            case 2:
                return true;
            default:
                return false;
        }
    }
}
