package unnamed;

import ai.vocal.remover.splitter.billing.BillingActivity;
import ai.vocal.remover.splitter.billing.TrialTimelineActivity;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * Keeps a paywall's bottom text above the system bars: its bottom margin is the layout's own plus
 * the bars' inset. kind 0: the paywall's details text; 4: the trial timeline's terms.
 */
public final class InsetsListener implements OnApplyWindowInsetsListener {
    public final int baseMargin;
    public final int kind;
    public final Object owner;

    public InsetsListener(int baseMargin, int kind, Object owner) {
        this.baseMargin = baseMargin;
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        View target = kind == 0 ? ((BillingActivity) owner).detailsText : ((TrialTimelineActivity) owner).termsView;
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) target.getLayoutParams();
        params.bottomMargin = baseMargin + bars.bottom;
        target.setLayoutParams(params);
        return insets;
    }
}
