package unnamed

import ai.vocal.remover.splitter.data.AppDatabase
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import java.io.File
import kotlinx.coroutines.CoroutineScope

/**
 * Deletes the exported files of the given records (a recording, or every file of a split job) and
 * their export rows; the result is true when every file is gone. A file that is already gone
 * counts as deleted; one that can't be deleted keeps its row.
 */
class BatchItemsTask(val items: List<*>, val context: Context) : suspend (CoroutineScope) -> Boolean {

    override suspend fun invoke(scope: CoroutineScope): Boolean {
        val dao = AppDatabase.getDatabase(context).exportDao()
        var allDeleted = true
        for (item in items) {
            val record = item as ExportRecord
            if (deleteFile(record)) {
                dao.deleteExport(record.volumeName, record.mediaId, record.filePath, record.mediaUri)
            } else {
                allDeleted = false
            }
        }
        return allDeleted
    }

    /** Content URIs go through the resolver; a plain file is deleted and dropped from MediaStore. */
    private fun deleteFile(record: ExportRecord): Boolean {
        return try {
            val uri = record.mediaUri
            if (uri != null && uri.startsWith("content")) {
                val contentUri = Uri.parse(uri)
                context.contentResolver.delete(contentUri, null, null) > 0 ||
                    context.contentResolver.query(contentUri, arrayOf(MediaStore.MediaColumns._ID), null, null, null)
                        ?.use { it.count == 0 } ?: false
            } else {
                val path = record.filePath ?: (uri?.let { Uri.parse(it).path })
                if (path == null) {
                    true
                } else {
                    val target = File(path)
                    val ok = !(target.exists() && !target.delete())
                    context.contentResolver.delete(
                        MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                        "_data=?",
                        arrayOf(target.absolutePath)
                    )
                    ok
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }
}
