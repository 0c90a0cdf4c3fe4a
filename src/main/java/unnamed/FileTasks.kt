/*
 * Renames one exported file and keeps the export table in step with it. invoke runs
 * renameExportedFile on the IO dispatcher and writes the export rows only when the rename
 * succeeded. It then reloads the activity's list on the caller's context. Content URIs are renamed
 * through the content resolver; any other location is renamed as a file in its own folder.
 */
package unnamed

import ai.vocal.remover.splitter.data.AppDatabase
import ai.vocal.remover.splitter.ui.activity.ExportedFilesActivity
import android.content.ContentValues
import android.net.Uri
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

/**
 * Renames an exported file off the main thread; on success its export rows take the new name and
 * path. The exported file list is reloaded whether or not the rename succeeded.
 */
class FileTasks(val exportedFile: ExportedFile, val activity: ExportedFilesActivity, val newName: String) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        withContext(Dispatchers.IO) {
            val outcome = renameExportedFile()
            if (outcome.success) {
                // Rows are matched by the old display name and path; outcome.newPath is null after
                // a content-URI rename.
                AppDatabase.getDatabase(activity.applicationContext).exportDao()
                    .renameExport(exportedFile.displayName, exportedFile.filePath, newName, outcome.newPath)
            }
        }
        activity.loadFiles()
    }

    private fun renameExportedFile(): RenameResult {
        var location = ""
        return try {
            val uri = exportedFile.uri
            if (uri != null) {
                location = uri
            }
            // A content URI changes only its display name column, so it yields no new path.
            if (location.startsWith("content")) {
                val values = ContentValues()
                values.put("_display_name", newName)
                RenameResult(null, activity.contentResolver.update(Uri.parse(location), values, null, null) > 0)
            } else {
                // filePath is preferred when it is set, and the scan lets MediaStore see the
                // renamed file.
                val file = File(exportedFile.filePath ?: location)
                val renamed = File(file.parentFile, newName)
                if (file.renameTo(renamed)) {
                    SharedUtils.scanMediaFile(activity, renamed.absolutePath)
                    RenameResult(renamed.absolutePath, true)
                } else {
                    RenameResult(null, false)
                }
            }
        } catch (e: Exception) {
            // Any exception counts as a failed rename, so the export rows stay unchanged.
            e.printStackTrace()
            RenameResult(null, false)
        }
    }
}
