/*
 * Stores and reads practised karaoke songs in Room's karaoke_song table. The constructor prepares
 * one insert adapter whose query and bind step must list the same nine columns in the same order.
 * getRecent runs a blocking read and maps each row back into a KaraokeSongRecord, keeping SQL NULL
 * as null in the nullable columns.
 */
package unnamed;

import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/** Room DAO of the karaoke_song table, written as Room generates it. */
public final class KaraokeSongDao {
    public final RoomDatabase db;
    public final EntityInsertAdapter<KaraokeSongRecord> insertAdapter;

    public KaraokeSongDao(RoomDatabase db) {
        this.db = db;
        // With INSERT OR REPLACE, a row that clashes on a unique or primary key overwrites the
        // stored one instead of failing.
        this.insertAdapter = new EntityInsertAdapter<KaraokeSongRecord>() {
            @Override
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `karaoke_song` (`fingerprint`,`display_name`,`source_path`,`source_uri`,`mime_type`,`duration_ms`,`bpm`,`key_index`,`last_practiced_at`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SQLiteStatement statement, KaraokeSongRecord entity) {
                // Bind indices are 1-based and follow createQuery's column list: index 1 is
                // fingerprint and index 9 is last_practiced_at.
                statement.bindText(1, entity.fingerprint);
                statement.bindText(2, entity.displayName);
                // The three text columns that getRecent treats as nullable go through
                // ExportDao.bindText.
                ExportDao.bindText(statement, 3, entity.sourcePath);
                ExportDao.bindText(statement, 4, entity.sourceUri);
                ExportDao.bindText(statement, 5, entity.mimeType);
                statement.bindLong(6, entity.durationMs);
                // A null bpm binds SQL NULL rather than 0, so getRecent's isNull check reads it
                // back as null. key_index below works the same way.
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

    /** Up to 12 practised songs, the most recently practised first. */
    public List<KaraokeSongRecord> getRecent() {
        // Runs read-only and outside a transaction, blocking the calling thread until every row is
        // read.
        return DBUtil.performBlocking(db, true, false, connection -> {
            SQLiteStatement statement = connection.prepare("SELECT * FROM karaoke_song ORDER BY last_practiced_at DESC LIMIT ?");
            try {
                statement.bindLong(1, 12);
                // Indices are looked up by name once before stepping, so the column order of
                // SELECT * does not matter. A missing column throws.
                int fingerprintIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "fingerprint");
                int displayNameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "display_name");
                int sourcePathIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "source_path");
                int sourceUriIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "source_uri");
                int mimeTypeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "mime_type");
                int durationIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "duration_ms");
                int bpmIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "bpm");
                int keyIndexIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "key_index");
                int lastPracticedIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "last_practiced_at");
                List<KaraokeSongRecord> songs = new ArrayList<>();
                while (statement.step()) {
                    // Arguments follow the record's constructor, not the table: duration and
                    // last-practised first, then bpm and key, then the five text columns.
                    songs.add(new KaraokeSongRecord(statement.getLong(durationIndex), statement.getLong(lastPracticedIndex),
                            statement.isNull(bpmIndex) ? null : (int) statement.getLong(bpmIndex),
                            statement.isNull(keyIndexIndex) ? null : (int) statement.getLong(keyIndexIndex),
                            statement.getText(fingerprintIndex), statement.getText(displayNameIndex),
                            statement.isNull(sourcePathIndex) ? null : statement.getText(sourcePathIndex),
                            statement.isNull(sourceUriIndex) ? null : statement.getText(sourceUriIndex),
                            statement.isNull(mimeTypeIndex) ? null : statement.getText(mimeTypeIndex)));
                }
                return songs;
            } finally {
                // The statement is closed even when reading a row throws.
                statement.close();
            }
        });
    }
}
