/*
 * Static one-call wrappers around Android window, extension-version, close-guard and exit-info
 * APIs. No version checks are made here, so callers must invoke each one only on releases where
 * its platform API exists.
 */
package unnamed;

import android.app.ActivityManager;
import android.app.ApplicationExitInfo;
import android.os.ext.SdkExtensions;
import android.util.CloseGuard;
import android.view.WindowInsets;
import android.view.WindowInsetsController;

import java.util.List;

public abstract class WindowCompatHelper {
    public static void showTransientBarsBySwipe(WindowInsetsController windowInsetsController) {
        windowInsetsController.setSystemBarsBehavior(2);
    }

    public static int getExtensionVersionR() {
        return SdkExtensions.getExtensionVersion(30);
    }

    public static void setLightNavigationBars(WindowInsetsController windowInsetsController) {
        // Appearance 0 with mask 8 clears that bit rather than setting it. setLightStatusBars
        // below does the same with mask 16.
        windowInsetsController.setSystemBarsAppearance(0, 8);
    }

    public static int getExtensionVersionS() {
        return SdkExtensions.getExtensionVersion(31);
    }

    public static CloseGuard createCloseGuard() {
        return new CloseGuard();
    }

    public static List getHistoricalExitReasons(ActivityManager activityManager) {
        // A null package with pid 0 and count 0 asks for the caller's own package, any process and
        // no limit on entries.
        return activityManager.getHistoricalProcessExitReasons(null, 0, 0);
    }

    public static void logExitInfo(ApplicationExitInfo applicationExitInfo) {
        applicationExitInfo.toString();
    }

    public static void openCloseGuard(CloseGuard closeGuard) {
        // The text is what the guard reports as the cleanup call if the guarded object is never
        // closed.
        closeGuard.open("response.body().close()");
    }

    public static void queryVisibility(WindowInsets insets, int i) {
        insets.isVisible(i);
    }

    public static void setLightStatusBars(WindowInsetsController windowInsetsController) {
        windowInsetsController.setSystemBarsAppearance(0, 16);
    }

    public static int getAndroidExtensionVersion() {
        return SdkExtensions.getExtensionVersion(1000000);
    }

}
