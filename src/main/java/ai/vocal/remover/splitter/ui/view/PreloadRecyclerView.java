package ai.vocal.remover.splitter.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.PreloadListener;

/**
 * A RecyclerView that tells its PreloadListener when the user scrolls down to within
 * reachBottomRow rows of the end, once for each length of the list, so the next page loads
 * before the end is reached.
 */
public class PreloadRecyclerView extends RecyclerView {
    private int reachBottomRow = 1;
    private PreloadListener preloadListener;
    /** The item count for which the listener was last told; it is told again once the list grew. */
    private int notifiedCount = -1;

    public PreloadRecyclerView(@NonNull Context context) {
        super(context);
    }

    public PreloadRecyclerView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PreloadRecyclerView(@NonNull Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setReachBottomRow(int reachBottomRow) {
        this.reachBottomRow = Math.max(reachBottomRow, 1);
    }

    public void setOnRecyclerViewPreloadListener(PreloadListener listener) {
        this.preloadListener = listener;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (preloadListener == null || dy <= 0) {
            return;
        }
        LayoutManager layoutManager = getLayoutManager();
        Adapter adapter = getAdapter();
        if (!(layoutManager instanceof LinearLayoutManager) || adapter == null) {
            return;
        }
        int spanCount = layoutManager instanceof GridLayoutManager ? ((GridLayoutManager) layoutManager).getSpanCount() : 1;
        int itemCount = adapter.getItemCount();
        int lastVisible = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        if (lastVisible >= itemCount - reachBottomRow * spanCount && notifiedCount != itemCount) {
            notifiedCount = itemCount;
            preloadListener.onLoadMore();
        }
    }
}
