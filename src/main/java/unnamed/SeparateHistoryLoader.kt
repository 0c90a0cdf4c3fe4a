package unnamed

import ai.vocal.remover.splitter.data.AppDatabase
import ai.vocal.remover.splitter.ui.fragment.SeparateTabFragment
import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/**
 * Keeps the Separate tab's history up to date: loads the split jobs now and again whenever the
 * export table changes, and renders each result. It runs in the view's lifecycle scope.
 */
class SeparateHistoryLoader(
    private val fragment: SeparateTabFragment,
    private val appContext: Context,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : ScopeBlock() {
    override suspend fun run(scope: CoroutineScope) {
        AppDatabase.getDatabase(appContext).invalidationTracker.createFlow("export").collect {
            fragment.render(loadJobs(appContext))
        }
    }

    companion object {
        /**
         * The splitter's exports grouped by job, newest job first, at most
         * SeparateTabFragment.HISTORY_LIMIT jobs. A job's title is its song's name.
         */
        @JvmStatic
        suspend fun loadJobs(context: Context): List<ExportJob> = withContext(Dispatchers.IO) {
            val rows = AppDatabase.getDatabase(context).exportDao().recent
            val byJob = LinkedHashMap<String, MutableList<ExportRecord>>()
            for (row in rows) {
                if (row.feature == "splitter") {
                    byJob.getOrPut(row.jobId) { ArrayList() }.add(row)
                }
            }
            byJob.entries.take(SeparateTabFragment.HISTORY_LIMIT).map { (jobId, records) ->
                ExportJob(jobId, records.firstNotNullOfOrNull { it.sourceName }, records.maxOf { it.createdAt }, records)
            }
        }
    }
}
