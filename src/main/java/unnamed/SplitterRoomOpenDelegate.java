/*
 * Creates, drops and checks the on-disk schema of a Room database with two tables, export and
 * karaoke_song, at schema version 1. Room's open-time hooks call into this class: createAllTables
 * builds the tables, indices and identity row, dropAllTables removes the entity tables,
 * onPreMigrate and onPostMigrate run around migrations, and onValidateSchema compares the expected
 * layout with what the database holds. The only state is the database reference, which onOpen uses
 * to start invalidation tracking. The DDL strings and the TableInfo descriptions must stay in step
 * for validation to pass.
 */
package unnamed;

import ai.vocal.remover.splitter.data.AppDatabase_Impl;

import androidx.room.RoomOpenDelegate;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class SplitterRoomOpenDelegate extends RoomOpenDelegate {
   /**
    * The generated database that owns this delegate. It is used only in onOpen, to start its
    * invalidation tracker on the opened connection.
    */
   public final AppDatabase_Impl database;

   public SplitterRoomOpenDelegate(AppDatabase_Impl database) {
      // Schema version 1. The first hash must match the identity_hash written into
      // room_master_table in createAllTables(); if they differ, the stored schema is treated as a different one.
      super(1, "4b417c2733c9ef04f3f08053c582525e", "8bd6a7f4fa70cb87fd7d35972b4e8440");
      this.database = database;
   }

   @Override
   public final void createAllTables(SQLiteConnection connection) {
      // Fails at once with an exception naming the parameter if connection is null. Every hook
      // below starts with the same check.
      Intrinsics.checkNotNullParameter(connection, "connection");
      // This DDL and the expected tables built in onValidateSchema() describe the same schema. Changing a column,
      // type, nullability or index in one without the other makes validation fail.
      SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `export` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `job_id` TEXT NOT NULL, `feature` TEXT NOT NULL, `display_name` TEXT NOT NULL, `source_name` TEXT, `stem` TEXT, `media_uri` TEXT, `volume_name` TEXT, `media_id` INTEGER, `file_path` TEXT, `format` TEXT, `duration_ms` INTEGER NOT NULL, `size_bytes` INTEGER NOT NULL, `created_at` INTEGER NOT NULL)");
      // Column order in a composite index matters. (feature, created_at) can serve lookups on
      // feature alone or on feature plus created_at, but not on created_at alone.
      SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_export_feature_created_at` ON `export` (`feature`, `created_at`)");
      SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_export_job_id` ON `export` (`job_id`)");
      SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_export_volume_name_media_id` ON `export` (`volume_name`, `media_id`)");
      // The primary key is the TEXT fingerprint column, not an autoincrement id. Inserting a
      // second row with the same fingerprint therefore hits a primary-key conflict.
      SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `karaoke_song` (`fingerprint` TEXT NOT NULL, `display_name` TEXT NOT NULL, `source_path` TEXT, `source_uri` TEXT, `mime_type` TEXT, `duration_ms` INTEGER NOT NULL, `bpm` INTEGER, `key_index` INTEGER, `last_practiced_at` INTEGER NOT NULL, PRIMARY KEY(`fingerprint`))");
      SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_karaoke_song_last_practiced_at` ON `karaoke_song` (`last_practiced_at`)");
      // IF NOT EXISTS lets createAllTables() run again on an existing database without failing on tables that
      // are already there.
      SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
      // The fixed id 42 with INSERT OR REPLACE keeps a single identity row. Running this again
      // overwrites that row instead of adding another.
      SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4b417c2733c9ef04f3f08053c582525e')");
   }

   @Override
   public final void dropAllTables(SQLiteConnection connection) {
      Intrinsics.checkNotNullParameter(connection, "connection");
      // Only the two entity tables are dropped. room_master_table and its identity hash stay in
      // place. Dropping a table also drops its indices.
      SQLite.execSQL(connection, "DROP TABLE IF EXISTS `export`");
      SQLite.execSQL(connection, "DROP TABLE IF EXISTS `karaoke_song`");
   }

   @Override
   public final void onCreate(SQLiteConnection connection) {
      // No extra work after creation; only the null check runs.
      Intrinsics.checkNotNullParameter(connection, "connection");
   }

   @Override
   public final void onOpen(SQLiteConnection connection) {
      Intrinsics.checkNotNullParameter(connection, "connection");
      // Hands the open connection to the database so table-change tracking can be set up before
      // queries rely on it.
      database.initInvalidationTracker(connection);
   }

   @Override
   public final void onPostMigrate(SQLiteConnection connection) {
      Intrinsics.checkNotNullParameter(connection, "connection");
   }

   @Override
   public final void onPreMigrate(SQLiteConnection connection) {
      Intrinsics.checkNotNullParameter(connection, "connection");
      // Before any migration steps run, full-text-search sync triggers are dropped through DBUtil.
      DBUtil.dropFtsSyncTriggers(connection);
   }

   // Compares the expected schema of each table with the one found in the database.
   @Override
   public final RoomOpenDelegate.ValidationResult onValidateSchema(SQLiteConnection connection) {
      Intrinsics.checkNotNullParameter(connection, "connection");
      // Expected columns keyed by column name. Each entry records the declared type, whether NOT
      // NULL applies, the primary-key position, and no default value.
      Map exportColumns = new LinkedHashMap();
      // The primary-key position is 1 only for the primary-key column (_id here, fingerprint
      // below). The flag is true exactly for the NOT NULL columns.
      exportColumns.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
      exportColumns.put("job_id", new TableInfo.Column("job_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
      exportColumns.put("feature", new TableInfo.Column("feature", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
      exportColumns.put("display_name", new TableInfo.Column("display_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
      exportColumns.put("source_name", new TableInfo.Column("source_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
      exportColumns.put("stem", new TableInfo.Column("stem", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
      exportColumns.put("media_uri", new TableInfo.Column("media_uri", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
      exportColumns.put("volume_name", new TableInfo.Column("volume_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
      exportColumns.put("media_id", new TableInfo.Column("media_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
      exportColumns.put("file_path", new TableInfo.Column("file_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
      exportColumns.put("format", new TableInfo.Column("format", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
      exportColumns.put("duration_ms", new TableInfo.Column("duration_ms", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
      exportColumns.put("size_bytes", new TableInfo.Column("size_bytes", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
      exportColumns.put("created_at", new TableInfo.Column("created_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
      // An empty set means the found table must also have no foreign keys to be equal.
      Set exportForeignKeys = new LinkedHashSet();
      Set exportIndices = new LinkedHashSet();
      // The false flag marks each index as non-unique. Each listed column is given ascending
      // order, matching the plain column lists in the CREATE INDEX statements.
      exportIndices.add(new TableInfo.Index("index_export_feature_created_at", false, ArraysKt.asList(new String[]{"feature", "created_at"}), ArraysKt.asList(new String[]{"ASC", "ASC"})));
      exportIndices.add(new TableInfo.Index("index_export_job_id", false, CollectionsKt.listOf("job_id"), CollectionsKt.listOf("ASC")));
      exportIndices.add(new TableInfo.Index("index_export_volume_name_media_id", false, ArraysKt.asList(new String[]{"volume_name", "media_id"}), ArraysKt.asList(new String[]{"ASC", "ASC"})));
      TableInfo exportExpected = new TableInfo("export", exportColumns, exportForeignKeys, exportIndices);
      // Reads the actual columns, foreign keys and indices of the export table from the live
      // database through the connection.
      TableInfo exportFound = TableInfo.read(connection, "export");
      // On a mismatch the method returns at once, so karaoke_song is not checked when export
      // already fails.
      if (!exportExpected.equals(exportFound)) {
         // The failure message names the table and its entity class and prints both the expected
         // and the found descriptions, so the differing column or index can be read from it.
         return new RoomOpenDelegate.ValidationResult(false, "export(ai.vocal.remover.splitter.data.ExportEntity).\n Expected:\n" + exportExpected + "\n Found:\n" + exportFound);
      } else {
         Map karaokeColumns = new LinkedHashMap();
         // As with export, fingerprint is the only column at primary-key position 1. Nullability
         // follows the NOT NULL markers in the CREATE TABLE statement.
         karaokeColumns.put("fingerprint", new TableInfo.Column("fingerprint", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
         karaokeColumns.put("display_name", new TableInfo.Column("display_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
         karaokeColumns.put("source_path", new TableInfo.Column("source_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
         karaokeColumns.put("source_uri", new TableInfo.Column("source_uri", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
         karaokeColumns.put("mime_type", new TableInfo.Column("mime_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
         karaokeColumns.put("duration_ms", new TableInfo.Column("duration_ms", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
         karaokeColumns.put("bpm", new TableInfo.Column("bpm", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
         karaokeColumns.put("key_index", new TableInfo.Column("key_index", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
         karaokeColumns.put("last_practiced_at", new TableInfo.Column("last_practiced_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
         Set karaokeForeignKeys = new LinkedHashSet();
         Set karaokeIndices = new LinkedHashSet();
         karaokeIndices.add(new TableInfo.Index("index_karaoke_song_last_practiced_at", false, CollectionsKt.listOf("last_practiced_at"), CollectionsKt.listOf("ASC")));
         TableInfo karaokeExpected = new TableInfo("karaoke_song", karaokeColumns, karaokeForeignKeys, karaokeIndices);
         TableInfo karaokeFound = TableInfo.read(connection, "karaoke_song");
         // Validation succeeds, with no message, only when both tables match. Otherwise the
         // message describes karaoke_song's expected and found layouts.
         return !karaokeExpected.equals(karaokeFound) ? new RoomOpenDelegate.ValidationResult(false, "karaoke_song(ai.vocal.remover.splitter.data.KaraokeSongEntity).\n Expected:\n" + karaokeExpected + "\n Found:\n" + karaokeFound) : new RoomOpenDelegate.ValidationResult(true, null);
      }
   }
}
