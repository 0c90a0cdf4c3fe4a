package unnamed;

import android.content.Context;

import java.io.File;

/**
 * The lyrics recognition packs installed on the device, one folder each under filesDir/packs.
 */
public final class PackRepository {
    /** Guards installs and removals of packs. */
    public static final Object key = new Object();

    public final File root;

    public PackRepository(Context context) {
        this.root = new File(context.getApplicationContext().getFilesDir(), "packs");
    }

    /** The installed pack's folder, or null when the pack isn't installed. */
    public final File find(String name) {
        synchronized (key) {
            File pack = new File(root, name);
            String[] files = pack.list();
            return files != null && files.length > 0 ? pack : null;
        }
    }
}
