/*
 * Exports vocal and accompaniment stems for a source file. exportStems checks the input and gets
 * loudness from measureLoudness, which is cached per instance under a mutex. It then recreates an
 * export directory under rootDir, checks free space, renders through LoudnessAnalyzer and derives
 * a gain per stem. separate wraps exportStems so failures surface as SeparationException or
 * cancellation.
 */
package unnamed

import android.content.Context
import android.os.StatFs
import java.io.File
import java.util.UUID
import java.util.concurrent.CancellationException
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Measures stem loudness and renders stem exports into a per-session cache directory.
 */
class StemExporter(context: Context) {

    /**
     * sessionId is shared by every instance in the process, while the trailing UUID is new per
     * instance, so each exporter gets its own directory.
     */
    @JvmField
    val rootDir = File(File(context.applicationContext.cacheDir, "hifi"), "$sessionId/${UUID.randomUUID()}")

    var lastResult: LoudnessResult? = null
    val mutex = Mutex()

    /** Measures the loudness of the three files once and caches it; null if a measurement fails. */
    suspend fun measureLoudness(
        source: File,
        tmpWav: File,
        suppliedKind: File
    ): LoudnessResult? {
        mutex.withLock {
            // Only a fully successful measurement is stored, so a null result leaves lastResult
            // empty and the next call measures again.
            lastResult?.let { return it }
            val mix = LoudnessAnalyzer.analyze(source) ?: return null
            val vocal = LoudnessAnalyzer.analyze(tmpWav) ?: return null
            val accompaniment = LoudnessAnalyzer.analyze(suppliedKind) ?: return null
            return LoudnessResult(mix, vocal, accompaniment).also { lastResult = it }
        }
    }

    /** Exports the stems; unexpected failures are reported as [SeparationException] "io". */
    @Throws(SeparationException::class)
    suspend fun separate(
        source: File?,
        tmpWav: File,
        suppliedKind: File,
        slug: String,
        progressCallback: Callback
    ): SeparationResult {
        return try {
            exportStems(source, tmpWav, suppliedKind, slug, progressCallback)
        } catch (e: CancellationException) {
            throw e
        } catch (e: SeparationException) {
            throw e
        } catch (e: Exception) {
            throw SeparationException("io")
        }
    }

    /**
     * Renders the stems into a fresh export directory and returns it together with
     * the level adjustment for each stem.
     */
    @Throws(SeparationException::class)
    suspend fun exportStems(
        source: File?,
        tmpWav: File,
        suppliedKind: File,
        slug: String,
        callback: Callback
    ): SeparationResult {
        // The lambda throws itself, so a missing or non-file source raises SeparationException
        // "input_missing" rather than IllegalArgumentException.
        require(source != null && source.isFile) { throw SeparationException("input_missing") }

        val result = measureLoudness(source, tmpWav, suppliedKind)
            ?: throw SeparationException("loudness")

        val export = File(rootDir, "export_$slug").apply {
            // Any previous export for the same slug is removed before mkdirs; mkdirs returning
            // false means the directory could not be created.
            deleteRecursively()
            if (!mkdirs()) throw SeparationException("io")
        }

        // Required free space: scaled size of tmpWav plus 64 MiB headroom
        val requiredBytes = (tmpWav.length() / 4) * 8 * 2 + (64L * 1024 * 1024)
        // For a 40 MiB tmpWav the requirement is 40 / 4 * 8 * 2 + 64 = 224 MiB.
        val availableBytes = StatFs(export.absolutePath).availableBytes
        if (availableBytes < requiredBytes) {
            export.deleteRecursively()
            throw SeparationException("no_space", -108)
        }

        val rendered = try {
            val mode = if (RemoteConfig.getInstance().getBoolean("hifi_dsp_enabled")) 0 else 3
            LoudnessAnalyzer.render(tmpWav, suppliedKind, export, mode, callback)
        } catch (t: CancellationException) {
            export.deleteRecursively()
            throw t
        }
        val status = rendered
        // Status 2 is the only success; any other status removes the partial export, and -108 and
        // -102 map to named reasons.
        if (status != 2) {
            export.deleteRecursively()
            val reason = when (status) {
                -108 -> "no_space"
                -102 -> "format"
                else -> "render"
            }
            throw SeparationException(reason, status)
        }

        // No adjustment for a stem more than 9 below the mix level
        val vocalGain = if (result.vocal < result.mix - 9.0) 0.0
        else GainMath.limit(min(result.mix, -12.0) - result.vocal, 12.0)
        // With mix -10 and vocal -15 the stem is within 9, so the gain is GainMath.limit(-12 -
        // -15, 12.0), that is limit(3.0, 12.0).
        val accompanimentGain = if (result.accompaniment < result.mix - 9.0) 0.0
        else GainMath.limit(min(result.mix, -12.0) - result.accompaniment, 12.0)
        val stems = mapOf(
            "vocal" to vocalGain,
            "accompaniment" to accompanimentGain
        )
        return SeparationResult(export, stems)
    }

    companion object {
        val sessionId = UUID.randomUUID().toString()
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    }
}
