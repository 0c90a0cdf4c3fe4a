package unnamed;

import java.io.IOException;

/**
 * Each write returns a writer so calls can be chained; every write may throw IOException.
 */
public interface ValueWriter {
   ValueWriter writeObject(FieldInfo field, Object value) throws IOException;

   ValueWriter writeBoolean(FieldInfo field, boolean value) throws IOException;

   ValueWriter writeInt(FieldInfo field, int value) throws IOException;

   ValueWriter writeDouble(FieldInfo field, double value) throws IOException;

   ValueWriter writeLong(FieldInfo field, long value) throws IOException;
}
