/*
 * Message holding a header and a timestamp, each marked as present by its own bit in bitField0.
 * The static setters change a given message directly, and new builders come from the shared
 * default instance.
 */
package unnamed;

public final class StampedHeader extends bb4 {
   private static final StampedHeader DEFAULT_INSTANCE;
   private HeaderMessage header;
   private int bitField0;
   private long timestamp;

   static {
      StampedHeader defaultInstance = new StampedHeader();
      DEFAULT_INSTANCE = defaultInstance;
      bb4.f(StampedHeader.class, defaultInstance);
   }

   public static StampedHeaderBuilder newBuilder() {
      return (StampedHeaderBuilder) DEFAULT_INSTANCE.k();
   }

   public static void setHeader(StampedHeader message, HeaderMessage header) {
      message.header = header;
      // Bit 1 marks the header as set and bit 2 the timestamp, so after both setters bitField0 is
      // 3.
      message.bitField0 |= 1;
   }

   public static void setTimestamp(StampedHeader message, long timestamp) {
      message.bitField0 |= 2;
      message.timestamp = timestamp;
   }

   @Override
   public final Object j(int method) {
      // Same dispatch as the other messages: kind 1 gives byte 1, 3 schema info, 4 a new message,
      // 5 a builder and 6 the default; other kinds throw.
      switch (method - 1) {
         case 0:
            return (byte) 1;
         case 1:
         default:
            break;
         case 2:
            Object[] objects = new Object[] {"", "", ""};
            return new md4(DEFAULT_INSTANCE, "", objects);
         case 3:
            return new StampedHeader();
         case 4:
            return new StampedHeaderBuilder(DEFAULT_INSTANCE);
         case 5:
            return DEFAULT_INSTANCE;
      }

      throw null;
   }
}
