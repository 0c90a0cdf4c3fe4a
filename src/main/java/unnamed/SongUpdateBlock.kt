package unnamed

import androidx.room.util.getTotalChangedRows
import androidx.sqlite.SQLiteConnection

/**
 * Updates the row of a practised song (keyed by its fingerprint) with the source it was opened
 * from, its length and the time of practice; a null tempo or key keeps the stored one. Gives the
 * number of rows changed, 0 when the song has no row yet.
 */
class SongUpdateBlock(
    val durationMs: Long,
    val lastPracticedAt: Long,
    val bpm: Int?,
    val keyIndex: Int?,
    val displayName: String?,
    val sourcePath: String?,
    val sourceUri: String?,
    val mimeType: String?,
    val fingerprint: String
) : (SQLiteConnection) -> Any {

    override fun invoke(connection: SQLiteConnection): Any {
        val statement = connection.prepare(
            "UPDATE karaoke_song SET display_name = COALESCE(?, display_name), source_path = ?, source_uri = ?, mime_type = ?, duration_ms = ?, bpm = COALESCE(?, bpm), key_index = COALESCE(?, key_index), last_practiced_at = ? WHERE fingerprint = ?"
        )
        try {
            bindText(statement, 1, displayName)
            bindText(statement, 2, sourcePath)
            bindText(statement, 3, sourceUri)
            bindText(statement, 4, mimeType)
            statement.bindLong(5, durationMs)
            if (bpm == null) statement.bindNull(6) else statement.bindLong(6, bpm.toLong())
            if (keyIndex == null) statement.bindNull(7) else statement.bindLong(7, keyIndex.toLong())
            statement.bindLong(8, lastPracticedAt)
            statement.bindText(9, fingerprint)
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
