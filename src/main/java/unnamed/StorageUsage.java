package unnamed;

import android.content.Context;

import java.io.File;

/**
 * What the karaoke cache holds on disk: the stems under filesDir/karaoke and the .lyrics.json and
 * .chords.json files beside the songs in filesDir, the files that clearing the cache removes.
 */
public final class StorageUsage {
    public final Context context;
    /** The caller's lambda kind (14). */
    public final int kind;

    public StorageUsage(Context context, int kind) {
        this.context = context.getApplicationContext();
        this.kind = kind;
    }

    public final long getTotalBytes() {
        File root = context.getFilesDir();
        long total = sizeOf(new File(root, "karaoke"));
        File[] files = root.listFiles();
        if (files != null) {
            for (File file : files) {
                String name = file.getName();
                if (name.endsWith(".lyrics.json") || name.endsWith(".chords.json")) {
                    total += file.length();
                }
            }
        }
        return total;
    }

    private static long sizeOf(File file) {
        File[] children = file.listFiles();
        if (children == null) {
            return file.isFile() ? file.length() : 0L;
        }
        long total = 0L;
        for (File child : children) {
            total += sizeOf(child);
        }
        return total;
    }
}
