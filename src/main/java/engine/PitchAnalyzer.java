/*
 * Exposes native pitch extraction from the Spleeter library, either over a whole file or over a
 * sample range, or step by step through a stream handle.
 */
package engine;

public final class PitchAnalyzer {
  static {
    System.loadLibrary("Spleeter");
  }

  public static native float[] extractPcm(String path, int targetSr);

  public static native float[] extractPcmRange(String path, int targetSr, long skipSamples, long limitSamples);

  public static native float[] extractWav(String wavPath);

  /**
   * The returned handle is what streamPush and streamDestroy take.
   */
  public static native long streamCreate(int sampleRate, long skipSamples);

  public static native void streamDestroy(long handle);

  public static native float[] streamPush(long handle, short[] pcm, int sampleCount);

  public static native void cancelAll();
}
