package unnamed;

/** Stand-in for CapacityHint, the default capacity of the library copy SplitBucket (which nothing in the program calls). */
public final class CapacityHint {
    public final int capacity;

    public CapacityHint(int capacity) {
        this.capacity = capacity;
    }
}
