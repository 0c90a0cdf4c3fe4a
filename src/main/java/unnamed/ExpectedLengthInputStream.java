/*
 * Wraps an input stream and counts the bytes each read returns. Reaching end of stream before
 * expectedLength bytes have arrived raises an IOException instead of a silent short read.
 */
package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class ExpectedLengthInputStream extends FilterInputStream {

    public final long expectedLength;
    public int bytesRead;

    public ExpectedLengthInputStream(InputStream inputStream, long expectedLength) {
        super(inputStream);
        this.expectedLength = expectedLength;
    }

    /**
     * Non-negative values add to the count. A negative value means end of stream and fails only
     * while bytes are still owed: expecting 100 with 60 read throws, and with 100 read it returns.
     */
    public final void recordRead(int i) throws IOException {
        if (i >= 0) {
            this.bytesRead += i;
            return;
        }
        long j = this.bytesRead;
        long j2 = this.expectedLength;
        if (j2 - j > 0) {
            throw new IOException("Failed to read all expected data, expected: " + j2 + ", but read: " + this.bytesRead);
        }
    }

    @Override
    public final synchronized int available() throws IOException {
        // Reports the bytes the source has. For example,
        // expected 100, read 40 and source 10 gives 10.
        return this.in.available();
    }

    @Override
    public final synchronized int read() throws IOException {
        int read = super.read();
        // Turns the single-byte result into a count of 1, or -1 at end of stream, because the byte
        // value itself is not a length.
        int i = read >= 0 ? 1 : -1;
        recordRead(i);
        return read;
    }

    @Override
    public final int read(byte[] bArr) throws IOException {
        // Goes through the three-argument read, so counting happens in one place.
        return read(bArr, 0, bArr.length);
    }

    @Override
    public final synchronized int read(byte[] bArr, int i, int i2) throws IOException {
        int read = super.read(bArr, i, i2);
        recordRead(read);
        return read;
    }
}
