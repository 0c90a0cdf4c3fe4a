package unnamed

import ai.vocal.remover.splitter.data.AppDatabase
import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Opens the app's database while the onboarding is shown, so that the home tabs that follow find
 * it ready; returns how many exports it holds.
 */
class PrewarmTask(
    private val context: Context,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Int {
    override suspend fun invoke(scope: CoroutineScope): Int =
        AppDatabase.getDatabase(context).exportDao().recent.size
}
