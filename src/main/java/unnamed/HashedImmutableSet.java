/*
 * Immutable set backed by two arrays: elements holds the members in order for iteration and
 * copying, and keySet is the open-addressed hash table that contains probes. The constructor
 * checks nothing, so hash, mask and size must already match the arrays.
 */
package unnamed;

public final class HashedImmutableSet<E> extends ImmutableSetBase<E> {

    public static final Object[] EMPTY_ARRAY = new Object[0];

    /**
     * Shared empty instance: because its keySet is empty, contains returns false before it indexes
     * the table.
     */
    public static final HashedImmutableSet<Object> EMPTY =
            new HashedImmutableSet<>(0, 0, 0, EMPTY_ARRAY, EMPTY_ARRAY);

    public final transient Object[] keySet;
    public final transient Object[] elements;
    public final transient int mask;
    public final transient int hash;
    public final transient int size;

    public HashedImmutableSet(int hash, int mask, int size, Object[] elements, Object[] keySet) {
        this.elements = elements;
        this.hash = hash;
        this.keySet = keySet;
        this.mask = mask;
        this.size = size;
    }

    @Override
    public final boolean contains(Object target) {
        Object[] keys = this.keySet;
        if (target == null || keys.length == 0) {
            return false;
        }
        // Linear probing starts at the smeared hash, and the AND with mask wraps the index inside
        // the table. An empty slot ends the search, so a miss only stops if the table has at least
        // one null slot.
        for (int i = Hashing.smearedHash(target);; i++) {
            i &= this.mask;
            Object next = keys[i];
            if (next == null) {
                return false;
            } else if (next.equals(target)) {
                return true;
            }
        }
    }

    @Override
    public final int size() {
        return this.size;
    }

    @Override
    public final UnmodifiableListIterator<E> iterator() {
        return asList().listIterator(0);
    }

    @Override
    public final Object[] internalArray() {
        return this.elements;
    }

    @Override
    public final int internalArrayStart() {
        return 0;
    }

    @Override
    public final int internalLength() {
        return this.size;
    }

    /**
     * Returns the hash given at construction and never recomputes it, so the caller must pass the
     * members' set hash.
     */
    @Override
    public final int hashCode() {
        return this.hash;
    }

    @Override
    public final boolean isPartialView() {
        return false;
    }

    @Override
    public final ImmutableList<E> createAsList() {
        Object[] values = this.elements;
        return ImmutableList.<E>asImmutableList(this.size, values);
    }

    @Override
    public final int copyIntoArray(int offset, Object[] dst) {
        Object[] source = this.elements;
        int count = this.size;

        System.arraycopy(source, 0, dst, offset, count);
        return offset + count;
    }

}
