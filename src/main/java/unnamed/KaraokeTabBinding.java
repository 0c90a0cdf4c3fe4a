/*
 * Groups the views of the karaoke tab so callers reach each one by field rather than looking it
 * up; the constructor stores the given views unchanged, and getRoot hands back the top
 * ConstraintLayout.
 */
package unnamed;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

/** View binding of layout karaoke_tab (KaraokeTabFragment). */
public final class KaraokeTabBinding {
    public final ConstraintLayout root;
    /**
     * quota is itself a binding, not a view, so its own views are reached through it.
     */
    public final QuotaLayoutBinding quota;
    public final TextView songsTitle;
    public final RecyclerView songList;
    public final TextView recordingsTitle;
    public final RecyclerView recordingList;
    public final FrameLayout openTabButton;
    public final LottieAnimationView vipBadge;

    public KaraokeTabBinding(ConstraintLayout root, QuotaLayoutBinding quota, TextView songsTitle, RecyclerView songList,
            TextView recordingsTitle, RecyclerView recordingList, FrameLayout openTabButton, LottieAnimationView vipBadge) {
        this.root = root;
        this.quota = quota;
        this.songsTitle = songsTitle;
        this.songList = songList;
        this.recordingsTitle = recordingsTitle;
        this.recordingList = recordingList;
        this.openTabButton = openTabButton;
        this.vipBadge = vipBadge;
    }

    /**
     * Returns the same object as the public root field.
     */
    public ConstraintLayout getRoot() {
        return root;
    }
}
