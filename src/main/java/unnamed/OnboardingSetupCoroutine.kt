/*
 * Decides, while the onboarding activity starts, whether the user sees onboarding or skips it.
 * setup runs an IO task, then gives the user a stored bucket based on a remotely set rollout
 * percentage and records it for analytics. It then either loads the activity's state or logs a
 * bypass and finishes the activity with result 1. prewarm runs a separate IO task and ignores
 * runtime failures.
 */
package unnamed

import ai.vocal.remover.splitter.SplitterApp
import ai.vocal.remover.splitter.ui.onboarding.OnboardingActivity
import kotlin.coroutines.cancellation.CancellationException
import kotlin.random.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class OnboardingSetupCoroutine(
        private val activity: OnboardingActivity
) {
    suspend fun setup() {
        withContext(Dispatchers.IO, OnboardingIoTask(2, null, 0))
        // Read before any bucket is written, so the "assigned" event below is logged only on the
        // run that creates the bucket.
        val isFirstAssignment = AppUtils.getBucket() == ""
        val config = RemoteConfig.getInstance()
        // The remote value is clamped to 0..100 so the draw below works as a percentage.
        val rolloutPercent = AppUtils.clampInt(
            config.getLong("onboarding_rollout_percent").toInt(),
            0,
            100
        )
        var bucket = AppUtils.getBucket()
        if (bucket == "") {
            // No bucket stored yet: assign one according to the rollout percentage
            bucket = if (Random.nextInt(100) < AppUtils.clampInt(rolloutPercent, 0, 100)) "onboarding" else "control"
            SplitterApp.instance.getSharedPreferences("onboarding", 0).edit().putString("bucket", bucket).apply()
        }
        val instance = SplitterApp.instance
        val prefStore = instance.getSharedPreferences("onboarding", 0)
        val analyticsVersion = prefStore.getString("analytics_version", null)
        if (analyticsVersion == null) {
            // Written only when absent, so an existing version is never overwritten.
            SplitterApp.instance.getSharedPreferences("onboarding", 0).edit().putString("analytics_version", "2").apply()
        }
        AnalyticsEvents.setOnboardingBucket(activity, bucket)
        if (isFirstAssignment) {
            val splitterEnabled = if (RemoteConfig.getInstance().getBoolean("onboarding_enabled")) {
                if (AppUtils.getBucket() == "control") "control" else "show"
            } else {
                "disabled"
            }
            AnalyticsEvents.logOnboardingFlow(activity, "assigned", null, splitterEnabled, null, 20)
        }
        // The activity may be finishing or destroyed by the time setup resumes, so no navigation
        // happens in that case.
        if (!activity.isFinishing && !activity.isDestroyed) {
            if (AppUtils.getBucket() == "onboarding" && RemoteConfig.getInstance().getBoolean("onboarding_enabled")) {
                activity.loadState()
            } else {
                val splitterEnabled = if (RemoteConfig.getInstance().getBoolean("onboarding_enabled")) {
                    if (AppUtils.getBucket() == "control") "control" else "show"
                } else {
                    "disabled"
                }
                // Users outside the onboarding bucket, or with onboarding turned off remotely,
                // leave with result 1 and a "bypassed" event.
                AnalyticsEvents.logOnboardingFlow(activity, "bypassed", null, splitterEnabled, null, 20)
                activity.setResult(1)
                activity.finish()
            }
        }
    }

    suspend fun prewarm() {
        try {
            val context = activity.getApplicationContext()
            val task = PrewarmTask(context, null)
            withContext(Dispatchers.IO, task).toInt()
        }
        catch (e: CancellationException) {
            // Cancellation is rethrown so the calling coroutine still cancels; other runtime
            // failures are swallowed and the converted result is discarded.
            throw e
        }
        catch (_: RuntimeException) {
        }
    }
}
