package unnamed;

import androidx.collection.ArrayMap;
import java.util.Iterator;

public abstract class CacheRegistry {
    public static final ArrayMap CACHE = new ArrayMap(0);

    // Clears the cache; any entry still present ends in an exception instead
    public static synchronized void clearCache() {
        ArrayMap cache = CACHE;
        Iterator it = cache.values().iterator();
        if (it.hasNext()) {
            if (it.next() != null) {
                throw new ClassCastException();
            }
            throw null;
        }
        cache.clear();
    }
}
