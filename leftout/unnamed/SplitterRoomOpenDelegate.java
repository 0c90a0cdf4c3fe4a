// Left out of the build (README, "Left out"): the parts of the first commit's SplitterRoomOpenDelegate.java
// that copy library internals the served libraries keep private or lack, which nothing in
// the program calls; kept here as they were, not compiled.

// SplitterRoomOpenDelegate.java, first commit lines 75-90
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

// SplitterRoomOpenDelegate.java, first commit lines 105-113
         karaokeColumns.put("fingerprint", new a83(1, 1, "fingerprint", "TEXT", null, true));
         karaokeColumns.put("display_name", new a83(0, 1, "display_name", "TEXT", null, true));
         karaokeColumns.put("source_path", new a83(0, 1, "source_path", "TEXT", null, false));
         karaokeColumns.put("source_uri", new a83(0, 1, "source_uri", "TEXT", null, false));
         karaokeColumns.put("mime_type", new a83(0, 1, "mime_type", "TEXT", null, false));
         karaokeColumns.put("duration_ms", new a83(0, 1, "duration_ms", "INTEGER", null, true));
         karaokeColumns.put("bpm", new a83(0, 1, "bpm", "INTEGER", null, false));
         karaokeColumns.put("key_index", new a83(0, 1, "key_index", "INTEGER", null, false));
         karaokeColumns.put("last_practiced_at", new a83(0, 1, "last_practiced_at", "INTEGER", null, true));

