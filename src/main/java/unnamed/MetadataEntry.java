/*
 * A BaseEntry that also carries a count, a timestamp and a key-value pair, all fixed at
 * construction.
 */
package unnamed;

public final class MetadataEntry extends BaseEntry {
    public final int count;
    public final String key;
    public final long timestamp;
    public final String value;

    /**
     * The first two arguments go to BaseEntry; note that count and timestamp come before key and
     * value.
     */
    public MetadataEntry(int i, String s, int count, long timestamp, String key, String value) {
        super(i, s);
        this.count = count;
        this.timestamp = timestamp;
        this.key = key;
        this.value = value;
    }
}
