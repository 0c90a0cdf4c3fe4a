package unnamed;

/**
 * slots and values are parallel arrays, both sized at construction.
 */
public final class ValueSlots {
    public int filled;
    public final ContextElement[] slots;
    public final Object[] values;
    public final ExecutionContext owner;

    public ValueSlots(int size, ExecutionContext owner) {
        this.owner = owner;
        this.values = new Object[size];
        this.slots = new ContextElement[size];
    }
}
