package unnamed

import ai.vocal.remover.splitter.ui.fragment.ToolsTabFragment
import android.content.Context
import android.text.format.Formatter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import kotlin.coroutines.Continuation

/**
 * The Tools tab's karaoke cache (filesDir/karaoke, one folder per song). kind 1: measures it and
 * shows the size on the cache row; kind 0: deletes every cached song, then measures again.
 */
class KaraokeCacheTask(
    private val fragment: ToolsTabFragment,
    private val appContext: Context,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Int,
) : ScopeBlock() {
    override suspend fun run(scope: CoroutineScope) {
        val dir = File(appContext.filesDir, "karaoke")
        if (kind == 0) {
            withContext(Dispatchers.IO) {
                dir.listFiles()?.forEach { it.deleteRecursively() }
            }
            fragment.binding?.karaokeCacheRow?.isEnabled = true
            fragment.refreshKaraokeCacheUsage()
        } else {
            val bytes = withContext(Dispatchers.IO) {
                dir.walkBottomUp().filter { it.isFile }.sumOf { it.length() }
            }
            fragment.binding?.karaokeCacheRow?.setDescription(Formatter.formatShortFileSize(appContext, bytes))
        }
    }
}
