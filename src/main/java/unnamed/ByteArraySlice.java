/*
 * Presents a range of a byte array as a ByteString by storing the array, a start offset and a
 * length. Every accessor shifts its index by offset and reports length as the size. substring
 * returns another slice over the same array, or EMPTY for a zero length. equalsBytes compares
 * array-backed and slice-backed strings directly and hands any other kind back to that string's
 * own equalsBytes.
 */
package unnamed;

public final class ByteArraySlice extends ByteString {
   public final byte[] bytes;
   public final int offset;
   public final int length;

   public ByteArraySlice(byte[] bytes, int offset, int length) {
      // offset..offset+length is checked against the array before anything is stored; the array is
      // kept by reference, so later writes to it show through.
      ByteString.checkRange(offset, offset + length, bytes.length);
      this.bytes = bytes;
      this.offset = offset;
      this.length = length;
   }

   @Override
   public final byte byteAt(int index) {
      return this.bytes[this.offset + index];
   }

   @Override
   public final int partialHash(int hash, int length) {
      byte[] bytes = this.bytes;
      return HashUtils.hash(hash, this.offset, length, bytes);
   }

   @Override
   public final int size() {
      return this.length;
   }

   @Override
   public final ByteString substring(int start, int end) {
      // start and end are relative to this slice; for example, a slice at offset 4 asked for 2..5
      // becomes a 3-byte slice at offset 6.
      int sliceLength = ByteString.checkRange(start, end, this.length);
      ByteString result;
      if (sliceLength == 0) {
         result = ByteString.EMPTY;
      } else {
         result = new ByteArraySlice(this.bytes, this.offset + start, sliceLength);
      }

      return result;
   }

   @Override
   public final void copyTo(int count, byte[] target) {
      // Copies the first count bytes of the slice to target, starting at target index 0.
      System.arraycopy(this.bytes, this.offset, target, 0, count);
   }

   @Override
   public final void writeTo(ByteOutput output) throws WriteException {
      output.write(this.bytes, this.offset, this.length);
   }

   @Override
   public final boolean equalsBytes(ByteString other) {
      boolean isArray = other instanceof ArrayByteString;
      if (!isArray && !(other instanceof ByteArraySlice)) {
         return other.equalsBytes(this);
      } else {
         int otherSize = other.size();
         int length = this.length;
         if (length > otherSize) {
            StringBuilder builder = (new StringBuilder("Length too large: ")).append(length);
            builder.append(length);
            throw new IllegalArgumentException(builder.toString());
         } else if (length > other.size()) {
            throw new IllegalArgumentException(StringUtils2.joinValues(length, other.size(), "Ran off end of other: 0, ", ", "));
         } else {
            byte[] bytes = this.bytes;
            int offset = this.offset;
            if (isArray) {
               return ByteString.equalsRange(offset, 0, length, bytes, ((ArrayByteString)other).bytes);
            } else if (other instanceof ByteArraySlice) {
               ByteArraySlice slice = (ByteArraySlice)other;
               return ByteString.equalsRange(offset, slice.offset, length, bytes, slice.bytes);
            } else {
               return other.substring(0, length).equals(this.substring(offset, length + offset));
            }
         }
      }
   }
}
