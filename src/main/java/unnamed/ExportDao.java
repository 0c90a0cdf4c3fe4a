/*
 * Reads and writes the export table through Room's blocking DBUtil.performBlocking: writes run
 * inside a transaction, while getRecent reads without one. Each query prepares one
 * SQLiteStatement, binds parameters from index 1, steps it and closes it in a finally block, so
 * the statement is released even when binding or reading throws. Nullable columns pass through
 * bindText and textOrNull, which turn Java null into SQL NULL and back. Each write except insert
 * reports its result as the number of rows the statement changed, read back from the connection.
 */
package unnamed;

import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteConnectionUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/** Room DAO of the export table, written as Room generates it. */
public final class ExportDao {
    /**
     * The database whose connections every query borrows through performBlocking.
     */
    public final RoomDatabase db;
    /**
     * Built once in the constructor. Its SQL and its bind method must stay in step: the 14 columns
     * named in the INSERT map one to one onto parameters 1 to 14.
     */
    public final EntityInsertAdapter<ExportRecord> insertAdapter;

    public ExportDao(RoomDatabase db) {
        this.db = db;
        this.insertAdapter = new EntityInsertAdapter<ExportRecord>() {
            @Override
            protected String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a fresh _id. Any
                // other id is stored as given, and OR ABORT makes a clash with an existing row
                // fail the insert.
                return "INSERT OR ABORT INTO `export` (`_id`,`job_id`,`feature`,`display_name`,`source_name`,`stem`,`media_uri`,`volume_name`,`media_id`,`file_path`,`format`,`duration_ms`,`size_bytes`,`created_at`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SQLiteStatement statement, ExportRecord entity) {
                statement.bindLong(1, entity.id);
                // job_id, feature and display_name use the plain bindText, so these three must not
                // be null. The other text columns accept null through the helper.
                statement.bindText(2, entity.jobId);
                statement.bindText(3, entity.feature);
                statement.bindText(4, entity.displayName);
                bindText(statement, 5, entity.sourceName);
                bindText(statement, 6, entity.stem);
                bindText(statement, 7, entity.mediaUri);
                bindText(statement, 8, entity.volumeName);
                // media_id is a boxed Long. A null value is bound as SQL NULL instead of being
                // unboxed.
                if (entity.mediaId == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindLong(9, entity.mediaId);
                }
                bindText(statement, 10, entity.filePath);
                bindText(statement, 11, entity.format);
                statement.bindLong(12, entity.durationMs);
                statement.bindLong(13, entity.sizeBytes);
                statement.bindLong(14, entity.createdAt);
            }
        };
    }

    /**
     * The androidx bindText takes no null, so this helper sends null to bindNull. It is used for
     * every nullable text column.
     */
    static void bindText(SQLiteStatement statement, int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindText(index, value);
        }
    }

    /** Adds the row of one export; returns its new id. */
    public long insert(ExportRecord record) {
        // The arguments false, true run the insert as a write inside a transaction. The result is
        // the rowid SQLite gave the new row.
        return DBUtil.performBlocking(db, false, true, connection -> insertAdapter.insertAndReturnId(connection, record));
    }

    /** Up to 500 exports, newest first; rows made at the same time in reverse order of insertion. */
    public List<ExportRecord> getRecent() {
        // The arguments true, false run the read as read-only and outside a transaction.
        return DBUtil.performBlocking(db, true, false, connection -> {
            SQLiteStatement statement = connection.prepare("SELECT * FROM export ORDER BY created_at DESC, _id DESC LIMIT ?");
            try {
                statement.bindLong(1, 500);
                // Column positions are found once by name before stepping, so SELECT * still reads
                // correctly if the column order changes. A missing column throws here instead of
                // reading the wrong one.
                int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "_id");
                int jobIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "job_id");
                int featureIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "feature");
                int displayNameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "display_name");
                int sourceNameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "source_name");
                int stemIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "stem");
                int mediaUriIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "media_uri");
                int volumeNameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "volume_name");
                int mediaIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "media_id");
                int filePathIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "file_path");
                int formatIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "format");
                int durationIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "duration_ms");
                int sizeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "size_bytes");
                int createdAtIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "created_at");
                List<ExportRecord> records = new ArrayList<>();
                // step() returns false after the last row, so an empty table gives an empty list,
                // never null.
                while (statement.step()) {
                    // The argument order must match ExportRecord's constructor. The three required
                    // text columns use getText, the nullable ones go through textOrNull, and
                    // media_id is boxed only when it is not NULL.
                    records.add(new ExportRecord(statement.getLong(idIndex), statement.getText(jobIdIndex),
                            statement.getText(featureIndex), statement.getText(displayNameIndex),
                            textOrNull(statement, sourceNameIndex), textOrNull(statement, stemIndex),
                            textOrNull(statement, mediaUriIndex), textOrNull(statement, volumeNameIndex),
                            statement.isNull(mediaIdIndex) ? null : statement.getLong(mediaIdIndex),
                            textOrNull(statement, filePathIndex), textOrNull(statement, formatIndex),
                            statement.getLong(durationIndex), statement.getLong(sizeIndex),
                            statement.getLong(createdAtIndex)));
                }
                return records;
            } finally {
                // Runs even when a read throws, so the statement is always released.
                statement.close();
            }
        });
    }

    /**
     * Deletes the rows of an export, matched by volume and media id, by file path or by media URI;
     * a null value leaves its criterion out. Returns the number of rows deleted.
     */
    public int deleteExport(String volumeName, Long mediaId, String filePath, String mediaUri) {
        // Runs as a write inside a transaction. The Integer result is unboxed to int.
        return (Integer) DBUtil.performBlocking(db, false, true, new ExportCleanupLambda(volumeName, mediaId, filePath, mediaUri));
    }

    /**
     * Gives the rows of a renamed file its new name, and its new path where the rename gave one. The
     * rows are found by the old path, or by the old name where the file had no path.
     */
    public int renameExport(String oldTitle, String oldPath, String newName, String newPath) {
        return DBUtil.performBlocking(db, false, true, connection -> {
            // When oldPath is null, file_path = NULL is never true in SQL, so only the second
            // clause can match, by display_name = oldTitle. When oldPath is set, the second clause
            // is false and rows match by path alone. COALESCE keeps the stored path when newPath
            // is null.
            SQLiteStatement statement = connection.prepare("UPDATE export SET display_name = ?, file_path = COALESCE(?, file_path) WHERE file_path = ? OR (? IS NULL AND display_name = ?)");
            try {
                // newName goes through the non-null bindText, so it must not be null.
                statement.bindText(1, newName);
                bindText(statement, 2, newPath);
                bindText(statement, 3, oldPath);
                // oldPath is bound twice, to parameters 3 and 4, because each placeholder takes
                // its own value.
                bindText(statement, 4, oldPath);
                bindText(statement, 5, oldTitle);
                statement.step();
                // Reads back how many rows the UPDATE just changed.
                return SQLiteConnectionUtil.getTotalChangedRows(connection);
            } finally {
                statement.close();
            }
        });
    }

    /** Deletes the rows with the given ids; returns the number of rows deleted. */
    public int deleteByIds(List<Long> ids) {
        // Builds one placeholder per id, so three ids give "?,?,?" and the statement has as many
        // parameters as the list has elements.
        StringBuilder placeholders = new StringBuilder();
        for (int i = 0; i < ids.size(); i++) {
            placeholders.append(i == 0 ? "?" : ",?");
        }
        // The SQL text is finished before performBlocking, so the block only binds and runs it.
        String sql = "DELETE FROM export WHERE _id IN (" + placeholders + ")";
        return DBUtil.performBlocking(db, false, true, connection -> {
            SQLiteStatement statement = connection.prepare(sql);
            try {
                for (int i = 0; i < ids.size(); i++) {
                    // Parameters are 1-based, hence i + 1.
                    statement.bindLong(i + 1, ids.get(i));
                }
                statement.step();
                return SQLiteConnectionUtil.getTotalChangedRows(connection);
            } finally {
                statement.close();
            }
        });
    }

    /**
     * Checks isNull first, so a NULL column yields Java null rather than a text value.
     */
    static String textOrNull(SQLiteStatement statement, int index) {
        return statement.isNull(index) ? null : statement.getText(index);
    }
}
