package unnamed;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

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

    /** The MediaStore table that the pickers query: all external files, filtered by media type. */
    public static final Uri contentUri = MediaStore.Files.getContentUri("external");

    /**
     * The columns the pickers read, in this order: id, path, MIME type, width, height, duration,
     * size, display name, folder name, date added.
     */
    public static final String[] projection = {
            MediaStore.Files.FileColumns._ID,
            MediaStore.MediaColumns.DATA,
            MediaStore.MediaColumns.MIME_TYPE,
            MediaStore.MediaColumns.WIDTH,
            MediaStore.MediaColumns.HEIGHT,
            MediaStore.MediaColumns.DURATION,
            MediaStore.MediaColumns.SIZE,
            MediaStore.MediaColumns.DISPLAY_NAME,
            MediaStore.MediaColumns.BUCKET_DISPLAY_NAME,
            MediaStore.MediaColumns.DATE_ADDED};

    /** Items of the manager's media type with a size, in one folder unless bucketId is -1 (all). */
    public static String selection(FileManager manager, long bucketId) {
        String selection = MediaStore.Files.FileColumns.MEDIA_TYPE + "=? AND " + MediaStore.MediaColumns.SIZE + ">0";
        return bucketId == -1 ? selection : selection + " AND " + MediaStore.MediaColumns.BUCKET_ID + "=?";
    }

    /**
     * The values for selection: the MediaStore media type (1 image, 2 audio, 3 video, the same
     * numbers as mediaType) and the folder's id unless it is -1.
     */
    public static String[] selectionArgs(int mediaType, long bucketId) {
        String type = String.valueOf(mediaType);
        return bucketId == -1 ? new String[]{type} : new String[]{type, String.valueOf(bucketId)};
    }

    /** Query arguments (API 30 and up): newest first, limit items from offset. */
    public static Bundle queryArgs(String selection, String[] selectionArgs, int limit, int offset) {
        Bundle args = new Bundle();
        args.putString(ContentResolver.QUERY_ARG_SQL_SELECTION, selection);
        args.putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, selectionArgs);
        args.putStringArray(ContentResolver.QUERY_ARG_SORT_COLUMNS, new String[]{MediaStore.Files.FileColumns._ID});
        args.putInt(ContentResolver.QUERY_ARG_SORT_DIRECTION, ContentResolver.QUERY_SORT_DIRECTION_DESCENDING);
        if (limit > 0 && offset >= 0) {
            args.putInt(ContentResolver.QUERY_ARG_LIMIT, limit);
            args.putInt(ContentResolver.QUERY_ARG_OFFSET, offset);
        }
        return args;
    }

    /** The content URI of the MediaStore item with the id. */
    public static String itemUri(long id) {
        return ContentUris.withAppendedId(contentUri, id).toString();
    }
}
