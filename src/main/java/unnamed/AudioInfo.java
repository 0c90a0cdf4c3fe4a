package unnamed;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;

/**
 * The format of a separated stem as the karaoke pipeline checks it (a WAV header read through
 * WavReader): sample rate and length in frames. It holds the file open until closed.
 */
public final class AudioInfo implements Closeable {
    public final WavReader reader;

    public AudioInfo(File file) throws IOException {
        this.reader = WavReader.open(file);
    }

    public final long getSampleRate() {
        return reader.sampleRate;
    }

    /** The number of sample frames (all channels of one instant) in the data chunk. */
    public final long getFrameCount() {
        int frameBytes = reader.channels * (reader.bitsPerSample / 8);
        return frameBytes > 0 ? reader.dataSize / frameBytes : 0L;
    }

    @Override
    public void close() {
        try {
            reader.close();
        } catch (IOException e) {
            // Only read from: nothing is lost when closing fails.
        }
    }
}
