package unnamed;

import android.os.AsyncTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import ai.vocal.remover.splitter.data.AppDatabase;

/**
 * Loads the exported files, newest first, from the export table, leaving out those whose file is
 * gone from disk, and hands them to the listener on the main thread.
 */
public final class LoadFilesTask extends AsyncTask<Void, Void, List<ExportedFile>> {
    public final FileManager source;
    public final FilesListener callback;

    public LoadFilesTask(FileManager source, FilesListener callback) {
        this.source = source;
        this.callback = callback;
    }

    @Override
    protected List<ExportedFile> doInBackground(Void... params) {
        List<ExportedFile> files = new ArrayList<>();
        for (ExportRecord record : AppDatabase.getDatabase(source.context).exportDao().getRecent()) {
            // A row published to MediaStore is kept by its content URI; the stale-row clean-up
            // removes those whose media is gone.
            String uri = record.mediaUri != null ? record.mediaUri : record.filePath;
            if (uri == null || (!uri.startsWith("content") && !new File(record.filePath != null ? record.filePath : uri).exists())) {
                continue;
            }
            files.add(new ExportedFile(record.id, uri, record.filePath, record.feature, record.displayName,
                    record.durationMs, record.format, 0, 0, record.sizeBytes, record.createdAt));
        }
        return files;
    }

    @Override
    protected void onPostExecute(List<ExportedFile> files) {
        callback.onFilesUpdated(files, !files.isEmpty());
    }
}
