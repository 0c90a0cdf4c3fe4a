package unnamed

import androidx.sqlite.SQLiteConnection

/** Inserts one row through a DAO's insert adapter: kind 4 an export, kind 6 a practised song. */
class DaoInsertBlock(val dao: Any, val kind: Int, val entity: Any) : (SQLiteConnection) -> Any {

    override fun invoke(connection: SQLiteConnection): Any {
        when (kind) {
            4 -> (dao as ExportDao).insertAdapter.insert(connection, entity as ExportRecord)
            else -> (dao as KaraokeSongDao).insertAdapter.insert(connection, entity as KaraokeSongRecord)
        }
        return Unit
    }
}
