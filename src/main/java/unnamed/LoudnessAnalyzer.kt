package unnamed

import engine.Spleeter
import java.io.File
import kotlinx.coroutines.delay

/**
 * Loudness measurement and the hi-fi stem render of the native engine (library "Spleeter",
 * its jniHifi* calls).
 */
object LoudnessAnalyzer {
    /** The render is still running. */
    const val STATUS_RUNNING = 1

    /** The render finished and wrote its stems. */
    const val STATUS_DONE = 2

    /** Loudness of the whole file in dBFS, or null when the engine can't measure it. */
    @JvmStatic
    fun analyze(file: File): Double? {
        val db = Spleeter.getInstance().jniHifiMeasure(file.absolutePath, 0, 0)
        return if (db.isNaN()) null else db.toDouble()
    }

    /**
     * Renders the two stems into [outDir] with the engine in [mode] (0 with its DSP, 3 plain) and
     * waits for the end, reporting progress (0..1) to [callback]. Returns the engine's last status:
     * [STATUS_DONE] on success, the start call's error when it can't start. A cancelled coroutine
     * cancels the render.
     */
    suspend fun render(vocal: File, accompaniment: File, outDir: File, mode: Int, callback: Callback): Int {
        val engine = Spleeter.getInstance()
        val rc = engine.jniHifiProcessStart(vocal.absolutePath, accompaniment.absolutePath, outDir.absolutePath, mode, 44100L, 0L)
        if (rc != 0) {
            return rc
        }
        try {
            while (true) {
                val status = engine.jniHifiStatus()
                callback.invoke(engine.jniHifiProgress())
                if (status != STATUS_RUNNING) {
                    return status
                }
                delay(100)
            }
        } catch (e: kotlinx.coroutines.CancellationException) {
            engine.jniHifiCancel()
            throw e
        }
    }
}
