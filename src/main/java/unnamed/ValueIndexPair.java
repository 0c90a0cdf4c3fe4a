/*
 * Immutable pairing of a PairedValue with an integer index.
 */
package unnamed;

public final class ValueIndexPair {
    public final PairedValue value;
    public final int index;

    public ValueIndexPair(PairedValue value, int i) {
        this.value = value;
        this.index = i;
    }
}
