/*
 * Reads the bytes of one element from the wi2 queue as an InputStream. The start position is
 * queue.L applied to the element's b plus 4, and remaining starts at its c. Each read returns at
 * most remaining bytes, moves position on through queue.L and lowers remaining, giving -1 once
 * remaining reaches zero.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public final class QueueElementStream extends InputStream {
    public final wi2 queue;
    public int remaining;
    public int position;

    public QueueElementStream(wi2 queueFile, ti2 element) {
        super();
        this.queue = queueFile;
        this.position = queueFile.L(element.b + 4);
        this.remaining=element.c;
    }

    @Override  // java.io.InputStream
    public final int read(byte[] buffer, int offset, int count) throws IOException {
        if(buffer == null) {
           throw new NullPointerException("buffer");
        }

        // ORing offset and count gives a negative value when either is negative, and comparing
        // count with length minus offset avoids overflow in offset plus count.
        if((offset | count) < 0 || count > buffer.length - offset) {
            throw new ArrayIndexOutOfBoundsException();
        }

        if(this.remaining > 0) {
            if(count > this.remaining) {
                count = this.remaining;
            }

            this.queue.D(this.position, offset, count, buffer);
            this.position = this.queue.L(this.position + count);
            this.remaining -= count;
            return count;
        }

        return -1;
    }

    @Override  // java.io.InputStream
    public final int read() throws IOException {
        if(this.remaining == 0) {
            return -1;
        }

        wi2 queue = this.queue;
        queue.p.seek(this.position);
        int value = queue.p.read();
        this.position = queue.L(this.position + 1);
        this.remaining += -1;
        return value;
    }
}
