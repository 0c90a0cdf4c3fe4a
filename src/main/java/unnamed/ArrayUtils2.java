package unnamed;

import java.util.List;
import java.util.Set;

import kotlin.collections.ArraysKt;
import kotlin.collections.SetsKt;

/**
 * The short names under which the code calls Kotlin's array and collection helpers; each hands
 * on to the library.
 */
public final class ArrayUtils2 {
    private ArrayUtils2() {
    }

    /** A read-only set of the elements, in their order. */
    public static <T> Set<T> setOf(T[] elements) {
        return SetsKt.setOf(elements);
    }

    /** A list view of the array, in its order. */
    public static <T> List<T> asList(T[] elements) {
        return ArraysKt.asList(elements);
    }

    public static int sum(int[] values) {
        return kotlin.collections.ArraysKt.sum(values);
    }
}
