package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.exoplayer2.util.Assertions;

import kotlin.jvm.internal.Intrinsics;

/**
 * The short names under which the code calls Kotlin's null checks and view binding's child
 * lookup; each hands on to the library or does what the library does.
 */
public final class Checks {
    private Checks() {
    }

    public static void checkNotNull(Object value) {
        Intrinsics.checkNotNull(value);
    }

    public static void checkNotNullParameter(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    /** ExoPlayer's state check, as its copies call it (TimeStretcher). */
    public static void checkState(boolean expression) {
        Assertions.checkState(expression);
    }

    /**
     * Finds the view with the id among the root's children and their descendants, not the root
     * itself, as generated view bindings do (androidx.viewbinding.ViewBindings).
     */
    public static View findChildViewById(View root, int id) {
        if (!(root instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) root;
        for (int i = 0; i < group.getChildCount(); i++) {
            View found = group.getChildAt(i).findViewById(id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Whether the user is on the paid plan that the export sheet's pro badge and HI-FI export
     * need: any purchase (subscription or lifetime), which is what the paywall sells HI-FI with.
     */
    public static boolean isProPlan() {
        return AppUtils.hasPurchase();
    }
}
