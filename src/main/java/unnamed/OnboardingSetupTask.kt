package unnamed

import ai.vocal.remover.splitter.ui.onboarding.OnboardingActivity
import kotlinx.coroutines.CoroutineScope

/**
 * The onboarding screen's start, in its lifecycle scope: assigns the rollout bucket and either
 * loads the flow or bypasses it (OnboardingSetupCoroutine.setup), then opens the database ahead of
 * the home tabs (prewarm).
 */
class OnboardingSetupTask(private val activity: OnboardingActivity) : ScopeBlock() {
    override suspend fun run(scope: CoroutineScope) {
        val setup = OnboardingSetupCoroutine(activity)
        setup.setup()
        setup.prewarm()
    }
}
