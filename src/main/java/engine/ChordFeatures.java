/*
 * Exposes native chord-feature extraction from the Spleeter library, which is loaded at class
 * initialization.
 */
package engine;

public final class ChordFeatures {
  static {
    System.loadLibrary("Spleeter");
  }

  public static native float[][] extract(String path);

  public static native void cancelAll();
}
