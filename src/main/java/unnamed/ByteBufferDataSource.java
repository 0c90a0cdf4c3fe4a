/*
 * Exposes an in-memory ByteBuffer as a MediaDataSource, with the buffer's limit serving as the
 * data size.
 */
package unnamed;

import android.media.MediaDataSource;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class ByteBufferDataSource extends MediaDataSource {
    public final ByteBuffer buffer;

    public ByteBufferDataSource(ByteBuffer byteBuffer) {
        this.buffer = byteBuffer;
    }

    @Override
    public final void close() {
    }

    @Override
    public final long getSize() {
        return this.buffer.limit();
    }

    @Override
    public final int readAt(long position, byte[] destination, int offset, int size) {
        ByteBuffer byteBuffer = this.buffer;
        // A position at or past the limit returns -1 for end of data. Otherwise, with limit 100,
        // position 90 and size 32, ten bytes are copied and 10 is returned.
        if (position >= byteBuffer.limit()) {
            return -1;
        }
        ((Buffer) byteBuffer).position((int) position);
        int min = Math.min(size, byteBuffer.remaining());
        byteBuffer.get(destination, offset, min);
        return min;
    }
}
