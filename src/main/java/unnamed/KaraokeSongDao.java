package unnamed;

import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.SQLiteStatement;

/** Room DAO of the karaoke_song table, written as Room generates it. */
public final class KaraokeSongDao {
    public final RoomDatabase db;
    public final EntityInsertAdapter<KaraokeSongRecord> insertAdapter;

    public KaraokeSongDao(RoomDatabase db) {
        this.db = db;
        this.insertAdapter = new EntityInsertAdapter<KaraokeSongRecord>() {
            @Override
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `karaoke_song` (`fingerprint`,`display_name`,`source_path`,`source_uri`,`mime_type`,`duration_ms`,`bpm`,`key_index`,`last_practiced_at`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SQLiteStatement statement, KaraokeSongRecord entity) {
                statement.bindText(1, entity.fingerprint);
                statement.bindText(2, entity.displayName);
                ExportDao.bindText(statement, 3, entity.sourcePath);
                ExportDao.bindText(statement, 4, entity.sourceUri);
                ExportDao.bindText(statement, 5, entity.mimeType);
                statement.bindLong(6, entity.durationMs);
                if (entity.bpm == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindLong(7, entity.bpm);
                }
                if (entity.keyIndex == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindLong(8, entity.keyIndex);
                }
                statement.bindLong(9, entity.lastPracticedAt);
            }
        };
    }
}
