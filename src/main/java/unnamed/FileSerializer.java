/*
 * Reads, writes and creates default objects for file-backed storage, with readFrom reporting
 * unreadable data as a CorruptionException.
 */
package unnamed;

import androidx.datastore.core.CorruptionException;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;

public interface FileSerializer {
    Object newInstance();

    Object readFrom(FileInputStream input) throws CorruptionException;

    void writeTo(Object t, OutputStream out) throws IOException;
}
