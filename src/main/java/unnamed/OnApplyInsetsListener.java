package unnamed;

import android.view.View;

public interface OnApplyInsetsListener {
    /**
     * Receives the view, its insets and ViewPadding, and returns co3 insets.
     */
    co3 f(View view, co3 insets, ViewPadding padding);
}
