/*
 * Loads one page of media rows from MediaStore on a background thread and hands the matching items
 * to a FilesListener. The page limit and offset go into a query Bundle on API 30 and above, and
 * into the sort-order string below that. Rows are filtered by file existence, MIME type, duration
 * and size before becoming ExportedFile objects. A null cursor or any Exception yields null, which
 * onPostExecute ignores, so the listener is called only after a successful query.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;

/** Queries MediaStore for one page of media items of the source's type. */
public final class MediaQueryTask extends BackgroundTask {
	public final FilesListener callback;
	public final long itemId;
	public final FileManager source;
	public final int page;
	public final int pageSize;

	public MediaQueryTask(FileManager source, long albumId, int pageSize, int page, FilesListener callback) {
		this.source = source;
		this.itemId = albumId;
		this.pageSize = pageSize;
		this.page = page;
		this.callback = callback;
	}

	@Override
	public final Object doInBackground(Object[] params) {
		ArrayList files = new ArrayList();
		Cursor cursor = null;
		try {
			FileManager fileManager = this.source;
			Context context = fileManager.context;
			int pageNow = this.pageSize;
			int i = this.page;
			// Example: page 3 with pageSize 50 asks for 50 rows starting at offset 100.
			if (Build.VERSION.SDK_INT >= 30) {
				int mediaType = this.source.mediaType;
				Cursor queried = context.getContentResolver().query(
						FileManager.contentUri,
						FileManager.projection,
						FileManager.queryArgs(
								FileManager.selection(this.source, this.itemId),
								mediaType == 3
										? FileManager.selectionArgs(3, this.itemId)
										: mediaType == 2
												? FileManager.selectionArgs(2, this.itemId)
												: FileManager.selectionArgs(1, this.itemId),
								pageNow,
								(i - 1) * pageNow),
						null);
				cursor = queried;
			} else {
				ContentResolver contentResolver = context.getContentResolver();
				Uri uri = FileManager.contentUri;
				String[] projection = FileManager.projection;
				String selection = FileManager.selection(this.source, this.itemId);
				int mediaType = this.source.mediaType;
				String[] selectionArgs = (mediaType == 3 ? FileManager.selectionArgs(3, this.itemId)
						: mediaType == 2 ? FileManager.selectionArgs(2, this.itemId)
								: FileManager.selectionArgs(1, this.itemId));
				// On this path, page -1 skips paging and returns all rows, newest id first.
				String sortOrder = i == -1
						? "_id DESC"
						: "_id DESC limit " + pageNow + " offset " + ((i - 1) * pageNow);
				cursor = contentResolver.query(uri, projection, selection, selectionArgs, sortOrder);
			}
			if (cursor == null) {
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
				}
				return null;
			}
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				do {
					String[] columns = FileManager.projection;
					long id = cursor.getLong(cursor.getColumnIndexOrThrow(columns[0]));
					String path = cursor.getString(cursor.getColumnIndexOrThrow(columns[1]));
					String itemUri = FileManager.itemUri(id);
					int sdkInt = Build.VERSION.SDK_INT;
					// On API 29 paths are not checked; elsewhere a given path must still exist
					if (sdkInt == 29 || TextUtils.isEmpty(path) || new File(path).exists()) {
						String mimeType =
								cursor.getString(cursor.getColumnIndexOrThrow(columns[2]));
						if (TextUtils.isEmpty(mimeType)) {
							// A missing MIME type counts as a JPEG image, so such rows pass only
							// for media type 1.
							mimeType = "image/jpeg";
						}
						int mediaType = this.source.mediaType;
						// Type 1 needs an image, type 3 a video and type 2 audio; any other type
						// accepts every MIME type.
						if ((mediaType == 1
										? mimeType.startsWith("image")
										: mediaType == 3
												? mimeType.startsWith("video")
												: mediaType != 2 || mimeType.startsWith("audio"))) {
							int width = cursor.getInt(cursor.getColumnIndexOrThrow(columns[3]));
							int height = cursor.getInt(cursor.getColumnIndexOrThrow(columns[4]));
							long duration = cursor.getLong(cursor.getColumnIndexOrThrow(columns[5]));
							long size = cursor.getLong(cursor.getColumnIndexOrThrow(columns[6]));
							String name =
									cursor.getString(cursor.getColumnIndexOrThrow(columns[7]));
							String bucket =
									cursor.getString(cursor.getColumnIndexOrThrow(columns[8]));
							long timestamp = cursor.getLong(cursor.getColumnIndexOrThrow(columns[9]));
							// API 29 items carry no file path, only the content URI.
							String filePath = sdkInt != 29 ? path : null;
							// Images may have zero duration, while other media need a non-zero
							// duration; every kept item must have a positive size.
							if ((this.source.mediaType == 1 || duration != 0) && size > 0) {
								files.add(
										new ExportedFile(
												id,
												itemUri,
												filePath,
												bucket,
												name,
												duration,
												mimeType,
												width,
												height,
												size,
												timestamp));
							}
						}
					}
				} while (cursor.moveToNext());
			}
			// hasResults reflects the raw row count, so it can be true even when every row was
			// filtered out.
			ResultHolder result = new ResultHolder(files, cursor.getCount() > 0);
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			return result;
		} catch (Exception e) {
			// Errors are printed and returned as a null result, which the listener never sees.
			e.printStackTrace();
			Uri contentUri = FileManager.contentUri;
			e.getMessage();
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			return null;
		} catch (Throwable th) {
			// Throwables that are not Exceptions still close the cursor before they propagate.
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			throw th;
		}
	}

	@Override
	public final void onPostExecute(Object result) {
		ResultHolder holder = (ResultHolder) result;
		if (holder != null) {
			FilesListener filesListener = this.callback;
			ArrayList list = holder.items;
			filesListener.onFilesUpdated(list, holder.hasResults);
		}
	}
}
