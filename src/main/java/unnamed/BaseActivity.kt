package unnamed

import android.content.ContentValues
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import androidx.appcompat.app.AppCompatActivity
import com.antonkarpenko.ffmpegkit.FFmpegKit
import com.antonkarpenko.ffmpegkit.FFmpegSession
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

/**
 * The app's activities' common base: an AppCompatActivity with a handler on the main thread, on
 * which screens and their helpers post UI work, and the FFmpeg and MediaStore steps of the exports.
 */
open class BaseActivity : AppCompatActivity() {
    @JvmField
    val handler = Handler(Looper.getMainLooper())

    /** Runs one FFmpeg command off the main thread and returns its finished session. */
    suspend fun executeCommand(command: String): FFmpegSession =
        withContext(Dispatchers.IO) { FFmpegKit.execute(command) }

    /**
     * The file path behind a content Uri (its MediaStore DATA column), which FFmpeg needs on
     * Android 10; null when the provider has none.
     */
    suspend fun resolveFilePath(uri: Uri): String? =
        withContext(Dispatchers.IO) {
            contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use { cursor ->
                if (cursor.moveToFirst()) cursor.getString(0) else null
            }
        }

    /**
     * Publishes a finished file to the shared audio collection under relativeDir (API 29 and up):
     * the item stays pending while the file is copied in. Returns its Uri, or null when it failed.
     */
    suspend fun saveToMediaStore(path: String, relativeDir: String, mimeType: String, displayName: String?): Uri? =
        withContext(Dispatchers.IO) {
            val values = ContentValues()
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, displayName ?: File(path).name)
            values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, relativeDir)
            values.put(MediaStore.MediaColumns.IS_PENDING, 1)
            val uri = contentResolver.insert(MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY), values)
                ?: return@withContext null
            try {
                contentResolver.openOutputStream(uri)!!.use { out -> File(path).inputStream().use { it.copyTo(out) } }
                values.clear()
                values.put(MediaStore.MediaColumns.IS_PENDING, 0)
                contentResolver.update(uri, values, null, null)
                uri
            } catch (e: Exception) {
                e.printStackTrace()
                contentResolver.delete(uri, null, null)
                null
            }
        }
}
