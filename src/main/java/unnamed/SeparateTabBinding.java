/*
 * Gathers the Separate tab's views into final fields set once by the constructor, including the
 * nested binding of the quota area; getRoot hands back the root layout.
 */
package unnamed;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

/** View binding of layout separate_tab (SeparateTabFragment). */
public final class SeparateTabBinding {
    public final ConstraintLayout root;
    public final TextView emptyText;
    /**
     * The quota area has a binding of its own, so its views are reached through this object rather
     * than listed here.
     */
    public final QuotaLayoutBinding quota;
    public final RecyclerView jobList;
    public final LinearLayout splitterCard;
    public final TextView exportedFiles;
    public final LottieAnimationView vipBadge;

    public SeparateTabBinding(ConstraintLayout root, TextView emptyText, QuotaLayoutBinding quota, RecyclerView jobList,
            LinearLayout splitterCard, TextView exportedFiles, LottieAnimationView vipBadge) {
        this.root = root;
        this.emptyText = emptyText;
        this.quota = quota;
        this.jobList = jobList;
        this.splitterCard = splitterCard;
        this.exportedFiles = exportedFiles;
        this.vipBadge = vipBadge;
    }

    /**
     * Returns the same object as the root field, typed as its ConstraintLayout.
     */
    public ConstraintLayout getRoot() {
        return root;
    }
}
