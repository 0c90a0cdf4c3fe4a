/*
 * Exposes native audio analysis from the Spleeter library, which is loaded at class
 * initialization.
 */
package engine;

public final class AudioAnalyzer {
  static {
    System.loadLibrary("Spleeter");
  }

  public static native float[] analyze(String path, int downsampleFactor);

  public static native void cancelAll();
}
