package unnamed;

import android.view.View;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import kotlin.jvm.internal.Intrinsics;

/**
 * The short names under which the code calls Kotlin's null checks, Play services Tasks and a
 * view binding lookup; each hands on to the library.
 */
public final class kf1 {
    private kf1() {
    }

    /** Throws when a value that Java code returned is null, naming that expression. */
    public static void k(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    /** Runs the callable on the executor; the task completes with its result. */
    public static <T> Task<T> e(Executor executor, Callable<T> callable) {
        return Tasks.call(executor, callable);
    }

    /** A task that completes when all the given tasks have, whether they failed or not. */
    public static Task<List<Task<?>>> G(Task<?>... tasks) {
        return Tasks.whenAllComplete(tasks);
    }

    /** Throws when a parameter that may not be null is null, naming the parameter. */
    public static void l(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    /** androidx ViewBindings.findChildViewById: the view with the id among the root's descendants. */
    public static View q(View root, int id) {
        return Checks.findChildViewById(root, id);
    }

    /** Throws when the value is null. */
    public static void h(Object value) {
        Intrinsics.checkNotNull(value);
    }

    /** Throws when a lateinit property is read before it was set, naming the property. */
    public static void E(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }
}
