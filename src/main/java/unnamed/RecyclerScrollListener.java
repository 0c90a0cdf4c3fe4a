package unnamed;

import ai.vocal.remover.splitter.ui.activity.SplitterActivity;

import android.os.SystemClock;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Type 0 watches the beat list, type 1 the lyrics list, type 2 drives a custom scrollbar.
 */
public final class RecyclerScrollListener extends ScrollListener {
    public final int type;
    public final Object target;

    public RecyclerScrollListener(int i, Object obj) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        switch (this.type) {
            case 0:
                SharedUtils.decodeString(6713709074320958771L);
                // State 1 is dragging. A user drag pauses auto-scroll for 3 s of uptime clock.
                if (newState == 1) {
                    ((SplitterActivity) this.target).beatScrollPauseUntil = SystemClock.uptimeMillis() + 3000;
                    return;
                }
                return;
            case 1:
                SharedUtils.decodeString(6713709121565599027L);
                if (newState == 1) {
                    ((SplitterActivity) this.target).lyricsScrollPauseUntil = SystemClock.uptimeMillis() + 3000;
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        switch (this.type) {
            case 2:
                ScrollbarDecoration scrollbar = (ScrollbarDecoration) this.target;
                int horizontalOffset = recyclerView.computeHorizontalScrollOffset();
                int verticalOffset = recyclerView.computeVerticalScrollOffset();
                int minLength = scrollbar.minLength;
                int verticalRange = scrollbar.recyclerView.computeVerticalScrollRange();
                int height = scrollbar.viewHeight;
                // A bar is needed only when content exceeds the view and the view is at least
                // minLength.
                boolean verticalNeeded = verticalRange - height > 0 && height >= minLength;
                scrollbar.verticalNeeded = verticalNeeded;
                int horizontalRange = scrollbar.recyclerView.computeHorizontalScrollRange();
                int width = scrollbar.viewWidth;
                boolean horizontalNeeded = horizontalRange - width > 0 && width >= minLength;
                scrollbar.horizontalNeeded = horizontalNeeded;
                // With neither bar needed, state 0 is set, and only if the state changes.
                if (!verticalNeeded && !horizontalNeeded) {
                    if (scrollbar.state != 0) {
                        scrollbar.setState(0);
                        return;
                    }
                    return;
                }
                if (verticalNeeded) {
                    float f = height;
                    // Example: height 1000, range 4000, offset 1000 give a center of 375 and a
                    // thumb of min(1000, 250) = 250.
                    scrollbar.verticalThumbCenter = (int) ((((f / 2.0f) + verticalOffset) * f) / verticalRange);
                    scrollbar.verticalThumbHeight = Math.min(height, (height * height) / verticalRange);
                }
                if (scrollbar.horizontalNeeded) {
                    float f2 = width;
                    scrollbar.horizontalThumbCenter = (int) ((((f2 / 2.0f) + horizontalOffset) * f2) / horizontalRange);
                    scrollbar.horizontalThumbWidth = Math.min(width, (width * width) / horizontalRange);
                }
                int state = scrollbar.state;
                // Only states 0 and 1 move to 1. Any other state is left as it is.
                if (state == 0 || state == 1) {
                    scrollbar.setState(1);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
