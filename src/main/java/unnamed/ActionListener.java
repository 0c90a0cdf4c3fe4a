package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.util.ArrayList;

import ai.vocal.remover.splitter.R;
import ai.vocal.remover.splitter.ui.activity.ExportedFilesActivity;

/**
 * One click listener whose action is chosen by kind. Kind 4 is the exported files' selection bar:
 * it shares the selected files through their FileProvider links.
 */
public final class ActionListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ActionListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 4: {
                ExportedFilesActivity activity = (ExportedFilesActivity) this.target;
                ArrayList<Uri> uris = new ArrayList<>();
                for (Object file : activity.adapter.files) {
                    if (activity.adapter.selected.contains(ExportedFilesAdapter.keyOf((ExportedFile) file))) {
                        Uri uri = activity.getFileUri((ExportedFile) file);
                        if (uri != null) {
                            uris.add(uri);
                        }
                    }
                }
                if (uris.isEmpty()) {
                    return;
                }
                Intent share = new Intent(uris.size() == 1 ? Intent.ACTION_SEND : Intent.ACTION_SEND_MULTIPLE);
                share.setType("audio/*");
                if (uris.size() == 1) {
                    share.putExtra(Intent.EXTRA_STREAM, uris.get(0));
                } else {
                    share.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
                }
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                activity.startActivity(Intent.createChooser(share, activity.getString(R.string.share)));
            }
        }
    }
}
