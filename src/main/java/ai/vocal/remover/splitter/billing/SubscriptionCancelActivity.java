/*
 * Shows the subscription-cancel benefits screen. onCreate inflates and checks the layout, then
 * binds a toolbar and two text views. It styles a white status bar with dark icons and reads the
 * cancel reason from the launching intent. It then sets the toolbar as an action bar with a
 * black-tinted up arrow, wires the two text views to click listeners, and logs a view event named
 * after the reason. The up arrow closes the screen.
 */
package ai.vocal.remover.splitter.billing;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.WindowInsetsControllerCompat;

import com.google.android.material.appbar.MaterialToolbar;
import com.gyf.immersionbar.ImmersionBar;

import ai.vocal.remover.splitter.R;

import unnamed.AnalyticsEvents;
import unnamed.BaseActivity;
import unnamed.CancelScreenBinding;
import unnamed.SubscriptionCancelClickListener;
import unnamed.ViewBindings;

public final class SubscriptionCancelActivity extends BaseActivity {
    public static final int UNSET_VALUE = 0;

    public CancelScreenBinding binding;
    /**
     * Defaults to "unknown". onCreate replaces it with a non-empty intent extra, and the value
     * ends the analytics event name.
     */
    public String cancelReason = "unknown";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = getLayoutInflater().inflate(2131558441, null, false);
        // The result is discarded; the call only makes onCreate fail early, naming the view, when
        // the layout lacks it.
        requireChildView(root, 2131361905);
        TextView primaryView = (TextView) requireChildView(root, 2131361966);
        TextView secondaryView = (TextView) requireChildView(root, 2131362357);
        MaterialToolbar toolbar = (MaterialToolbar) requireChildView(root, 2131362965);
        requireChildView(root, 2131362992);
        requireChildView(root, 2131362995);
        requireChildView(root, 2131362996);
        requireChildView(root, 2131362997);
        ConstraintLayout layout = (ConstraintLayout) root;
        // Must be built before the toolbar and listener steps below, which read their views from
        // this binding.
        binding = new CancelScreenBinding(layout, primaryView, secondaryView, toolbar, 9);
        setContentView(layout);
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarColor(R.color.fixed_white);
        immersionBar.init();
        Window window = getWindow();
        // Light status-bar appearance gives dark icons, so they stay visible on the white color
        // set just above.
        new WindowInsetsControllerCompat(window, getWindow().getDecorView()).setAppearanceLightStatusBars(true);
        String reason = getIntent().getStringExtra("cancel_reason");
        // TextUtils.isEmpty is true for both null and "", so an absent or empty extra keeps the
        // reason "unknown".
        cancelReason = TextUtils.isEmpty(reason) ? "unknown" : reason;
        setSupportActionBar((MaterialToolbar) binding.toolbar);
        ActionBar controls = getSupportActionBar();
        if (controls != null) {
            controls.setDisplayHomeAsUpEnabled(true);
            controls.setDisplayShowHomeEnabled(true);
        }
        // The icon comes from the up arrow enabled above. It is tinted black to show on the white
        // bar, and the step is skipped when the toolbar has no icon.
        Drawable navigationIcon = ((MaterialToolbar) binding.toolbar).getNavigationIcon();
        if (navigationIcon != null) {
            navigationIcon.setTint(getColor(R.color.fixed_black));
        }
        ((TextView) binding.secondaryView).setOnClickListener(new SubscriptionCancelClickListener(this, 0));
        ((TextView) binding.primaryView).setOnClickListener(new SubscriptionCancelClickListener(this, 1));
        // For a reason extra of "price", the logged name is
        // "subscription_cancel_benefits_view_price".
        AnalyticsEvents.logSettingsAction(this, "subscription_cancel_benefits_view_".concat(cancelReason));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the up arrow. Finishing returns to the previous activity, and
        // returning true marks the item as handled.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // Looks up a view of the inflated layout and fails with its resource name when it is absent.
    private static View requireChildView(View root, int id) {
        View child = ViewBindings.findChildViewById(root, id);
        if (child == null) {
            String resourceName = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return child;
    }
}
