/*
 * Handles the two buttons of a dialog about a media permission request, with the action chosen
 * when the listener is built. Action 0 logs a cancellation and clears the activity's pending
 * feature and song. Any other action logs the choice and opens this app's system details screen,
 * undoing that state and showing a snackbar if the screen cannot be started.
 */
package unnamed;

import ai.vocal.remover.splitter.ui.activity.MainActivity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.LinearLayout;

import kotlin.jvm.internal.Intrinsics;

public final class SettingsDialogListener implements DialogInterface.OnClickListener {
    public final int action;
    public final MainActivity activity;
    public final SettingsRequest settingsRequest;

    public SettingsDialogListener(MainActivity activity, SettingsRequest settingsRequest, int i) {
        this.action = i;
        this.activity = activity;
        this.settingsRequest = settingsRequest;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The clicked button index is ignored; behaviour depends only on the action passed to the
        // constructor.
        switch (this.action) {
            case 0:
                String featureName2 = MainActivity.featureName(this.settingsRequest);
                AnalyticsEvents.logMediaPermission(this.activity, featureName2, "settings_cancelled");
                MainActivity mainActivity2 = this.activity;
                mainActivity2.pendingFeature = null;
                mainActivity2.pendingSong = null;
                return;
            default:
                String featureName = MainActivity.featureName(this.settingsRequest);
                AnalyticsEvents.logMediaPermission(this.activity, featureName, "settings_opened");
                MainActivity mainActivity = this.activity;
                // Set before launching so the flag is already in place when the activity is left
                // for the settings screen.
                mainActivity.returningFromSettings = true;
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:" + mainActivity.getPackageName()));
                try {
                    mainActivity.startActivity(intent);
                    return;
                } catch (RuntimeException unused) {
                    mainActivity.returningFromSettings = false;
                    mainActivity.pendingFeature = null;
                    mainActivity.pendingSong = null;
                    ActivityMainBinding activityMainBinding = mainActivity.binding;
                    if (activityMainBinding != null) {
                        SnackbarFactory.make((LinearLayout) activityMainBinding.root, 2131952556).show();
                        return;
                    } else {
                        // Reaching here with no binding throws, so a failed launch before the view
                        // is set up ends in an exception rather than a snackbar.
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                }
        }
    }
}
