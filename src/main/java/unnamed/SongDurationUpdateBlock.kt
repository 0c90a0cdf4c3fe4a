package unnamed

import androidx.room.util.getTotalChangedRows
import androidx.sqlite.SQLiteConnection

/**
 * Stores the analysed tempo and key of the practised song with this fingerprint; a null value keeps
 * the stored one. Gives the number of rows changed.
 */
class SongDurationUpdateBlock(val bpm: Int?, val keyIndex: Int?, val fingerprint: String) : (SQLiteConnection) -> Any {

    override fun invoke(connection: SQLiteConnection): Any {
        val statement = connection.prepare("UPDATE karaoke_song SET bpm = COALESCE(?, bpm), key_index = COALESCE(?, key_index) WHERE fingerprint = ?")
        try {
            if (bpm == null) statement.bindNull(1) else statement.bindLong(1, bpm.toLong())
            if (keyIndex == null) statement.bindNull(2) else statement.bindLong(2, keyIndex.toLong())
            statement.bindText(3, fingerprint)
            statement.step()
            return getTotalChangedRows(connection)
        } finally {
            statement.close()
        }
    }
}
