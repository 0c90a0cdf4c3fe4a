/*
 * Message type with no fields of its own beyond a flag word and a count, registered with its
 * shared default instance when the class loads.
 */
package unnamed;

public final class GeneratedMessageDefault extends bb4 {
   private static final GeneratedMessageDefault DEFAULT_INSTANCE;
   private int bitField0;
   private int count;

   static {
      GeneratedMessageDefault defaultInstance = new GeneratedMessageDefault();
      DEFAULT_INSTANCE = defaultInstance;
      bb4.f(GeneratedMessageDefault.class, defaultInstance);
   }

   @Override
   public final Object j(int method) {
      // Dispatches on the kind minus one: kind 1 returns byte 1, kind 3 builds schema info from
      // the field templates, 4 a new message, 5 a builder and 6 the shared default; kind 2 or any
      // other value throws a NullPointerException.
      switch (method - 1) {
         case 0:
            return (byte) 1;
         case 1:
         default:
            break;
         case 2:
            Object[] objects = new Object[] {"", "", FieldTemplates.FIELDS};
            return new md4(DEFAULT_INSTANCE, "", objects);
         case 3:
            return new GeneratedMessageDefault();
         case 4:
            return new GeneratedBuilder(DEFAULT_INSTANCE);
         case 5:
            return DEFAULT_INSTANCE;
      }

      throw null;
   }
}
