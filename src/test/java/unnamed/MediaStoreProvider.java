package unnamed;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.net.Uri;

/**
 * The device's MediaStore as the tests register it: only its queries answer (each test gives
 * them); it names no types and takes no writes.
 */
public abstract class MediaStoreProvider extends ContentProvider {
    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
