package unnamed;

import ai.vocal.remover.splitter.ui.activity.SplitterActivity;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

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

    /**
     * The input as a 16-bit stereo WAV file: its sample rate from the header and its length from
     * the data chunk (4 bytes a frame). Fails when the file is no such WAV.
     */
    public static AudioTrackInfo fromFile(File wav) throws IOException {
        long dataBytes = SplitterActivity.wavDataBytes(wav);
        if (dataBytes <= 0) {
            throw new IOException("No WAV data in " + wav);
        }
        try (RandomAccessFile reader = new RandomAccessFile(wav, "r")) {
            reader.seek(24);
            return new AudioTrackInfo(wav, Integer.reverseBytes(reader.readInt()), dataBytes / 4L);
        }
    }
}
