package unnamed

import ai.vocal.remover.splitter.SplitterApp
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Onboarding work on the IO dispatcher (kind 2: loads the "onboarding" preferences and the remote
 * config once, so that the setup's reads that follow on the main thread do not wait for disk).
 */
class OnboardingIoTask(
    private val kind: Int,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    @Suppress("UNUSED_PARAMETER") defaults: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        SplitterApp.instance.getSharedPreferences("onboarding", 0).all
        RemoteConfig.getInstance()
    }
}
