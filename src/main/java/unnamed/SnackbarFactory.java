package unnamed;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

/** A Material Snackbar made the way the screens show their notices, handing on to the library. */
public final class SnackbarFactory {
    public final Snackbar snackbar;

    private SnackbarFactory(Snackbar snackbar) {
        this.snackbar = snackbar;
    }

    /** A long-showing snackbar with the text, found a parent for from the given view. */
    public static SnackbarFactory make(View view, int textRes) {
        return new SnackbarFactory(Snackbar.make(view, textRes, Snackbar.LENGTH_LONG));
    }

    public SnackbarFactory setAction(int textRes, View.OnClickListener listener) {
        snackbar.setAction(textRes, listener);
        return this;
    }

    public void show() {
        snackbar.show();
    }
}
