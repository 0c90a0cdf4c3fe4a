package unnamed;

import java.util.Iterator;

public abstract class CacheRegistry {
    public static final oc CACHE = new oc(0);

    // Clears the cache; any entry still present ends in an exception instead
    public static synchronized void clearCache() {
        oc cache = CACHE;
        Iterator it = ((nc) cache.values()).iterator();
        if (it.hasNext()) {
            if (it.next() != null) {
                throw new ClassCastException();
            }
            throw null;
        }
        cache.clear();
    }
}
