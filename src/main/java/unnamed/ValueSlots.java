/*
 * Holds two parallel arrays of the given size, for ThreadContextElement slots and their values,
 * together with a filled count and the owning CoroutineContext.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.ThreadContextElement;

public final class ValueSlots {
    public int filled;
    public final ThreadContextElement[] slots;
    public final Object[] values;
    public final CoroutineContext owner;

    public ValueSlots(int size, CoroutineContext owner) {
        this.owner = owner;
        this.values = new Object[size];
        this.slots = new ThreadContextElement[size];
    }
}
