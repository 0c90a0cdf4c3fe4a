package unnamed;

import android.widget.TextView;

import java.util.List;

import ai.vocal.remover.splitter.R;
import ai.vocal.remover.splitter.selector.ui.VideoSelectorActivity;

/**
 * Receives the video folders for the video picker: it shows them in its folder drop-down, starts
 * on the first ("all") folder and loads its first page.
 */
public final class ResumeHandler2 implements FolderListener {
    public final VideoSelectorActivity activity;

    public ResumeHandler2(VideoSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFoldersLoaded(List<FolderEntry> folders) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        activity.getFolderPopup().bindFolders(folders);
        TextView titleText = activity.getBinding().titleText;
        titleText.setTag(R.id.tag_folder_position, 0);
        titleText.setTag(R.id.tag_item_count, folders.isEmpty() ? 0 : folders.get(0).count);
        activity.setPage(1);
        new MediaQueryTask(FileManager.getInstance(activity), -1L, 60, 1, new VideoFolderCallback(activity, 2)).execute();
    }
}
