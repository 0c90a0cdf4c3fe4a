package unnamed;

/** Stand-in for BaseEntry, the missing base of the library copies MetadataEntry and TaggedEntry, which nothing in the program calls: their category and label. */
public abstract class BaseEntry {
    public final int category;
    public final String label;

    public BaseEntry(int category, String label) {
        this.category = category;
        this.label = label;
    }
}
