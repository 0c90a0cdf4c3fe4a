/*
 * Exposes native lyric transcription from a separate Lyrics library, which reports back through a
 * Listener.
 */
package engine;

public final class LyricsNets {
  /**
   * Receives callbacks during run: progress values, and segments whose text arrives as raw bytes
   * with start and end positions.
   */
  public interface Listener {
    void onProgress(int value);

    void onSegment(long start, long end, byte[] text);
  }

  static {
    System.loadLibrary("Lyrics");
  }

  public static native int run(String audioPath, int language, String modelPath, Listener listener);

  public static native void setVadModel(String assetPath);

  public static native int loadModel(String assetPath);

  public static native String detectedLanguage();

  public static native void release();

  public static native void cancelAll();
}
