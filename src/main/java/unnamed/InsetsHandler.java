/*
 * Moves a promotion screen's edges clear of the system bars on each insets pass. The close
 * button's top margin becomes its base plus the top inset, and the footer's bottom padding becomes
 * its base plus the bottom inset.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/** The promotion's close button clears the status bar and its footer the navigation bar. */
public final class InsetsHandler implements OnApplyWindowInsetsListener {
    /**
     * Base values from the layout. Each pass starts from them, so a repeated pass never stacks the
     * insets.
     */
    public final int topMargin;
    public final int paddingBottom;
    public final View closeButton;
    public final View footer;

    public InsetsHandler(int topMargin, int paddingBottom, View closeButton, View footer) {
        this.topMargin = topMargin;
        this.paddingBottom = paddingBottom;
        this.closeButton = closeButton;
        this.footer = footer;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) closeButton.getLayoutParams();
        // For example, a base of 16 px and a 24 px top inset give 40, and a second pass gives 40
        // again.
        params.topMargin = topMargin + bars.top;
        closeButton.setLayoutParams(params);
        footer.setPadding(footer.getPaddingLeft(), footer.getPaddingTop(), footer.getPaddingRight(), paddingBottom + bars.bottom);
        return insets;
    }
}
