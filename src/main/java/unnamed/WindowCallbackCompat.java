/*
 * Static forwarders to the Window.Callback overloads that take a SearchEvent or an action-mode
 * type, returning whatever the callback returns.
 */
package unnamed;

import android.view.ActionMode;
import android.view.SearchEvent;
import android.view.Window;

public abstract class WindowCallbackCompat {
    public static boolean onSearchRequested(Window.Callback callback, SearchEvent searchEvent) {
        return callback.onSearchRequested(searchEvent);
    }

    public static ActionMode startActionMode(Window.Callback callback, ActionMode.Callback callback2, int n) {
        return callback.onWindowStartingActionMode(callback2, n);
    }
}
