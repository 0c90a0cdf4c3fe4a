package unnamed

import ai.vocal.remover.splitter.ui.activity.SplitterActivity
import java.io.File
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The splitter screen's export run (SplitterActivity.runExport): with [hifi], the two stems are
 * first rendered in HI-FI by the screen's StemExporter into its export directory for this job;
 * then [TrackSplitJob] encodes, saves and records each chosen stem, from the HI-FI stems with their
 * gains or, without HI-FI, from the split.
 */
class SplitterExportRun(private val activity: SplitterActivity, private val hifi: Boolean) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val jobId = UUID.randomUUID().toString()
        val separation = if (hifi) {
            val stems = activity.stemDir
            // the loudness is measured and the stems rendered off the main thread
            withContext(Dispatchers.IO) {
                activity.viewMode().separate(
                    activity.sourceTrack?.file,
                    File(stems, activity.stemNames[0] + ".wav"),
                    File(stems, activity.stemNames[1] + ".wav"),
                    jobId,
                    FunctionAdapter(activity, 2)
                )
            }
        } else {
            null
        }
        // The sheet hands on no quality label: the job reports none.
        val job = TrackSplitJob(activity, jobId, separation, null, null)
        @Suppress("UNCHECKED_CAST")
        withContext(Dispatchers.Main, job as suspend CoroutineScope.() -> Any?)
    }
}
