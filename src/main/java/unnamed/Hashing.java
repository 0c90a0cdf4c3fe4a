package unnamed;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Sharing of exported files with other apps. */
public final class Hashing {
    private Hashing() {
    }

    /**
     * Shares the exports through the system chooser: each by its MediaStore URI, or else its file
     * through the app's FileProvider (authority "<package>.provider"). Exports with neither are
     * left out; nothing is shared when none is left.
     */
    public static void shareFiles(Context context, List<ExportRecord> records) {
        ArrayList<Uri> uris = new ArrayList<>();
        for (ExportRecord record : records) {
            if (record.mediaUri != null && !record.mediaUri.isEmpty()) {
                uris.add(Uri.parse(record.mediaUri));
            } else if (record.filePath != null && new File(record.filePath).isFile()) {
                uris.add(FileProvider.getUriForFile(context, context.getPackageName() + ".provider", new File(record.filePath)));
            }
        }
        if (uris.isEmpty()) {
            return;
        }
        Intent intent;
        if (uris.size() == 1) {
            intent = new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, uris.get(0));
        } else {
            intent = new Intent(Intent.ACTION_SEND_MULTIPLE).putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        }
        intent.setType("audio/*");
        ClipData clip = ClipData.newRawUri(null, uris.get(0));
        for (int i = 1; i < uris.size(); i++) {
            clip.addItem(new ClipData.Item(uris.get(i)));
        }
        intent.setClipData(clip);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent chooser = Intent.createChooser(intent, null);
        if (!(context instanceof android.app.Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }
}
