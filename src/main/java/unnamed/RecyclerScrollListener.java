/*
 * When the user starts dragging a SplitterActivity list, stores a deadline 3000 ms of uptime ahead
 * in the activity's beat or lyrics pause field. Other scroll states leave the field unchanged.
 */
package unnamed;

import ai.vocal.remover.splitter.ui.activity.SplitterActivity;

import android.os.SystemClock;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Type 0 watches the beat list, type 1 the lyrics list (SplitterActivity).
 */
public final class RecyclerScrollListener extends RecyclerView.OnScrollListener {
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
                // State 1 is RecyclerView.SCROLL_STATE_DRAGGING, so settling and idle do not
                // extend the deadline.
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
            // Types other than 0 and 1 do nothing.
            default:
                return;
        }
    }
}
