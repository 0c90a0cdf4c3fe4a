package unnamed;

import android.view.View;

/** kind 3: the promotion's hero image is left out when the layout squeezes it below 48 dp. */
public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final int kind;
    public final Object owner;

    public LayoutChangeListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        boolean fits = bottom - top >= 48 * view.getResources().getDisplayMetrics().density;
        view.setVisibility(fits ? View.VISIBLE : View.INVISIBLE);
    }
}
