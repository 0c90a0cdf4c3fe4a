package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ai.vocal.remover.splitter.selector.ui.AudioSelectorActivity;

/**
 * Receives one page of the audio picker's media. Kind 2 is a folder's first page, which replaces
 * the list; kind 0 is a further page, which is added to its end. An empty page ends the paging.
 */
public final class FolderCallback implements FilesListener {
    public final AudioSelectorActivity activity;
    public final int kind;

    public FolderCallback(AudioSelectorActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onFilesUpdated(List list, boolean flag) {
        activity.setHasNextPage(flag);
        showPage(activity.getAdapter(), activity.getBinding().recyclerView, kind == 2, list);
    }

    /** Shows a page in a picker's list: a first page replaces the list, a further one is added. */
    static void showPage(MediaAdapter adapter, RecyclerView list, boolean first, List page) {
        if (adapter == null || page == null) {
            return;
        }
        if (first) {
            adapter.setItems(page);
            list.scrollToPosition(0);
        } else {
            int start = adapter.items.size();
            adapter.items.addAll(page);
            adapter.notifyItemRangeInserted(start, page.size());
        }
    }
}
