package unnamed

import androidx.room.util.getTotalChangedRows
import androidx.sqlite.SQLiteConnection

/**
 * A statement on the karaoke_song row of one fingerprint: kind 1 tells whether the row exists, kind
 * 2 deletes it and gives the number of rows deleted.
 */
class SongQueryBlock(val fingerprint: String?, val kind: Int) : (SQLiteConnection) -> Any {

    override fun invoke(connection: SQLiteConnection): Any {
        return when (kind) {
            1 -> {
                val statement = connection.prepare("SELECT EXISTS(SELECT 1 FROM karaoke_song WHERE fingerprint = ?)")
                try {
                    if (fingerprint != null) statement.bindText(1, fingerprint) else statement.bindNull(1)
                    statement.step() && statement.getLong(0) != 0L
                } finally {
                    statement.close()
                }
            }
            else -> {
                val statement = connection.prepare("DELETE FROM karaoke_song WHERE fingerprint = ?")
                try {
                    if (fingerprint != null) statement.bindText(1, fingerprint) else statement.bindNull(1)
                    statement.step()
                    getTotalChangedRows(connection)
                } finally {
                    statement.close()
                }
            }
        }
    }
}
