/*
 * Exposes native karaoke mixing, PCM-to-WAV rendering and denoising from the Spleeter library.
 */
package engine;

public final class KaraokeDsp {
  static {
    System.loadLibrary("Spleeter");
  }

  /**
   * The long returned here is the handle that process, reset and release expect.
   */
  public static native long create(int sampleRate, int fftSize);

  public static native int process(long handle, short[] pcm, int frameCount, float ratio);

  public static native void reset(long handle);

  public static native void release(long handle);

  public static native int renderPcmToWav(
      String inputPcmPath,
      String outputWavPath,
      int channelCount,
      int sampleRate,
      float mixRatio,
      long outputOffsetFrames,
      long outputFrameCount);

  public static native void denoiseSetGeneration(long generation);

  /**
   * Java arrays are passed by reference, so the native side can fill the array arguments for the
   * caller to read after the call.
   */
  public static native int denoiseAnalyze(
      String path,
      int sampleRate,
      boolean[] speechResult,
      boolean[] noiseResult,
      long skipOffset,
      float[] windowGains,
      float[] filterTaps,
      float[] inputBuffer);

  public static native int denoiseRender(
      String inputWavPath,
      String outputWavPath,
      int sampleRate,
      float[] gainEnvelope,
      float[] filterTaps,
      long skipOffset);
}
