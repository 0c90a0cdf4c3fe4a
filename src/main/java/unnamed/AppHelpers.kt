/*
 * Gathers stateless helpers on a companion object, all exposed as JVM statics. The quota checks
 * and recorders share one flow: read the billing preferences, keep a stored set of SHA-1 hashed
 * keys only if its stored day equals today's local midnight, then compare the set's size with a
 * remote-config limit. The can and getRemaining methods only read, while the record methods write
 * the day and the enlarged set back. computeMakeupGain reads a file as 16-bit PCM and derives a
 * gain from frame loudness, and the remaining helpers forward to libraries, copy streams or round
 * numbers.
 */
package unnamed

import ai.vocal.remover.splitter.SplitterApp
import android.content.Context
import android.content.SharedPreferences
import androidx.core.graphics.PathParser
import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.security.MessageDigest
import java.util.Calendar
import kotlin.coroutines.CoroutineContext

/**
 * The app's static helpers: free-use limits (listening, karaoke preparation) kept in the billing
 * preferences, a recording's makeup gain, rounding, hashing and stream copies, and the names under
 * which the code calls Kotlin's Result, androidx's PathParser and kotlinx's exception handling.
 */
abstract class AppHelpers {

    companion object {
        /**
         * True only when the remote flag is set and no purchase exists; canListenTrack and
         * recordListenTrack skip all quota work when it is false.
         */
        @JvmStatic fun isListenLimitEnabled(): Boolean {
            val config = RemoteConfig.getInstance()
            return config.getBoolean("listen_limit_enabled") && !AppUtils.hasPurchase()
        }

        /**
         * Passes through to Guava, which fills %s placeholders in order and appends any extra
         * arguments in brackets.
         */
        @JvmStatic fun lenientFormat(template: String?, vararg args: Any?): String {
            return com.google.common.base.Strings.lenientFormat(template, *args)
        }

        /**
         * Treats the file as raw little-endian signed 16-bit samples in frames of 1024, takes each
         * frame's RMS on a -1..1 scale, and returns 0.25 divided by the 95th-percentile RMS,
         * clamped to 1..16. A missing file, a read failure, empty or all-zero data, or a p95 below
         * 0.001 gives 1, meaning no change. Example: p95 0.05 gives 5; p95 0.01 gives 25, clamped
         * to 16.
         */
        @JvmStatic fun computeMakeupGain(file: File): Float {
            if (!file.isFile) return 1f

            val frameSize = 1024
            // One RMS value per frame
            val rmsValues = ArrayList<Float>(4096)
            // Largest absolute sample seen; only its zero case changes the result.
            var peakAmplitude = 0

            try {
                BufferedInputStream(
                    FileInputStream(file), 65536
                ).use { ins ->
                    val byteBuffer = ByteArray(frameSize * 2)
                    while (true) {
                        var bytesRead = 0
                        // A single read may return fewer bytes, so this loops until the 2048-byte
                        // buffer is full or the stream ends; only the last frame can be short.
                        while (bytesRead < byteBuffer.size) {
                            val readCount = ins.read(byteBuffer, bytesRead, byteBuffer.size - bytesRead)
                            if (readCount < 0) break
                            bytesRead += readCount
                        }
                        // An odd trailing byte is dropped by the integer division.
                        val samplesInFrame = bytesRead / 2
                        if (samplesInFrame == 0) break

                        var sumOfSquares = 0.0
                        for (s in 0 until samplesInFrame) {
                            val lo = byteBuffer[s * 2].toInt() and 0xFF
                            val hi = byteBuffer[s * 2 + 1].toInt()
                            // The low byte is masked so its sign does not spread, while the high
                            // byte keeps its sign, so toShort yields -32768..32767.
                            val sample = ((hi shl 8) or lo).toShort()
                            val abs = Math.abs(sample.toInt())
                            if (abs > peakAmplitude) peakAmplitude = abs
                            val normalised = sample.toDouble() / 32768.0
                            sumOfSquares += normalised * normalised
                        }
                        rmsValues.add(Math.sqrt(sumOfSquares / samplesInFrame).toFloat())
                        // A short frame means the stream has ended, so no further read is made.
                        if (samplesInFrame < frameSize) break
                    }
                }
            } catch (_: Exception) {
                return 1f
            }

            if (rmsValues.isEmpty() || peakAmplitude == 0) return 1f

            rmsValues.sort()

            // 95th percentile of the frame RMS values
            val p95Index = (rmsValues.size * 95 / 100).coerceAtMost(rmsValues.size - 1)
            // Example: 200 frames give index 190, and 10 frames give index 9.
            val p95Rms   = rmsValues[p95Index]

            if (p95Rms < 0.001f) {
                String.format("makeup: below signal floor, p95=%.5f", p95Rms)
                return 1f
            }

            val gain = (0.25f / p95Rms).coerceIn(1.0f, 16.0f)
            String.format("makeup: p95=%.5f peak=%d gain=%.2f", p95Rms, peakAmplitude, gain)
            return gain
        }

        /**
         * Every quota key lives in this private file of the app instance, fetched afresh on each
         * call.
         */
        @JvmStatic fun getBillingPreferences(): SharedPreferences {
            return SplitterApp.instance.getSharedPreferences("billing", Context.MODE_PRIVATE)
        }

        /**
         * Reads the stream to its end into memory with an initial capacity of at least 8192 bytes
         * or available(), whichever is larger; the stream is not closed here.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun readFileBytes(stream: FileInputStream): ByteArray {
            val output = ByteArrayOutputStream(Math.max(8192, stream.available()))
            copyStream(stream, output)
            return output.toByteArray()
        }

        /**
         * Counts today's stored song hashes against karaokeDailyLimit and never returns below 0.
         * Unlike canPrepareKaraoke, it does not check whether the limit is enabled.
         */
        @JvmStatic fun getRemainingKaraokePrepSlots(): Int {
            val limit = karaokeDailyLimit()
            val sp = getBillingPreferences()
            val today = getStartOfTodayMillis()
            var set = emptySet<String>()
            // Any stored day other than today's midnight, including the default 0, marks the set
            // as stale, so it counts as empty.
            if (sp.getLong("karaokePrepDay", 0L) == today) {
                val sharedSet = sp.getStringSet("karaokePrepSongs", emptySet())
                if (sharedSet != null) {
                    set = sharedSet.toSet()
                }
            }
            val remaining = limit - set.size
            return if (remaining < 0) 0 else remaining
        }

        @JvmStatic fun roundToInt(value: Double): Int {
            if (value.isNaN()) {
                throw IllegalArgumentException("Cannot round NaN value.")
            }
            // Math.round on a double returns a Long, so values beyond Int range would be cut by
            // toInt; these checks saturate them instead. Example: 3e9 gives Int.MAX_VALUE.
            if (value > 2.147483647E9) {
                return Int.MAX_VALUE
            }
            if (value < -2.147483648E9) {
                return Int.MIN_VALUE
            }
            return Math.round(value).toInt()
        }

        /**
         * Math.round on a float already returns an Int clamped to the Int range, so only NaN is
         * checked.
         */
        @JvmStatic fun roundToInt(value: Float): Int {
            if (value.isNaN()) {
                throw IllegalArgumentException("Cannot round NaN value.")
            }
            return Math.round(value)
        }

        /**
         * Math.round on a double saturates at the Long limits.
         */
        @JvmStatic fun roundToLong(value: Double): Long {
            if (value.isNaN()) {
                throw IllegalArgumentException("Cannot round NaN value.")
            }
            return Math.round(value)
        }

        /**
         * Local midnight in the default time zone serves as the day stamp for every quota set, so
         * quotas reset when the local date changes.
         */
        @JvmStatic fun getStartOfTodayMillis(): Long {
            val calendar = Calendar.getInstance()
            calendar.set(Calendar.HOUR_OF_DAY, 0)
            calendar.set(Calendar.MINUTE, 0)
            calendar.set(Calendar.SECOND, 0)
            calendar.set(Calendar.MILLISECOND, 0)
            return calendar.timeInMillis
        }

        /** Throws the exception that a failed Kotlin Result value (a coroutine's resume value) holds. */
        @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
        @JvmStatic fun throwOnFailure(value: Any?) {
            Result<Any?>(value).throwOnFailure()
        }

        /**
         * Allows a track when the limit is off, its hash is exempt, it was already counted today,
         * or fewer distinct tracks than the limit were counted today. It never writes.
         */
        @JvmStatic fun canListenTrack(trackKey: String): Boolean {
            if (!isListenLimitEnabled()) return true
            val tk = sha1Hex(trackKey)
            val sp = getBillingPreferences()

            var exempt = emptySet<String>()
            val exemptSet = sp.getStringSet("listenExemptTracks", emptySet())
            if (exemptSet != null) {
                exempt = exemptSet.toSet()
            }
            if (exempt.contains(tk)) return true

            val today = getStartOfTodayMillis()
            var set = emptySet<String>()
            if (sp.getLong("listenQuotaDay", 0L) == today) {
                val sharedSet = sp.getStringSet("listenQuotaTracks", emptySet())
                if (sharedSet != null) {
                    set = sharedSet.toSet()
                }
            }

            if (set.contains(tk)) return true

            // Raised to at least 1, so a zero or negative remote value still allows one track a
            // day.
            val limit = RemoteConfig.getInstance().getLong("listen_daily_free_tracks").toInt().coerceAtLeast(1)
            return set.size < limit
        }

        @JvmStatic fun canMorph(nodesFrom: Array<PathParser.PathDataNode>?, nodesTo: Array<PathParser.PathDataNode>?): Boolean {
            return PathParser.canMorph(nodesFrom, nodesTo)
        }

        /**
         * Same rules as canListenTrack without an exempt set. The limit is not raised to 1 here,
         * so a zero limit allows only songs already counted today.
         */
        @JvmStatic fun canPrepareKaraoke(songKey: String): Boolean {
            if (!isKaraokePrepLimitEnabled()) return true
            val sp = getBillingPreferences()

            val today = getStartOfTodayMillis()
            var set = emptySet<String>()
            if (sp.getLong("karaokePrepDay", 0L) == today) {
                val sharedSet = sp.getStringSet("karaokePrepSongs", emptySet())
                if (sharedSet != null) {
                    set = sharedSet.toSet()
                }
            }

            if (set.contains(sha1Hex(songKey))) return true

            val limit = karaokeDailyLimit()
            return set.size < limit
        }

        /**
         * Counts a track only if it is not exempt, is new today and still fits under the limit; a
         * track beyond the limit is not written.
         */
        @JvmStatic fun recordListenTrack(trackKey: String) {
            if (!isListenLimitEnabled()) return
            val tk = sha1Hex(trackKey)
            val sp = getBillingPreferences()

            var exempt = emptySet<String>()
            val exemptSet = sp.getStringSet("listenExemptTracks", emptySet())
            if (exemptSet != null) {
                exempt = exemptSet.toSet()
            }
            if (exempt.contains(tk)) return

            val today = getStartOfTodayMillis()
            var set = emptySet<String>()
            if (sp.getLong("listenQuotaDay", 0L) == today) {
                val sharedSet = sp.getStringSet("listenQuotaTracks", emptySet())
                if (sharedSet != null) {
                    set = sharedSet.toSet()
                }
            }

            if (set.contains(tk)) return

            val limit = RemoteConfig.getInstance().getLong("listen_daily_free_tracks").toInt().coerceAtLeast(1)
            if (set.size < limit) {
                // Writing the day together with the new set replaces any set left from an earlier
                // day; apply stores the change asynchronously.
                getBillingPreferences().edit().putLong("listenQuotaDay", getStartOfTodayMillis()).putStringSet("listenQuotaTracks", set + tk).apply()
            }
        }

        /**
         * Mirrors recordListenTrack for karaoke songs, without an exempt set and using
         * karaokeDailyLimit unclamped.
         */
        @JvmStatic fun recordKaraokePrep(songKey: String) {
            if (!isKaraokePrepLimitEnabled()) return
            val sk = sha1Hex(songKey)
            val sp = getBillingPreferences()

            val today = getStartOfTodayMillis()
            var set = emptySet<String>()
            if (sp.getLong("karaokePrepDay", 0L) == today) {
                val sharedSet = sp.getStringSet("karaokePrepSongs", emptySet())
                if (sharedSet != null) {
                    set = sharedSet.toSet()
                }
            }

            if (set.contains(sk)) return

            val limit = karaokeDailyLimit()
            if (set.size < limit) {
                getBillingPreferences().edit().putLong("karaokePrepDay", getStartOfTodayMillis()).putStringSet("karaokePrepSongs", set + sk).apply()
            }
        }

        /**
         * A longer length pads with 0f, and a shorter one truncates.
         */
        @JvmStatic fun copyOfSize(original: FloatArray, newLength: Int): FloatArray {
            return original.copyOf(newLength)
        }

        /**
         * Copies in 8 KB chunks until read returns -1 and returns the byte count; neither stream
         * is closed or flushed.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun copyStream(input: InputStream, output: OutputStream): Long {
            val buffer = ByteArray(8192)
            var read = input.read(buffer)
            var total = 0L
            while (read >= 0) {
                output.write(buffer, 0, read)
                total += read.toLong()
                read = input.read(buffer)
            }
            return total
        }

        /** Kotlin's failed Result value for the exception, as runCatching and resumeWith use it. */
        @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
        @JvmStatic fun createFailure(exception: Throwable): Any {
            return kotlin.createFailure(exception)
        }

        /**
         * Parses SVG-style path data into nodes that canMorph and deepCopyNodes accept.
         */
        @JvmStatic fun createNodesFromPathData(pathData: String): Array<PathParser.PathDataNode> {
            return PathParser.createNodesFromPathData(pathData)
        }

        @JvmStatic fun deepCopyNodes(nodes: Array<PathParser.PathDataNode>): Array<PathParser.PathDataNode> {
            return PathParser.deepCopyNodes(nodes)
        }

        /** Hands an uncaught coroutine exception to the context's and the platform's handlers. */
        @OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)
        @JvmStatic fun handleCoroutineException(context: CoroutineContext, exception: Throwable) {
            kotlinx.coroutines.handleCoroutineException(context, exception)
        }

        /**
         * Lowercase hex of the SHA-1 of the UTF-8 bytes, always 40 characters; the quota sets
         * store these instead of raw keys.
         */
        @JvmStatic fun sha1Hex(value: String): String {
            val digest = MessageDigest.getInstance("SHA-1")
            val bytes = value.toByteArray(Charsets.UTF_8)
            val hash = digest.digest(bytes)
            return hash.joinToString("") { String.format("%02x", it) }
        }

        /** Songs a free user may prepare for karaoke a day (remote config). */
        @JvmStatic fun karaokeDailyLimit(): Int {
            // The Long is narrowed to Int with no lower bound, unlike the listen limit.
            return RemoteConfig.getInstance().getLong("karaoke_prep_daily_free_songs").toInt()
        }

        /**
         * Gates canPrepareKaraoke and recordKaraokePrep, but not getRemainingKaraokePrepSlots.
         */
        @JvmStatic fun isKaraokePrepLimitEnabled(): Boolean {
            val config = RemoteConfig.getInstance()
            return config.getBoolean("karaoke_prep_limit_enabled") && !AppUtils.hasPurchase()
        }
    }
}
