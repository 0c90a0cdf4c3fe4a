/*
 * Wraps the native stem splitter from the Spleeter library behind one shared instance. Callers
 * drive splitting, stem ratios, playback buffers and high-fidelity passes through the native
 * methods. Models load either from a raw descriptor or from an app asset.
 */
package engine;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;

import java.io.IOException;

public class Spleeter {
  public static Spleeter instance;

  static {
    System.loadLibrary("Spleeter");
  }

  /**
   * Creates the instance on the first call and returns that same object afterward; the public
   * field instance can also be read or replaced directly.
   */
  public static Spleeter getInstance() {
    if (instance == null) {
      instance = new Spleeter();
    }
    return instance;
  }

  public native int jniInitSplitter(String pcmPath, String outputPath, byte splitMode);

  public native int jniSetSplitState(byte mode);

  public native int jniSetStemRatio(float[] ratios);

  public native int jniCheckFirstChunckValidation();

  public native int jniProcessSplitter(int frameSize);

  public native int jniFinalize();

  public native int jniCheckSplitDone();

  public native float jniGetSplitPercentage();

  public native int jniOpenStemDirectory(String path);

  public native int jniGetPlayBuffer(byte[] buffer, int pan, int samplePosX4Mode);

  public native int jniSetHFMode(int x);

  public native float jniHifiProgress();

  public native int jniHifiStatus();

  public native int jniHifiCancel();

  public native int jniInitialize(Context context);

  public native int jniLoadModelFd(int fd, long offset, long length, int modelKind);

  public native int jniGetLoadedModelKind();

  public native int jniReleaseModelIfIdle();

  public native int jniCancelModelLoad();

  public native int jniGetAmplitudeRatio(int samplePosX4Mode, float[] outAmplitude);

  public native float jniHifiMeasure(String inputPcm, long startSec, long endSec);

  public native int jniHifiProcessStart(String inputPcm, String outputPath, String outputIsPath, int lrSepRatio, long inputSr, long samplePosX4Mode);

  /**
   * Opens the asset as a descriptor and passes its raw fd, start offset and length to
   * jniLoadModelFd, so the model is read from that byte range of the packaged file. The
   * try-with-resources closes the descriptor once the native call returns.
   */
  public final int loadModelFromAssets(AssetManager assets, String assetPath, int modelKind) {
    int loadResult;
    try (AssetFileDescriptor assetFileDescriptor = assets.openFd(assetPath)) {
      loadResult = jniLoadModelFd(assetFileDescriptor.getParcelFileDescriptor().getFd(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength(), modelKind);
    } catch (IOException e) {
      // -104 is returned when opening or closing the asset throws an IOException; otherwise the
      // native result is passed back unchanged.
      return -104;
    }
    return loadResult;
  }
}
