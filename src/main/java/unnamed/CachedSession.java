package unnamed;

import java.io.File;

/**
 * A denoised take that DenoiseSession keeps for reuse: the take id it was made for and the file
 * holding the result. Releasing it deletes the file.
 */
public final class CachedSession {
    public final long id;
    public final File file;

    public CachedSession(long id, File file) {
        this.id = id;
        this.file = file;
    }

    public final void release() {
        file.delete();
    }
}
