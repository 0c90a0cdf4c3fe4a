package unnamed;

import android.view.View;
import android.widget.LinearLayout;

/**
 * View binding of layout activity_main (MainActivity): the root column with the fragment container
 * and the bottom navigation. MainActivity looks the views up itself and hands them in.
 */
public final class ActivityMainBinding {
    public final LinearLayout root;
    /** The binding's kind as its maker passes it (1: the main screen). */
    public final int kind;
    public final View bottomNavigation;

    public ActivityMainBinding(LinearLayout root, int kind, View bottomNavigation) {
        this.root = root;
        this.kind = kind;
        this.bottomNavigation = bottomNavigation;
    }

    public LinearLayout getRoot() {
        return root;
    }
}
