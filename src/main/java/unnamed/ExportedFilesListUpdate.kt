package unnamed

import ai.vocal.remover.splitter.data.AppDatabase
import ai.vocal.remover.splitter.ui.activity.ExportedFilesActivity
import android.net.Uri
import android.provider.MediaStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

/**
 * Deletes the exported files chosen in the selection once the confirm dialog is accepted: the files
 * themselves off the main thread, then the export rows of those that went, then reloads the list.
 */
class ExportedFilesListUpdate(val files: List<*>, val activity: ExportedFilesActivity) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        withContext(Dispatchers.IO) {
            val dao = AppDatabase.getDatabase(activity.applicationContext).exportDao()
            for (item in deleteFiles()) {
                val file = item as ExportedFile
                dao.deleteExport(null, null, file.filePath, file.uri)
            }
        }
        activity.loadFiles()
    }

    /** The files that are gone afterwards; one that fails to go stays, with its row. */
    private fun deleteFiles(): List<Any?> {
        val deleted = ArrayList<Any?>()
        for (item in files) {
            val file = item as ExportedFile
            val removed = try {
                var location: String = file.uri ?: ""
                if (!location.startsWith("content")) {
                    val path = file.filePath
                    if (path != null) {
                        location = path
                    }
                    val target = File(location)
                    // a file that is already gone counts as deleted
                    val ok = !(target.exists() && !target.delete())
                    activity.contentResolver.delete(
                        MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                        "_data=?",
                        arrayOf(target.absolutePath)
                    )
                    ok
                } else {
                    activity.contentResolver.delete(Uri.parse(location), null, null) > 0
                }
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
            if (removed) {
                deleted.add(item)
            }
        }
        return deleted
    }
}
