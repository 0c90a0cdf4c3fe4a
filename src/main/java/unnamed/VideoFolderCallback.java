package unnamed;

import java.util.List;

import ai.vocal.remover.splitter.selector.ui.VideoSelectorActivity;

/**
 * Receives one page of the video picker's media. Kind 2 is a folder's first page, which replaces
 * the grid; kind 1 is a further page, which is added to its end. An empty page ends the paging.
 */
public final class VideoFolderCallback implements FilesListener {
    public final VideoSelectorActivity activity;
    public final int kind;

    public VideoFolderCallback(VideoSelectorActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onFilesUpdated(List list, boolean flag) {
        activity.setHasNextPage(flag);
        FolderCallback.showPage(activity.getAdapter(), activity.getBinding().recyclerView, kind == 2, list);
    }
}
