/*
 * Wraps a single empty HashMap made at construction, whatever int is passed.
 */
package unnamed;

import java.util.HashMap;

public final class MapHolder {
    public final HashMap map;

    public MapHolder(int i) {
        if (i == 1) {
            this.map = new HashMap();
        } else {
            this.map = new HashMap();
            new HashMap();
        }
    }
}
