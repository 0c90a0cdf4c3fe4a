package unnamed;

import android.content.Context;

import java.io.File;

/**
 * The karaoke screen's working files: a folder under the app's cache (workDir) and in it the raw
 * recording of the current take (16-bit mono PCM at 44.1 kHz), which the recorder writes and the
 * scoring and export read. The screen deletes both when it is destroyed. kind is what the screen
 * passes (14); nothing reads it. It is also the screen's CacheStore: CacheWriteCoroutine writes a
 * stem cache entry's meta.json under its lock and marks the entry accessed through it.
 */
public final class FileRequest extends CacheStore {
    /** The working folder, a File. */
    public final Object workDir;
    public final int kind;

    public FileRequest(Context context, int kind) {
        File dir = new File(context.getCacheDir(), "karaoke");
        dir.mkdirs();
        this.workDir = dir;
        this.kind = kind;
    }

    /** The raw recording of the current take. */
    public final File getFile() {
        return new File((File) workDir, "take.pcm");
    }
}
