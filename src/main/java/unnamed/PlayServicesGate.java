/*
 * Decides whether Google Play services is installed with a verified signature and caches the
 * answer in static fields.
 */
package unnamed;

import com.google.android.gms.common.GoogleSignatureVerifier;
import com.google.android.gms.common.wrappers.Wrappers;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class PlayServicesGate {

  public static boolean gmsChecked, gmsAvailable;
  public static final int DEFAULT_CODE = 0;
  public static final AtomicBoolean primaryFlag = new AtomicBoolean();
  public static final AtomicBoolean secondaryFlag = new AtomicBoolean();

  /**
   * The package lookup uses a flags value that depends on whether the SDK level is 28 or higher.
   * The package counts as available only when zzb returns false for false and true for true. A
   * missing package leaves gmsAvailable false, and the finally block marks the check as done so
   * later calls reuse the cached answer. Builds whose type is not "user" always pass.
   */
  public static boolean isGoogleServicesAvailable(final Context context) {
    if (!gmsChecked) {
      try {
        final PackageInfo gmsInfo;
        gmsInfo = Wrappers.packageManager(context).getPackageInfo("com.google.android.gms", Build.VERSION.SDK_INT >= 28 ? 134217792 : PackageManager.GET_SIGNATURES);
        GoogleSignatureVerifier.getInstance(context);
        gmsAvailable = gmsInfo != null && !GoogleSignatureVerifier.zzb(gmsInfo, false) && GoogleSignatureVerifier.zzb(gmsInfo, true);
      } catch (final PackageManager.NameNotFoundException ignored) {
      } finally {
        gmsChecked = true;
      }
    }
    return gmsAvailable || !"user".equals(Build.TYPE);
  }
}
