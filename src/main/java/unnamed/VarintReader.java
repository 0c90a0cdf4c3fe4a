/*
 * Reads variable-length integers from an ExoPlayer input, where the position of the highest set
 * bit in the first byte gives the byte count. The state field lets a read resume: once the first
 * byte is in, the length is kept, so a later call reads only the remaining bytes. readVarint
 * returns -1 when no first byte could be read, and -2 when the length exceeds the caller's limit.
 */
package unnamed;

import com.google.android.exoplayer2.extractor.ExtractorInput;

import java.io.IOException;

public final class VarintReader {
   public static final long[] VARINT_MASKS = {128L, 64L, 32L, 16L, 8L, 4L, 2L, 1L};
   public final byte[] buffer;
   public int state;
   public int length;

   public VarintReader() {
      this.buffer = new byte[8];
   }

   /**
    * Example: a first byte of 0x41 with length 2 loses its marker bit 0x40, leaving 0x01, and
    * appending 0x23 gives 0x0123 = 291.
    */
   public static long decodeVarint(int length, boolean byteEncoded, byte[] buffer) {
      long result = (long)buffer[0] & 255L;
      if (byteEncoded) {
         result &= ~VARINT_MASKS[length - 1];
      }

      for (int i = 1; i < length; i++) {
         result = result << 8 | (long)buffer[i] & 255L;
      }

      return result;
   }

   public VarintReader(byte[] buffer, int state, int length) {
      this.buffer = buffer;
      this.state = state;
      this.length = length;
   }

   public long readVarint(ExtractorInput reader, boolean allowLength, boolean clearBit8, int maxSizeBytes) throws IOException {
      if (this.state == 0) {
         if (!reader.readFully(this.buffer, 0, 1, allowLength)) {
            return -1L;
         }

         // The length is one more than the index of the first mask that matches the first byte.
         int firstByte = this.buffer[0] & 255;
         int length = -1;
         for (int i = 0; i < 8; i++) {
            if ((VARINT_MASKS[i] & firstByte) != 0L) {
               length = i + 1;
               break;
            }
         }

         this.length = length;
         // A first byte of zero matches no mask and is rejected here.
         if (this.length == -1) {
            throw new IllegalStateException("No valid varint length mask found");
         }

         this.state = 1;
      }

      if (this.length > maxSizeBytes) {
         this.state = 0;
         return -2L;
      } else {
         if (this.length != 1) {
            reader.readFully(this.buffer, 1, this.length - 1);
         }

         this.state = 0;
         return decodeVarint(this.length, clearBit8, this.buffer);
      }
   }
}
