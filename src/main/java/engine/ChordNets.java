/*
 * Exposes native chord and beat networks from the Spleeter library. Each model loads from a file
 * descriptor plus a byte offset and length, as an AssetFileDescriptor supplies.
 */
package engine;

public final class ChordNets {
  static {
    System.loadLibrary("Spleeter");
  }

  public static native int loadChordModel(int assetFd, long offset, long length);

  public static native float[] runChord(float[] features);

  public static native int loadBeatModel(int assetFd, long offset, long length);

  public static native float[] runBeat(float[] features, int numFrames);

  public static native void release();

  public static native void cancelAll();
}
