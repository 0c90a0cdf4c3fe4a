package unnamed;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Stand-in for Firebase Crashlytics' QueueFile (Crashlytics is not served), with the members that
 * {@link QueueElementStream} calls: a file of elements kept as a ring buffer behind a 16-byte
 * header, read with wrap-around at the file's end.
 */
public final class wi2 {
    /** Bytes of the file's header, where the ring buffer's wrap-around resumes. */
    public static final int HEADER_LENGTH = 16;

    /** The open queue file. */
    public final RandomAccessFile p;
    /** The length of the file, header included. */
    public final int fileLength;

    public wi2(RandomAccessFile file, int fileLength) {
        this.p = file;
        this.fileLength = fileLength;
    }

    /** The file position of a ring position that may run past the file's end. */
    public int L(int position) {
        return position < fileLength ? position : HEADER_LENGTH + position - fileLength;
    }

    /** Reads count bytes from the ring position into buffer at offset, wrapping at the end. */
    public void D(int position, int offset, int count, byte[] buffer) throws IOException {
        position = L(position);
        if (position + count <= fileLength) {
            p.seek(position);
            p.readFully(buffer, offset, count);
        } else {
            int beforeEnd = fileLength - position;
            p.seek(position);
            p.readFully(buffer, offset, beforeEnd);
            p.seek(HEADER_LENGTH);
            p.readFully(buffer, offset + beforeEnd, count - beforeEnd);
        }
    }
}
