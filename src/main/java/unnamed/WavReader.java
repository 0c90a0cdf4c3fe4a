/*
 * Parses a RIFF/WAVE header from a RandomAccessFile and keeps the format values and the data
 * length in public fields. open builds the reader and runs readHeader, which checks the two
 * four-byte tags and then walks chunks in file order, each as a four-character id and a
 * little-endian size. It stops at the first data chunk. Callers then read samples through the
 * shared file, whose pointer readHeader leaves in place.
 */
package unnamed;

import java.io.Closeable;
import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Reads the header of a RIFF/WAVE file: the format chunk and the size of the data chunk. open
 * leaves the file positioned at the first sample; close releases it.
 */
public final class WavReader implements Closeable {
    /**
     * Owned by this reader: close releases it, and open releases it when parsing fails.
     */
    public final RandomAccessFile file;
    /**
     * Set from the fmt chunk as an unsigned 16-bit value (0 to 65535).
     */
    public int channels;
    public int sampleRate;
    public int bitsPerSample;
    /**
     * The data chunk's byte count as an unsigned 32-bit value, so it always fits in a long and is
     * never negative.
     */
    public long dataSize;

    private WavReader(RandomAccessFile file) {
        this.file = file;
    }

    /** Throws IOException when the file is not a WAV file or holds no data chunk. */
    public static WavReader open(File path) throws IOException {
        // If the RandomAccessFile constructor throws, no reader exists yet, so there is nothing to
        // close.
        WavReader reader = new WavReader(new RandomAccessFile(path, "r"));
        try {
            reader.readHeader();
            return reader;
        } catch (IOException e) {
            // Every parse failure arrives here, including an EOFException from a truncated size
            // field, so the handle is not left open.
            reader.close();
            throw e;
        }
    }

    private void readHeader() throws IOException {
        byte[] id = new byte[4];
        file.readFully(id);
        if (!new String(id, "US-ASCII").equals("RIFF")) {
            throw new IOException("not a RIFF file");
        }
        // The RIFF size field is read only to move past it; the loop below relies on chunk sizes
        // and end of file instead.
        readIntLE();
        file.readFully(id);
        if (!new String(id, "US-ASCII").equals("WAVE")) {
            throw new IOException("not a WAVE file");
        }
        boolean hasFormat = false;
        while (true) {
            try {
                // End of file at a chunk boundary means no data chunk was found.
                file.readFully(id);
            } catch (EOFException e) {
                throw new IOException("no data chunk");
            }
            String chunk = new String(id, "US-ASCII");
            // The mask keeps sizes above 2 GiB positive instead of sign-extending them.
            long size = readIntLE() & 0xFFFFFFFFL;
            if (chunk.equals("fmt ")) {
                // The first 16 bytes of fmt are audio format, channels, sample rate, byte rate,
                // block align and bits per sample; only three are kept.
                readShortLE();
                channels = readShortLE();
                sampleRate = readIntLE();
                readIntLE();
                readShortLE();
                bitsPerSample = readShortLE();
                // Skips what remains past the 16 bytes read, plus a pad byte when the size is odd;
                // for a size of 18 that is 2 bytes.
                file.seek(file.getFilePointer() + size - 16 + (size & 1));
                hasFormat = true;
            } else if (chunk.equals("data")) {
                if (!hasFormat) {
                    throw new IOException("data chunk before fmt chunk");
                }
                dataSize = size;
                // Returns without seeking, so the pointer stays at the first byte of sample data.
                return;
            } else {
                // Chunks are padded to an even size.
                file.seek(file.getFilePointer() + size + (size & 1));
            }
        }
    }

    private int readIntLE() throws IOException {
        // RandomAccessFile.readInt is big-endian, so reversing the bytes gives the WAVE
        // little-endian value.
        return Integer.reverseBytes(file.readInt());
    }

    private int readShortLE() throws IOException {
        // The mask drops sign extension, so 0xFFFF reads as 65535, not -1.
        return Short.reverseBytes(file.readShort()) & 0xFFFF;
    }

    @Override
    public void close() throws IOException {
        file.close();
    }
}
