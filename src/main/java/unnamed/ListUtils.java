package unnamed;

import java.util.Collections;
import java.util.List;

import kotlin.collections.CollectionsKt;

/** The short names under which the code calls Kotlin's list helpers; each hands on to the library. */
public final class ListUtils {
    private ListUtils() {
    }

    /** An immutable list of the one element (Kotlin's listOf(element)). */
    public static <T> List<T> listOf(T element) {
        return Collections.singletonList(element);
    }

    /** The list's last element; throws NoSuchElementException when it is empty. */
    public static <T> T last(List<? extends T> list) {
        return CollectionsKt.last(list);
    }
}
