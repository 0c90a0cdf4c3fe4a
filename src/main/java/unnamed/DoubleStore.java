/*
 * Keeps a map of named doubles guarded by the instance lock. A missing key reads as 0, and reset
 * stores an explicit 0 under the key.
 */
package unnamed;

import java.util.HashMap;

public final class DoubleStore {

    public final HashMap<String, Double> values = new HashMap<>();

    public final synchronized double getValue(String key) {
        Double value = values.get(key);
        if (value == null) {
            return 0;
        }
        return value;
    }

    public final synchronized void reset(String key) {
        values.put(key, 0d);
    }

}
