package unnamed;

import android.widget.TextView;

import java.util.List;

import ai.vocal.remover.splitter.R;
import ai.vocal.remover.splitter.selector.ui.AudioSelectorActivity;

/**
 * Receives the media folders found for a screen; kind says which. Kind 7: the audio picker shows
 * them in its folder drop-down, starts on the first ("all") folder and loads its first page.
 */
public final class MediaScanCallback implements FolderListener {
    public final int kind;
    public final Object target;

    public MediaScanCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onFoldersLoaded(List<FolderEntry> folders) {
        switch (this.kind) {
            case 7: {
                AudioSelectorActivity activity = (AudioSelectorActivity) this.target;
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                activity.getFolderPopup().bindFolders(folders);
                TextView titleText = activity.getBinding().titleText;
                titleText.setTag(R.id.tag_folder_position, 0);
                titleText.setTag(R.id.tag_item_count, folders.isEmpty() ? 0 : folders.get(0).count);
                activity.setPage(1);
                new MediaQueryTask(FileManager.getInstance(activity), -1L, 60, 1, new FolderCallback(activity, 2)).execute();
                return;
            }
        }
    }
}
