package unnamed;

import android.view.View;

/** Kind 0 releases the pressed look of a view that was shown pressed for a moment. */
public final class ViewTask implements Runnable {
    public final View view;
    public final int kind;

    public ViewTask(View view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public final void run() {
        view.setPressed(false);
    }
}
