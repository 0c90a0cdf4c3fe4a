/*
 * Static pass-throughs: each method makes one call to Kotlin's Intrinsics or to
 * Checks.findChildViewById with the same arguments, so it throws or returns just as that call
 * does.
 */
package unnamed;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

/** More short names for Kotlin's null checks and view binding's child lookup. */
public final class RuntimeChecks {
    /**
     * Not instantiable; only the static methods are used.
     */
    private RuntimeChecks() {
    }

    public static View findChild(View root, int id) {
        return Checks.findChildViewById(root, id);
    }

    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static void checkNotNull(Object value) {
        Intrinsics.checkNotNull(value);
    }

    public static void checkParameter(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static void throwUninitialized(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }
}
