package unnamed;

import android.content.Context;

import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ai.vocal.remover.splitter.data.AppDatabase;

/**
 * Records a finished output in the export history (the export table that the exported files list
 * shows). The row is written on a background thread.
 */
public final class OutputHistory {
    private static final ExecutorService writer = Executors.newSingleThreadExecutor();

    private OutputHistory() {
    }

    /**
     * Adds the output of one job of feature: its name, its content URI or path, the stem it holds
     * (null for a whole file), its file path (null when only the URI reaches it), format, length in
     * ms and size in bytes.
     */
    public static void save(Context context, String feature, String displayName, String mediaUri, String stem,
            String filePath, String format, long durationMs, long sizeBytes) {
        Context appContext = context.getApplicationContext();
        long createdAt = System.currentTimeMillis();
        ExportRecord record = new ExportRecord(0L, UUID.randomUUID().toString(), feature, displayName, null, stem,
                mediaUri, null, null, filePath, format, durationMs, sizeBytes, createdAt);
        writer.execute(() -> {
            try {
                AppDatabase.getDatabase(appContext).exportDao().insert(record);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }
}
