package unnamed;

import android.content.Context;

/**
 * The app's one access to the media files that its lists show; the load tasks read it. mediaType
 * is the kind of media that the current list wants: 1 images, 2 audio, 3 video.
 */
public final class FileManager {
    public static FileManager instance;

    public final Context context;
    public int mediaType;

    private FileManager(Context context) {
        this.context = context;
    }

    public static synchronized FileManager getInstance(Context context) {
        if (instance == null) {
            instance = new FileManager(context.getApplicationContext());
        }
        return instance;
    }
}
