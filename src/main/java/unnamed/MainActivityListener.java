package unnamed;

import ai.vocal.remover.splitter.ui.activity.MainActivity;

import android.view.MenuItem;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.google.android.material.navigation.NavigationBarView;

/**
 * MainActivity's callbacks. kind 0: the media permission result (a Boolean); 1: the onboarding
 * result; 2: a bottom-navigation tab tap.
 */
@SuppressWarnings("rawtypes")
public final class MainActivityListener implements ActivityResultCallback, NavigationBarView.OnItemSelectedListener {
    public final MainActivity activity;
    public final int kind;

    public MainActivityListener(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onActivityResult(Object result) {
        if (kind == 0) {
            // The feature that asked for the permission stays pending until its answer arrives.
            SettingsRequest feature = activity.pendingFeature;
            activity.pendingFeature = null;
            if (feature == null) {
                return;
            }
            String tool = MainActivity.featureName(feature);
            if (Boolean.TRUE.equals(result)) {
                AnalyticsEvents.logMediaPermission(activity, tool, "granted");
                activity.clearPermissionRequested(MainActivity.requiredPermission(feature));
                activity.openFeature(feature);
            } else {
                AnalyticsEvents.logMediaPermission(activity, tool, "denied");
                activity.pendingSong = null;
            }
        } else {
            // Onboarding finishes with result 1 when it was bypassed; the self-shown paywall is
            // then offered as on a start without onboarding.
            if (((ActivityResult) result).getResultCode() == 1) {
                activity.maybeShowBilling();
            }
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id != activity.selectedTab) {
            activity.selectTab(id);
            AnalyticsEvents.logTabSelected(activity, MainActivity.tabName(id));
        }
        return true;
    }
}
