package unnamed;

public abstract class Base642 {

  /**
   * The standard alphabet, ending in '+' and '/'.
   */
  public static final byte[] standardAlphabet = MediaParser.stringToBytes(
      "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/").data;

  static {
    MediaParser.stringToBytes(
        "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_");
  }

}
