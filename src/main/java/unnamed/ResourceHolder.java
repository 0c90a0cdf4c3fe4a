/*
 * Holds registered closeables, closes them on clear, then calls the onCleared hook that subclasses
 * may override.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;

public abstract class ResourceHolder {
    public final gk3 closeables = new gk3();

    public final void clear() {
        gk3 closeables = this.closeables;
        // Once d is set, later calls skip closing, but onCleared still runs on every call.
        if (closeables != null && !closeables.d) {
            closeables.d = true;
            synchronized (closeables.a) {
                for (AutoCloseable closeable : (Collection<AutoCloseable>) closeables.b.values()) {
                    gk3.a(closeable);
                }
                Iterator iterator = closeables.c.iterator();
                while (iterator.hasNext()) {
                    gk3.a((AutoCloseable) iterator.next());
                }
                closeables.c.clear();
            }
        }
        onCleared();
    }

    public void onCleared() {
    }
}
