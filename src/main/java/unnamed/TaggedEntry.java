/*
 * Extends BaseEntry's category and label with a start index, end index and timestamp, all fixed at
 * construction.
 */
package unnamed;

public final class TaggedEntry extends BaseEntry {
    public final int startIndex;
    public final int endIndex;
    public final long timestamp;
    public TaggedEntry(int category, String label, int startIndex, int endIndex, long timestamp) {
        super(category, label);
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.timestamp = timestamp;
    }
}
