package unnamed

import ai.vocal.remover.splitter.data.AppDatabase
import ai.vocal.remover.splitter.ui.fragment.KaraokeTabFragment
import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/**
 * Keeps one list of the Karaoke tab up to date, in the view's lifecycle scope. kind 1: the practice
 * songs, reloaded when the karaoke_song table changes or the tab's cache revision is bumped (the
 * karaoke caches may have changed meanwhile); kind 3: the recordings, reloaded when the export
 * table changes.
 */
class HistoryLoader(
    private val fragment: KaraokeTabFragment,
    private val appContext: Context,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Int,
) : ScopeBlock() {
    override suspend fun run(scope: CoroutineScope) {
        val tracker = AppDatabase.getDatabase(appContext).invalidationTracker
        if (kind == 1) {
            // RenderListBinding kind 0 hands each list to renderSongs, kind 1 to renderRecordings.
            tracker.createFlow("karaoke_song").combine(fragment.cacheStateRevision) { _, _ -> Unit }
                .map { loadSongs(fragment, appContext) }
                .collect(RenderListBinding(fragment, 0))
        } else {
            tracker.createFlow("export")
                .map { loadRecordings(appContext) }
                .collect(RenderListBinding(fragment, 1))
        }
    }

    companion object {
        /** The practised songs with their cache and file checks, made off the main thread. */
        @JvmStatic
        suspend fun loadSongs(fragment: KaraokeTabFragment, context: Context): List<SongEntry> = withContext(Dispatchers.IO) {
            fragment.resolvePracticeEntries(context, AppDatabase.getDatabase(context).karaokeSongDao().recent)
        }

        /** The karaoke recordings among the exports, newest first, at most RECORDING_LIMIT. */
        @JvmStatic
        suspend fun loadRecordings(context: Context): List<ExportRecord> = withContext(Dispatchers.IO) {
            AppDatabase.getDatabase(context).exportDao().recent
                .filter { it.feature == "karaoke" }
                .take(KaraokeTabFragment.RECORDING_LIMIT)
        }
    }
}
