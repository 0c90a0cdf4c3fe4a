/*
 * Keeps the app's install referrer in measurement preferences and decides when it is worth
 * fetching again. storeReferrer runs on the measurement worker thread, flattens a referrer bundle
 * into a URL-style string and saves it with the current time. hasStoredReferrer and
 * shouldRetrieveReferrer read that timestamp back, and the latter compares its age with a
 * configured refresh interval. isPlayStoreCompatible checks the installed version of the store app
 * package.
 */
package unnamed;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

public final class InstallReferrerHelper {
    public final MeasurementRuntime measurement;

    public InstallReferrerHelper(MeasurementRuntime runtime) {
        this.measurement = runtime;
    }

    public InstallReferrerHelper(MeasurementComponent component) {
        this.measurement = component.runtime;
    }

    /**
     * A stored referrer is marked by a positive timestamp; zero or a negative value means none has
     * been saved.
     */
    public boolean hasStoredReferrer() {
        StoredPreferences preferences = this.measurement.preferences;
        MeasurementRuntime.requireReady(preferences);
        return preferences.referrerTimestamp.get() > 0;
    }

    /**
     * Every exception from the package lookup is caught and logged as a warning, so callers only
     * see true or false.
     */
    public boolean isPlayStoreCompatible() {
        EventLogger logger;
        MeasurementRuntime runtime = this.measurement;
        try {
            PackageManagerWrapper packageManager = PackageInfoAccess.forContext(runtime.context);
            if (packageManager != null) {
                return packageManager.getPackageInfo(128, "com.android.vending").versionCode >= 80837300;
            }
            logger = runtime.logger;
            MeasurementRuntime.requireInitialized(logger);
            logger.warnings.log("Failed to get PackageManager for Install Referrer Play Store compatibility check");
            return false;
        } catch (Exception e) {
            logger = runtime.logger;
            MeasurementRuntime.requireInitialized(logger);
            logger.warnings.logWithError(e, "Failed to retrieve Play Store version for Install Referrer");
            return false;
        }
    }

    public void storeReferrer(Bundle bundle, String str) {
        MeasurementRuntime runtime = this.measurement;
        WorkerThread worker = runtime.worker;
        StoredPreferences preferences = runtime.preferences;
        MeasurementRuntime.requireInitialized(worker);
        worker.checkOnWorkerThread();
        if (runtime.isDisabled()) {
            return;
        }
        String str2 = null;
        if (!bundle.isEmpty()) {
            Uri.Builder builder = new Uri.Builder();
            builder.path(str);
            // Each bundle key becomes a query parameter, read with getString, in the bundle's key
            // order; e.g. path p and {source=ads} build p?source=ads.
            for (String str3 : bundle.keySet()) {
                builder.appendQueryParameter(str3, bundle.getString(str3));
            }
            str2 = builder.build().toString();
        }
        // An empty bundle leaves str2 null, which TextUtils.isEmpty treats as empty, so any
        // earlier referrer and timestamp stay as they are.
        if (TextUtils.isEmpty(str2)) {
            return;
        }
        MeasurementRuntime.requireReady(preferences);
        preferences.referrerUrl.set(str2);
        LongPreference timestamp = preferences.referrerTimestamp;
        timestamp.set(System.currentTimeMillis());
    }

    /**
     * True only when a referrer is stored and more than the configured interval has passed since
     * it was saved; e.g. saved at 1000 ms with a 500 ms interval, it becomes true from 1501 ms;
     * with nothing stored it is false.
     */
    public boolean shouldRetrieveReferrer() {
        if (hasStoredReferrer()) {
            MeasurementRuntime runtime = this.measurement;
            long currentTimeMillis = System.currentTimeMillis();
            StoredPreferences preferences = runtime.preferences;
            MeasurementRuntime.requireReady(preferences);
            if (currentTimeMillis - preferences.referrerTimestamp.get() > runtime.config.getLong(null, ConfigFlags.REFERRER_REFRESH_INTERVAL)) {
                return true;
            }
        }
        return false;
    }
}
