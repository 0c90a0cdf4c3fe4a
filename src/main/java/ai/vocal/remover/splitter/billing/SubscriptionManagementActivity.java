/*
 * Shows the subscription management screen. onCreate inflates and checks the layout and binds the
 * cancel button, banner, toolbar and plan-name views. It styles the status bar and toolbar with a
 * white bar, dark icons and a black up arrow. It then sizes the banner from the screen width and
 * picks a plan name from the stored subscription product id. Finally it shows or hides the cancel
 * button based on both stored product ids and logs a view event.
 */
package ai.vocal.remover.splitter.billing;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.WindowInsetsControllerCompat;

import com.google.android.material.appbar.MaterialToolbar;
import com.gyf.immersionbar.ImmersionBar;

import ai.vocal.remover.splitter.R;

import unnamed.AboutBinding;
import unnamed.ActionListener;
import unnamed.AnalyticsEvents;
import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.SkuHelper;
import unnamed.ViewBindings;

public final class SubscriptionManagementActivity extends BaseActivity {
    public static final int UNSET_VALUE = 0;

    public AboutBinding binding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = getLayoutInflater().inflate(2131558443, null, false);
        requireChildView(root, 2131361905);
        TextView cancelButton = (TextView) requireChildView(root, 2131361966);
        View decorationView = requireChildView(root, 2131362368);
        ConstraintLayout banner = (ConstraintLayout) requireChildView(root, 2131362893);
        MaterialToolbar toolbar = (MaterialToolbar) requireChildView(root, 2131362965);
        TextView planName = (TextView) requireChildView(root, 2131362990);
        requireChildView(root, 2131362993);
        requireChildView(root, 2131362994);
        requireChildView(root, 2131362998);
        requireChildView(root, 2131363065);
        ConstraintLayout layout = (ConstraintLayout) root;
        // The banner, plan-name and cancel-button steps below all reach their views through this
        // binding, so it must be built first.
        binding = new AboutBinding(layout, cancelButton, decorationView, banner, toolbar, planName);
        setContentView(layout);
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarColor(R.color.fixed_white);
        immersionBar.init();
        Window window = getWindow();
        new WindowInsetsControllerCompat(window, getWindow().getDecorView()).setAppearanceLightStatusBars(true);
        setSupportActionBar((MaterialToolbar) binding.toolbar);
        ActionBar controls = getSupportActionBar();
        if (controls != null) {
            controls.setDisplayHomeAsUpEnabled(true);
            controls.setDisplayShowHomeEnabled(true);
        }
        Drawable navigationIcon = ((MaterialToolbar) binding.toolbar).getNavigationIcon();
        if (navigationIcon != null) {
            navigationIcon.setTint(getColor(R.color.fixed_black));
        }

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        float density = displayMetrics.density;
        // Rounds 32dp to the nearest pixel; at density 2.0 this is (int)(64 + 0.5) = 64 pixels.
        int margin = (int) ((32 * density) + .5f); // 32dp of total horizontal margin
        int width = displayMetrics.widthPixels - margin;
        // Keeps a 329:138 width-to-height ratio. On a 1080-pixel-wide screen at density 2.0, width
        // = 1080 - 64 = 1016 and height = (int)(1016 * 138 / 329) = 426.
        int height = (int) (width * 138f / 329f);
        View bannerView = (ConstraintLayout) binding.banner;
        // The params come from the layout the banner sits in; the banner is resized by changing
        // them and setting them back.
        ViewGroup.LayoutParams layoutParams = bannerView.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        bannerView.setLayoutParams(layoutParams);

        // An empty default matches none of the cases below, so it falls through to the default
        // plan name.
        String productId = AppUtils.getBillingPrefs().getString("sku_SUBS", "");
        int nameRes;
        // Switching on a null String throws NullPointerException, so null is sent straight to the
        // default plan name.
        if (productId != null) {
            switch (productId) {
                case "weekly":
                    nameRes = R.string.weekly_plan;
                    break;
                case "yearly":
                // Both yearly product ids share one plan name.
                case "yearly_off":
                    nameRes = R.string.yearly_plan;
                    break;
                case "monthly":
                    nameRes = R.string.monthly_plan;
                    break;
                default:
                    nameRes = R.string.default_plan;
                    break;
            }
        } else {
            nameRes = R.string.default_plan;
        }
        ((TextView) binding.planName).setText(nameRes);

        // The cancel button is hidden only when the subscription id is not a subscription and the
        // in-app id is "lifetime". For example, no subscription plus a lifetime purchase gives
        // GONE, while any other mix keeps it VISIBLE.
        boolean isSubscription = SkuHelper.isSubscription(productId);
        // Calling equals on the literal means a null from getString yields false rather than an
        // exception.
        boolean isLifetime = "lifetime".equals(AppUtils.getBillingPrefs().getString("sku_INAPP", ""));
        ((TextView) binding.cancelButton).setVisibility(
                isSubscription || !isLifetime ? View.VISIBLE : View.GONE);
        ((TextView) binding.cancelButton).setOnClickListener(new ActionListener(16, this));
        AnalyticsEvents.logSettingsAction(this, "subscription_management_view");
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Only the up arrow is consumed, by finishing; other items fall through to the superclass.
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
