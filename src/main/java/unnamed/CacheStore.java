package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;
import kotlin.io.FilesKt;
import kotlin.text.Charsets;

/**
 * The karaoke screen's file store as CacheWriteCoroutine uses it (KaraokeActivity.fileRequest): the
 * store is the lock under which a stem cache entry's meta.json is written, and it records when an
 * entry was last used (meta.json's lastAccessMs and the entry folder's time).
 */
public class CacheStore {

    /** Writes text to file as UTF-8, replacing what it held. */
    public static void writeFile(File file, String text) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * Marks the entry as used now, under the store's lock: meta.json's lastAccessMs (when the
     * entry has a readable meta.json) and the entry folder's modification time.
     */
    public static void markAccessed(CacheStore store, CacheEntry entry) {
        synchronized (store) {
            long now = System.currentTimeMillis();
            File meta = entry.metaFile();
            if (meta.isFile()) {
                try {
                    JSONObject object = new JSONObject(FilesKt.readText(meta, Charsets.UTF_8));
                    object.put("lastAccessMs", now);
                    writeFile(meta, object.toString());
                } catch (IOException | JSONException | RuntimeException e) {
                    // An unreadable meta.json is left as it is; CacheEntry.isUpToDate rejects it.
                }
            }
            entry.directory.setLastModified(now);
        }
    }
}
