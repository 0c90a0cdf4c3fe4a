/*
 * Immutable holder for the event store's limits, with value equality over all five fields.
 */
package unnamed;

/** Size limits and timeouts of the local event store. */
public final class EventStoreConfig {
  /** The {@link EventStoreConfig} with the default values. */
  public static final EventStoreConfig DEFAULT =
      new EventStoreConfig(
          10485760L, // 10 MB
          200,
          10000, // 10s
          604800000L, // 7 days in ms
          81920); // 80 KB

  public final long maxStorageSizeInBytes;
  public final int loadBatchSize;
  public final int criticalSectionEnterTimeoutMs;
  public final long eventCleanUpAge;
  public final int maxBlobByteSizePerRow;

  public EventStoreConfig(
      long maxStorageSizeInBytes,
      int loadBatchSize,
      int criticalSectionEnterTimeoutMs,
      long eventCleanUpAge,
      int maxBlobByteSizePerRow) {
    this.maxStorageSizeInBytes = maxStorageSizeInBytes;
    this.loadBatchSize = loadBatchSize;
    this.criticalSectionEnterTimeoutMs = criticalSectionEnterTimeoutMs;
    this.eventCleanUpAge = eventCleanUpAge;
    this.maxBlobByteSizePerRow = maxBlobByteSizePerRow;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof EventStoreConfig) {
      EventStoreConfig other = (EventStoreConfig) o;
      // Two configs are equal only when all five fields match.
      if (maxStorageSizeInBytes == other.maxStorageSizeInBytes
          && loadBatchSize == other.loadBatchSize
          && criticalSectionEnterTimeoutMs == other.criticalSectionEnterTimeoutMs
          && eventCleanUpAge == other.eventCleanUpAge
          && maxBlobByteSizePerRow == other.maxBlobByteSizePerRow) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final int hashCode() {
    long size = this.maxStorageSizeInBytes;
    // Folds the fields in declaration order. The running value starts at 1000003 (0xf4243), and
    // each field is XORed in and the result multiplied by 1000003. The last field is XORed in
    // without a multiply. Longs are reduced to an int by XORing their upper and lower 32 bits, so
    // reordering fields changes the hash.
    int h =
        ((((int) (size ^ size >>> 32) ^ 0xf4243) * 1000003 ^ loadBatchSize) * 1000003
                ^ criticalSectionEnterTimeoutMs)
            * 1000003;
    long age = this.eventCleanUpAge;
    return (h ^ (int) (age >>> 32 ^ age)) * 1000003 ^ maxBlobByteSizePerRow;
  }

  @Override
  public final String toString() {
    StringBuilder builder =
        new StringBuilder("EventStoreConfig{maxStorageSizeInBytes=")
            .append(maxStorageSizeInBytes)
            .append(", loadBatchSize=")
            .append(loadBatchSize)
            .append(", criticalSectionEnterTimeoutMs=")
            .append(criticalSectionEnterTimeoutMs)
            .append(", eventCleanUpAge=")
            .append(eventCleanUpAge)
            .append(", maxBlobByteSizePerRow=");
    return ContextUtils.appendAndBuild(builder, maxBlobByteSizePerRow, "}");
  }
}
