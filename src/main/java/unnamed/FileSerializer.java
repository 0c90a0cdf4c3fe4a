package unnamed;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * Read failures surface as i60 and write failures as IOException; newInstance supplies a fresh
 * object.
 */
public interface FileSerializer {
    Object newInstance();

    Object readFrom(FileInputStream input) throws i60;

    void writeTo(Object t, sf3 out) throws IOException;
}
