/*
 * Holds a SourceHandle with a count; DEFAULT_CAPACITY is one shared CapacityHint built from 19.
 */
package unnamed;

public final class SplitBucket {

    public static final CapacityHint DEFAULT_CAPACITY = new CapacityHint(19);

    public final SourceHandle source;
    public final int count;

public SplitBucket(SourceHandle source, int count) {
      super();
      this.source = source;
      this.count = count;
  }
}
