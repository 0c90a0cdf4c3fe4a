/*
 * Builds an InsetsCompat from a view's root window insets, returning null when the view has none,
 * such as before attachment. Otherwise it fills the implementation with the root insets and the
 * root view, then refreshes it.
 */
package unnamed;

import android.view.View;
import android.view.WindowInsets;

public abstract class WindowInsetsHelper
{
    public static InsetsCompat computeRootInsets(View view) {
        final WindowInsets rootWindowInsets = view.getRootWindowInsets();
        if (rootWindowInsets == null) {
            return null;
        }
        final InsetsCompat insets = InsetsCompat.wrap(null, rootWindowInsets);
        final InsetsImpl impl = insets.impl;
        impl.setRootInsets(insets);
        final View rootView = view.getRootView();
        impl.copyRootViewBounds(rootView);
        impl.setRootView(rootView);
        impl.refresh();
        return insets;
    }
}
