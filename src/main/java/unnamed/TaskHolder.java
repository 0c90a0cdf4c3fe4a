package unnamed;

import ai.vocal.remover.splitter.ui.activity.KaraokeActivity;

import android.view.View;
import android.widget.LinearLayout;

/**
 * The karaoke screen's debounced scroll (kind 0, posted by KaraokeActivity.scheduleScroll 150 ms
 * after the last request): it ends the pending debounce and brings the score row of the current
 * lyric line into view, keeping 80 dp above it, once per line.
 */
public final class TaskHolder implements Runnable {
    public final KaraokeActivity activity;
    public final int kind;

    public TaskHolder(KaraokeActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        KaraokeActivity activity = this.activity;
        activity.debouncePending = false;
        SplitterViewHolder views = activity.binding;
        int index = activity.currentLineIndex;
        if (views == null || index < 0 || index == activity.lastScrollIndex) {
            return;
        }
        LinearLayout rows = views.segmentContainer;
        View row = rows.getChildAt(index);
        if (row == null) {
            return;
        }
        activity.lastScrollIndex = index;
        int y = row.getTop() + rows.getTop() - (int) (80 * activity.getResources().getDisplayMetrics().density);
        views.contentScroll.smoothScrollTo(0, Math.max(y, 0));
    }
}
