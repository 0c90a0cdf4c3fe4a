package unnamed;

import android.view.View;

/**
 * androidx.viewbinding.ViewBindings (the library is not served here): finds a view among the
 * root's descendants, as generated view bindings do.
 */
public final class ViewBindings {
    private ViewBindings() {
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T findChildViewById(View rootView, int id) {
        return (T) Checks.findChildViewById(rootView, id);
    }
}
