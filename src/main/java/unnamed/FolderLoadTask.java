/*
 * One MediaStore query walks all media of the type, newest id first. Each row adds one to the
 * "all" entry and to its folder's entry. The first row seen for a folder creates that folder and
 * gives it its thumbnail URI, so folders come out in the order of their newest items.
 */
package unnamed;

import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import ai.vocal.remover.splitter.R;

/**
 * Finds the folders that hold media of the FileManager's type, newest item first, and hands them
 * to the listener on the main thread: first an entry for all media (bucket -1), then one entry per
 * folder with its item count and newest item.
 */
public final class FolderLoadTask extends BackgroundTask {
    public final FileManager source;
    public final FolderListener listener;

    public FolderLoadTask(FileManager source, FolderListener listener) {
        this.source = source;
        this.listener = listener;
    }

    @Override
    public final Object doInBackground(Object[] params) {
        FolderEntry all = new FolderEntry(-1L, source.context.getString(R.string.all));
        LinkedHashMap<Long, FolderEntry> folders = new LinkedHashMap<>();
        // Only these three columns are fetched, and the reads below use positions 0, 1 and 2, so
        // changing this order changes what the loop reads.
        String[] columns = {MediaStore.Files.FileColumns._ID, MediaStore.MediaColumns.BUCKET_ID,
                MediaStore.MediaColumns.BUCKET_DISPLAY_NAME};
        // Bucket -1 makes the selection match only the media type and a size above zero. The
        // descending _ID sort is what makes the first row of a bucket its newest item.
        try (Cursor cursor = source.context.getContentResolver().query(FileManager.contentUri, columns,
                FileManager.selection(source, -1L), FileManager.selectionArgs(source.mediaType, -1L),
                MediaStore.Files.FileColumns._ID + " DESC")) {
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    long id = cursor.getLong(0);
                    long bucketId = cursor.getLong(1);
                    String uri = FileManager.itemUri(id);
                    // The LinkedHashMap keeps the order in which buckets were first seen. For
                    // example, rows in buckets 7, 3, 7 give folder 7 with count 2, then folder 3
                    // with count 1.
                    FolderEntry folder = folders.get(bucketId);
                    if (folder == null) {
                        folder = new FolderEntry(bucketId, cursor.getString(2));
                        folder.firstUri = uri;
                        folders.put(bucketId, folder);
                    }
                    folder.count++;
                    // Only the first row of the whole query sets this, since later rows find it
                    // already set.
                    if (all.firstUri == null) {
                        all.firstUri = uri;
                    }
                    all.count++;
                }
            }
        } catch (Exception e) {
            // A failure is logged, and the entries counted before it are kept. The list is still
            // returned with "all" first, which may then have count 0 and a null firstUri.
            e.printStackTrace();
        }
        List<FolderEntry> result = new ArrayList<>();
        result.add(all);
        result.addAll(folders.values());
        return result;
    }

    @Override
    public final void onPostExecute(Object result) {
        listener.onFoldersLoaded((List<FolderEntry>) result);
    }
}
