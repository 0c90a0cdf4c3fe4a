package unnamed

import ai.vocal.remover.splitter.ui.fragment.KaraokeTabFragment
import ai.vocal.remover.splitter.ui.fragment.SeparateTabFragment
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * A home tab's reload on resume, in the view's lifecycle scope: files may have been deleted or
 * moved while the app was away, which the database does not notice. kind 6: the Karaoke tab's
 * recordings; kind 9: the Separate tab's jobs.
 */
class FragmentTask(
    private val fragment: Any,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Int,
) : ScopeBlock() {
    override suspend fun run(scope: CoroutineScope) {
        if (kind == 6) {
            val tab = fragment as KaraokeTabFragment
            tab.renderRecordings(HistoryLoader.loadRecordings(tab.requireContext().applicationContext))
        } else {
            val tab = fragment as SeparateTabFragment
            tab.render(SeparateHistoryLoader.loadJobs(tab.requireContext().applicationContext))
        }
    }
}
