package unnamed;

import ai.vocal.remover.splitter.data.AppDatabase_Impl;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public final class SplitterRoomOpenDelegate extends qn0 {
   public final AppDatabase_Impl database;

   public SplitterRoomOpenDelegate(AppDatabase_Impl database) {
      // Schema version 1. The first hash must match the identity_hash written into
      // room_master_table in a(); if they differ, the stored schema is treated as a different one.
      super(1, "4b417c2733c9ef04f3f08053c582525e", "8bd0f75c6abb62ed4b706a6f4320032e");
      this.database = database;
   }

   @Override
   public final void a(oq2 connection) {
      kf1.l(connection, "connection");
      // This DDL and the expected tables built in v() describe the same schema. Changing a column,
      // type, nullability or index in one without the other makes validation fail.
      e61.g(connection, "CREATE TABLE IF NOT EXISTS `export` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `job_id` TEXT NOT NULL, `feature` TEXT NOT NULL, `display_name` TEXT NOT NULL, `source_name` TEXT, `stem` TEXT, `media_uri` TEXT, `volume_name` TEXT, `media_id` INTEGER, `file_path` TEXT, `format` TEXT, `duration_ms` INTEGER NOT NULL, `size_bytes` INTEGER NOT NULL, `created_at` INTEGER NOT NULL)");
      e61.g(connection, "CREATE INDEX IF NOT EXISTS `index_export_feature_created_at` ON `export` (`feature`, `created_at`)");
      e61.g(connection, "CREATE INDEX IF NOT EXISTS `index_export_job_id` ON `export` (`job_id`)");
      e61.g(connection, "CREATE INDEX IF NOT EXISTS `index_export_volume_name_media_id` ON `export` (`volume_name`, `media_id`)");
      e61.g(connection, "CREATE TABLE IF NOT EXISTS `karaoke_song` (`fingerprint` TEXT NOT NULL, `display_name` TEXT NOT NULL, `source_path` TEXT, `source_uri` TEXT, `mime_type` TEXT, `duration_ms` INTEGER NOT NULL, `bpm` INTEGER, `key_index` INTEGER, `last_practiced_at` INTEGER NOT NULL, PRIMARY KEY(`fingerprint`))");
      e61.g(connection, "CREATE INDEX IF NOT EXISTS `index_karaoke_song_last_practiced_at` ON `karaoke_song` (`last_practiced_at`)");
      // IF NOT EXISTS lets a() run again on an existing database without failing on tables that
      // are already there.
      e61.g(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
      // Fixed id 42 with INSERT OR REPLACE keeps exactly one master row, so rerunning overwrites
      // the stored hash instead of adding rows.
      e61.g(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4b417c2733c9ef04f3f08053c582525e')");
   }

   @Override
   public final void c(oq2 connection) {
      kf1.l(connection, "connection");
      // Only the two entity tables are dropped. room_master_table and its stored hash stay in
      // place.
      e61.g(connection, "DROP TABLE IF EXISTS `export`");
      e61.g(connection, "DROP TABLE IF EXISTS `karaoke_song`");
   }

   @Override
   public final void r(oq2 connection) {
      kf1.l(connection, "connection");
   }

   @Override
   public final void s(oq2 connection) {
      kf1.l(connection, "connection");
      database.r(connection);
   }

   @Override
   public final void t(oq2 connection) {
      kf1.l(connection, "connection");
   }

   @Override
   public final void u(oq2 connection) {
      kf1.l(connection, "connection");
      f61.g(connection);
   }

   // Compares the expected schema of each table with the one found in the database.
   @Override
   public final w5 v(oq2 connection) {
      kf1.l(connection, "connection");
      Map exportColumns = new LinkedHashMap();
      // The first argument is 1 only for the primary-key column (_id here, fingerprint below). The
      // final flag is true exactly for the NOT NULL columns.
      exportColumns.put("_id", new a83(1, 1, "_id", "INTEGER", null, true));
      exportColumns.put("job_id", new a83(0, 1, "job_id", "TEXT", null, true));
      exportColumns.put("feature", new a83(0, 1, "feature", "TEXT", null, true));
      exportColumns.put("display_name", new a83(0, 1, "display_name", "TEXT", null, true));
      exportColumns.put("source_name", new a83(0, 1, "source_name", "TEXT", null, false));
      exportColumns.put("stem", new a83(0, 1, "stem", "TEXT", null, false));
      exportColumns.put("media_uri", new a83(0, 1, "media_uri", "TEXT", null, false));
      exportColumns.put("volume_name", new a83(0, 1, "volume_name", "TEXT", null, false));
      exportColumns.put("media_id", new a83(0, 1, "media_id", "INTEGER", null, false));
      exportColumns.put("file_path", new a83(0, 1, "file_path", "TEXT", null, false));
      exportColumns.put("format", new a83(0, 1, "format", "TEXT", null, false));
      exportColumns.put("duration_ms", new a83(0, 1, "duration_ms", "INTEGER", null, true));
      exportColumns.put("size_bytes", new a83(0, 1, "size_bytes", "INTEGER", null, true));
      exportColumns.put("created_at", new a83(0, 1, "created_at", "INTEGER", null, true));
      // Neither table declares foreign keys, so the table found in the database must have none
      // either.
      Set exportForeignKeys = new LinkedHashSet();
      Set exportIndices = new LinkedHashSet();
      exportIndices.add(new c83("index_export_feature_created_at", false, sc.A(new String[]{"feature", "created_at"}), sc.A(new String[]{"ASC", "ASC"})));
      exportIndices.add(new c83("index_export_job_id", false, df3.n("job_id"), df3.n("ASC")));
      exportIndices.add(new c83("index_export_volume_name_media_id", false, sc.A(new String[]{"volume_name", "media_id"}), sc.A(new String[]{"ASC", "ASC"})));
      d83 exportExpected = new d83("export", exportColumns, exportForeignKeys, exportIndices);
      d83 exportFound = f61.t(connection, "export");
      // Returns at the first mismatch, so karaoke_song is not checked while export differs.
      if (!exportExpected.equals(exportFound)) {
         return new w5(false, "export(ai.vocal.remover.splitter.data.ExportEntity).\n Expected:\n" + exportExpected + "\n Found:\n" + exportFound, 3);
      } else {
         Map karaokeColumns = new LinkedHashMap();
         karaokeColumns.put("fingerprint", new a83(1, 1, "fingerprint", "TEXT", null, true));
         karaokeColumns.put("display_name", new a83(0, 1, "display_name", "TEXT", null, true));
         karaokeColumns.put("source_path", new a83(0, 1, "source_path", "TEXT", null, false));
         karaokeColumns.put("source_uri", new a83(0, 1, "source_uri", "TEXT", null, false));
         karaokeColumns.put("mime_type", new a83(0, 1, "mime_type", "TEXT", null, false));
         karaokeColumns.put("duration_ms", new a83(0, 1, "duration_ms", "INTEGER", null, true));
         karaokeColumns.put("bpm", new a83(0, 1, "bpm", "INTEGER", null, false));
         karaokeColumns.put("key_index", new a83(0, 1, "key_index", "INTEGER", null, false));
         karaokeColumns.put("last_practiced_at", new a83(0, 1, "last_practiced_at", "INTEGER", null, true));
         Set karaokeForeignKeys = new LinkedHashSet();
         Set karaokeIndices = new LinkedHashSet();
         karaokeIndices.add(new c83("index_karaoke_song_last_practiced_at", false, df3.n("last_practiced_at"), df3.n("ASC")));
         d83 karaokeExpected = new d83("karaoke_song", karaokeColumns, karaokeForeignKeys, karaokeIndices);
         d83 karaokeFound = f61.t(connection, "karaoke_song");
         // Success is reported only when both tables match what is expected.
         return !karaokeExpected.equals(karaokeFound) ? new w5(false, "karaoke_song(ai.vocal.remover.splitter.data.KaraokeSongEntity).\n Expected:\n" + karaokeExpected + "\n Found:\n" + karaokeFound, 3) : new w5(true, null, 3);
      }
   }
}
