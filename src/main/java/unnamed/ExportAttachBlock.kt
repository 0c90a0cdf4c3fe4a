package unnamed

import androidx.room.util.getTotalChangedRows
import androidx.sqlite.SQLiteConnection

/**
 * Points the export rows of one file (matched by volume and media id, by its original path or by
 * its file URI; a null value leaves that criterion out) at the file's new name, path and URI. Gives
 * the number of rows changed.
 */
class ExportAttachBlock(
    val newName: String?,
    val newPath: String?,
    val newUri: String?,
    val volumeName: String?,
    val mediaId: Long?,
    val originalPath: String?,
    val fileUri: String?
) : (SQLiteConnection) -> Any {

    override fun invoke(connection: SQLiteConnection): Any {
        val statement = connection.prepare(
            "UPDATE export SET display_name = COALESCE(?, display_name), file_path = COALESCE(?, file_path), media_uri = COALESCE(?, media_uri) WHERE (? IS NOT NULL AND volume_name = ? AND media_id = ?) OR (? IS NOT NULL AND file_path = ?) OR (? IS NOT NULL AND media_uri = ?)"
        )
        try {
            bindText(statement, 1, newName)
            bindText(statement, 2, newPath)
            bindText(statement, 3, newUri)
            bindText(statement, 4, volumeName)
            bindText(statement, 5, volumeName)
            if (mediaId == null) statement.bindNull(6) else statement.bindLong(6, mediaId)
            bindText(statement, 7, originalPath)
            bindText(statement, 8, originalPath)
            bindText(statement, 9, fileUri)
            bindText(statement, 10, fileUri)
            statement.step()
            return getTotalChangedRows(connection)
        } finally {
            statement.close()
        }
    }

    private fun bindText(statement: androidx.sqlite.SQLiteStatement, index: Int, value: String?) {
        if (value == null) statement.bindNull(index) else statement.bindText(index, value)
    }
}
