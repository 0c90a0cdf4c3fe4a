/*
 * Singleton exposing one static WeakHashMap, whose keys do not keep their objects alive.
 */
package unnamed;

import java.util.WeakHashMap;

public final class WeakRegistry {
    public static final WeakRegistry INSTANCE = new WeakRegistry();
    public static final WeakHashMap map = new WeakHashMap();
}
