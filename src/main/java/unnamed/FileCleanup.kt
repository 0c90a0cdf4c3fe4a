package unnamed

import java.io.File
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

/** Removal of an export's work files, and the wait on an FFmpeg run that writes into them. */
object FileCleanup {

    /** Deletes the file or directory with all it holds; a null or missing one, or a failure, is ignored. */
    @JvmStatic
    fun deleteQuietly(file: File?) {
        try {
            file?.deleteRecursively()
        } catch (e: Exception) {
        }
    }

    /**
     * Waits until [done] is completed by the session's completion callback and returns what it
     * holds (the ended session). When the waiting coroutine is cancelled, the session is stopped
     * through [cancel], given up to [graceMs] ms to end, so that ffmpeg writes nothing more, and
     * then [dirs] (the directories it reads and writes) are deleted before the cancellation goes on.
     */
    suspend fun awaitSession(done: CompletableDeferred<*>, cancel: Runnable, dirs: List<File>, graceMs: Long): Any? {
        try {
            return done.await()
        } catch (e: CancellationException) {
            withContext(NonCancellable + Dispatchers.IO) {
                cancel.run()
                withTimeoutOrNull(graceMs) { done.await() }
                dirs.forEach { deleteQuietly(it) }
            }
            throw e
        }
    }
}
