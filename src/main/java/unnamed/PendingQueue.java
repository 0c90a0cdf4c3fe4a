/*
 * Links an Engine to two mutable sets of ids, one for pending ids and one for done ids.
 */
package unnamed;

import java.util.HashSet;

public final class PendingQueue {

    public final Engine engine;
    public final HashSet pendingIds = new HashSet();
    public final HashSet doneIds = new HashSet();

    public PendingQueue(Engine engine) {
        this.engine = engine;
    }
}
