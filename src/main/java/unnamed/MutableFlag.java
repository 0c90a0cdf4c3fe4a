package unnamed;

import java.io.Serializable;

/** A plain mutable boolean that a lambda can set; toString prints only the value. */
public final class MutableFlag implements Serializable {
    public boolean value;

    public final String toString() {
        return String.valueOf(this.value);
    }
}
