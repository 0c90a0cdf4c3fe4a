/*
 * Serializable holder of a mutable int whose string form is its decimal value.
 */
package unnamed;

import java.io.Serializable;

public final class MutableCounter
implements Serializable {
    public int value;

    public final String toString() {
        return String.valueOf(this.value);
    }
}
