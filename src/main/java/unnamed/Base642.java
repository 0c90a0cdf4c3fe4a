/*
 * Holds the 64 characters of the standard Base64 alphabet as UTF-8 bytes, so a 6-bit value indexes
 * its character.
 */
package unnamed;

import okio.ByteString;

public abstract class Base642 {

  public static final byte[] standardAlphabet = ByteString.encodeUtf8(
      "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/").toByteArray();

  static {
    ByteString.encodeUtf8(
        "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_");
  }

}
