package unnamed;

import java.io.File;

/**
 * The PCM source that SplitterActivity plays and analyses: the input rendered to a 16-bit stereo
 * WAV, its sample rate and its length in frames.
 */
public final class AudioTrackInfo {
    public final File file;
    public final int sampleRate;
    public final long frameCount;

    public AudioTrackInfo(File file, int sampleRate, long frameCount) {
        this.file = file;
        this.sampleRate = sampleRate;
        this.frameCount = frameCount;
    }
}
