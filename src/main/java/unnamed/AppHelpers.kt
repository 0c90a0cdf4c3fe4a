package unnamed

import ai.vocal.remover.splitter.SplitterApp
import android.content.Context
import android.content.SharedPreferences
import android.content.res.Resources
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.text.InputFilter
import android.text.method.TransformationMethod
import java.io.BufferedInputStream
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.io.ObjectInputStream
import java.io.OutputStream
import java.security.MessageDigest
import java.util.Calendar
import java.util.Collections
import java.util.LinkedHashSet
import java.util.concurrent.ConcurrentHashMap
import java.util.logging.Level
import java.util.logging.Logger

abstract class AppHelpers : AppHelperContract {

    constructor() {
        ConcurrentHashMap<Any, Any>()
    }

    constructor(unused: Int)

    /**
     * Only subclasses that override this can be called.
     */
    open fun createFromFontInfoWithFallback(context: Context, fonts: List<*>, style: Int): Typeface? {
        throw IllegalStateException("createFromFontInfoWithFallback must only be called on API 29+")
    }

    /**
     * Returns null if no temp file can be made, if the resource copy fails, or if loading throws a
     * RuntimeException.
     */
    open fun createFromResourcesFontFile(context: Context, resources: Resources, id: Int, path: String?, style: Int): Typeface? {
        val file = FileSupport.createTempFile(context) ?: return null
        // The temporary copy is removed on every path
        try {
            if (!FileSupport.copyResourceToFile(file, resources, id)) {
                return null
            }
            return Typeface.createFromFile(file.path)
        } catch (e: RuntimeException) {
            return null
        } finally {
            file.delete()
        }
    }

    abstract fun applyToggle(enabled: Boolean)

    abstract fun applySecondaryToggle(enabled: Boolean)

    abstract fun wrapTransformationMethod(method: TransformationMethod?): TransformationMethod?

    abstract fun createFromResourceEntry(context: Context, entry: FontFamilyEntry, resources: Resources, style: Int): Typeface?

    abstract fun createFromFontInfo(context: Context, fonts: Array<FontInfoEntry>, style: Int): Typeface?

    abstract fun wrapFilters(filters: Array<InputFilter>): Array<InputFilter>

    abstract fun isActive(): Boolean

    companion object {
        @JvmField val EMPTY_ELEMENTS = emptyArray<Element>()
        @JvmField val COMPLETING_ALREADY = Marker("COMPLETING_ALREADY")
        @JvmField val COMPLETING_WAITING_CHILDREN = Marker("COMPLETING_WAITING_CHILDREN")
        @JvmField val COMPLETING_RETRY = Marker("COMPLETING_RETRY")
        @JvmField val TOO_LATE_TO_CANCEL = Marker("TOO_LATE_TO_CANCEL")
        @JvmField val SEALED = Marker("SEALED")
        @JvmField val EMPTY_INACTIVE = EmptyState(false)
        @JvmField val EMPTY_ACTIVE = EmptyState(true)
        @JvmField val NO_THREAD_ELEMENTS = Marker("NO_THREAD_ELEMENTS")
        @JvmField val COUNT_ELEMENTS = FoldOperation(6)
        @JvmField val FIND_ELEMENT = FoldOperation(7)
        @JvmField val UPDATE_STATE = FoldOperation(8)

        /**
         * The limit applies only when the remote flag is on and the app is not unlocked.
         */
        @JvmStatic fun isListenLimitEnabled(): Boolean {
            val config = RemoteSettings.getInstance()
            return config.getBoolean("listen_limit_enabled") && !AppState.isUnlocked()
        }

        /**
         * Each "%s" is replaced in order by the next argument. Surplus arguments are appended as "
         * [a, b]", and surplus placeholders stay literal. For example, ("%s+%s", 1) gives "1+%s",
         * and ("x=%s", 1, 2) gives "x=1 [2]". A null template becomes "null".
         */
        @JvmStatic fun lenientFormat(template: String?, vararg args: Any?): String {
            var tpl = template.toString()
            var argsArr = Array(args.size) { args[it] }

            for (i in argsArr.indices) {
                val arg = argsArr[i]
                // If an argument's toString throws an Exception, it is logged and replaced by
                // "<Class@hash threw Ex>" instead of aborting the format.
                argsArr[i] = if (arg == null) "null" else {
                    try {
                        arg.toString()
                    } catch (t: Exception) {
                        val clazzName = arg.javaClass.name
                        val hash = Integer.toHexString(System.identityHashCode(arg))
                        val objStr = "$clazzName@$hash"
                        Logger.getLogger("com.google.common.base.Strings")
                            .log(Level.WARNING, "Exception during lenientFormat for $objStr", t)
                        val exName = t.javaClass.name
                        "<$objStr threw $exName>"
                    }
                }
            }

            val builder = StringBuilder()
            var templateStart = 0
            var i = 0
            while (i < argsArr.size) {
                var placeholderStart = tpl.indexOf("%s", templateStart)
                if (placeholderStart == -1) {
                    break
                }
                builder.append(tpl, templateStart, placeholderStart)
                builder.append(argsArr[i])
                // The 2 skips past the two characters of "%s".
                templateStart = placeholderStart + 2
                i++
            }
            builder.append(tpl, templateStart, tpl.length)

            if (i < argsArr.size) {
                builder.append(" [")
                builder.append(argsArr[i])
                for (j in i + 1 until argsArr.size) {
                    builder.append(", ")
                    builder.append(argsArr[j])
                }
                builder.append(']')
            }
            return builder.toString()
        }

        /**
         * Reads the file as raw signed 16-bit little-endian samples, with no header skipped, in
         * frames of 1024 samples. It returns a gain that lifts the 95th-percentile frame RMS to
         * 0.25, clamped to 1..16, so quiet audio is boosted and loud audio is never attenuated. It
         * returns 1 for a missing file, a read error, an empty or all-zero file, or a p95 below
         * 0.001.
         */
        @JvmStatic fun computeMakeupGain(file: File): Float {
            if (!file.isFile) return 1f

            val frameSize = 1024
            // One RMS value per frame
            val rmsValues = ArrayList<Float>(4096)
            var peakAmplitude = 0

            try {
                BufferedInputStream(
                    FileInputStream(file), 65536
                ).use { ins ->
                    val byteBuffer = ByteArray(frameSize * 2)
                    while (true) {
                        var bytesRead = 0
                        // A single read may return fewer bytes than asked for, so keep reading
                        // until the frame is full or the stream ends.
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
                            // The low byte is masked to stop sign extension, and the high byte
                            // keeps its sign. For example, bytes 0x00, 0x80 give -32768.
                            val lo = byteBuffer[s * 2].toInt() and 0xFF
                            val hi = byteBuffer[s * 2 + 1].toInt()
                            val sample = ((hi shl 8) or lo).toShort()
                            // As an Int, the absolute value of -32768 is 32768, so the peak ranges
                            // over 0..32768.
                            val abs = Math.abs(sample.toInt())
                            if (abs > peakAmplitude) peakAmplitude = abs
                            val normalised = sample.toDouble() / 32768.0
                            sumOfSquares += normalised * normalised
                        }
                        rmsValues.add(Math.sqrt(sumOfSquares / samplesInFrame).toFloat())
                        // A short frame means the end of the stream was reached.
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
            val p95Rms   = rmsValues[p95Index]

            if (p95Rms < 0.001f) {
                String.format("makeup: below signal floor, p95=%.5f", p95Rms)
                return 1f
            }

            // For example, p95 = 0.05 gives 0.25 / 0.05 = 5.0, p95 = 0.01 gives 25, clamped to 16,
            // and p95 = 0.5 gives 0.5, raised to 1.
            val gain = (0.25f / p95Rms).coerceIn(1.0f, 16.0f)
            String.format("makeup: p95=%.5f peak=%d gain=%.2f", p95Rms, peakAmplitude, gain)
            return gain
        }

        @JvmStatic fun getBillingPreferences(): SharedPreferences {
            return SplitterApp.instance.getSharedPreferences("billing", Context.MODE_PRIVATE)
        }

        @JvmStatic
        @Throws(IOException::class)
        fun readFileBytes(stream: FileInputStream): ByteArray {
            // available() is only a hint, so the buffer starts at no less than 8192 bytes and
            // grows as needed.
            val output = ByteArrayOutputStream(Math.max(8192, stream.available()))
            copyStream(stream, output)
            return output.toByteArray()
        }

        /**
         * This is the limit minus the number of songs counted today, floored at 0. For example, a
         * limit of 3 with 5 stored gives 0.
         */
        @JvmStatic fun getRemainingKaraokePrepSlots(): Int {
            val limit = AppServices.karaokeDailyLimit()
            val sp = getBillingPreferences()
            val today = getStartOfTodayMillis()
            var set = emptySet<String>()
            if (sp.getLong("karaokePrepDay", 0L) == today) {
                val sharedSet = sp.getStringSet("karaokePrepSongs", emptySet())
                if (sharedSet != null) {
                    set = ArrayUtils.toSet(sharedSet)
                }
            }
            val remaining = limit - set.size
            return if (remaining < 0) 0 else remaining
        }

        @JvmStatic fun restoreThreadContext(context: ElementContext, oldState: Any?) {
            if (oldState === NO_THREAD_ELEMENTS) return
            if (oldState !is ThreadState) {
                // A non-ThreadState value came from the single element's updateState, so that
                // element is found again and handed it back.
                val element = context.fold(null, FIND_ELEMENT) as ContextElement
                element.restoreState(oldState)
                return
            }
            val elements = oldState.elements
            // Restore in reverse order of update
            var i = elements.size - 1
            while (i >= 0) {
                val element = elements[i]!!
                element.restoreState(oldState.values[i])
                i--
            }
        }

        @JvmStatic fun roundToInt(value: Double): Int {
            if (value.isNaN()) {
                throw IllegalArgumentException("Cannot round NaN value.")
            }
            // Math.round(Double) returns a Long, so out-of-range values are clamped here instead
            // of wrapping in toInt. For example, 3e9 gives Int.MAX_VALUE.
            if (value > 2.147483647E9) {
                return Int.MAX_VALUE
            }
            if (value < -2.147483648E9) {
                return Int.MIN_VALUE
            }
            // Halves round up, so 2.5 gives 3 and -2.5 gives -2.
            return Math.round(value).toInt()
        }

        @JvmStatic fun roundToInt(value: Float): Int {
            if (value.isNaN()) {
                throw IllegalArgumentException("Cannot round NaN value.")
            }
            return Math.round(value)
        }

        @JvmStatic fun roundToLong(value: Double): Long {
            if (value.isNaN()) {
                throw IllegalArgumentException("Cannot round NaN value.")
            }
            return Math.round(value)
        }

        /**
         * This is local midnight in the default time zone. It is the day key compared against the
         * stored quota days.
         */
        @JvmStatic fun getStartOfTodayMillis(): Long {
            val calendar = Calendar.getInstance()
            calendar.set(Calendar.HOUR_OF_DAY, 0)
            calendar.set(Calendar.MINUTE, 0)
            calendar.set(Calendar.SECOND, 0)
            calendar.set(Calendar.MILLISECOND, 0)
            return calendar.timeInMillis
        }

        @JvmStatic fun stateToInt(state: Int): Int {
            return when (SharedHelpers.ordinalOf(state)) {
                0 -> 0
                1 -> 1
                2 -> 2
                3 -> 3
                4 -> 4
                5 -> 5
                else -> throw NoMatchException(6)
            }
        }

        @JvmStatic fun threadContextElements(context: ElementContext): Any {
            return context.fold(0, COUNT_ELEMENTS)!!
        }

        @JvmStatic fun throwOnFailure(value: Any?) {
            if (value is Failure) {
                throw value.exception
            }
        }

        /**
         * A StateBox with a non-null state is unwrapped. Anything else is returned unchanged.
         */
        @JvmStatic fun unboxState(value: Any?): Any? {
            val box = value as? StateBox
            val state = box?.state
            return state ?: value
        }

        /**
         * With no elements, this returns the NO_THREAD_ELEMENTS marker, which restoreThreadContext
         * then ignores. A count folds every element into a ThreadState that records old values. A
         * single element updates itself directly. Pass the result unchanged to
         * restoreThreadContext with the same context.
         */
        @JvmStatic fun updateThreadContext(context: ElementContext, countOrElement: Any?): Any? {
            val current = countOrElement ?: threadContextElements(context)
            if (current === 0) {
                return NO_THREAD_ELEMENTS
            }
            if (current is Int) {
                return context.fold(ThreadState(current, context), UPDATE_STATE)
            }
            return (current as ContextElement).updateState(context)
        }

        // Scrambles the bits of a hash code
        @JvmStatic fun smear(hashCode: Int): Int {
            return (Integer.rotateLeft((hashCode * -862048943L).toInt(), 15) * 461845907L).toInt()
        }

        @JvmStatic fun openStream(request: StreamRequest): InputStream {
            val source = request.backend.open(request.target)
            val streams = ArrayList<Any?>()
            streams.add(source)
            val wrappers = request.wrappers
            if (!wrappers.isEmpty()) {
                WrappedStream.DEFAULT_FLAGS
                val wrapped = ArrayList<Any?>()
                val wrapperIterator = wrappers.iterator()
                if (wrapperIterator.hasNext()) {
                    throw MessageHelpers.unexpectedElement(wrapperIterator)
                }
                val stream = if (!wrapped.isEmpty()) WrappedStream(source, wrapped) else null
                if (stream != null) {
                    streams.add(stream)
                }
            }
            val iterator = request.transforms.iterator()
            if (!iterator.hasNext()) {
                Collections.reverse(streams)
                return streams[0] as InputStream
            }
            if (iterator.next() == null) {
                ListUtils.last(streams) as InputStream
                throw NullPointerException()
            }
            throw ClassCastException()
        }

        /**
         * Expects an int count followed by, for each entry, a UTF string holding the Uri and a
         * boolean. Empty input returns an empty set before ObjectInputStream, which would fail
         * reading the stream header. On an IOException, the entries read so far are kept.
         */
        @JvmStatic fun bytesToUriTriggers(bytes: ByteArray): LinkedHashSet<UriTrigger> {
            val set = LinkedHashSet<UriTrigger>()
            if (bytes.isEmpty()) {
                return set
            }
            ByteArrayInputStream(bytes).use { stream ->
                try {
                    ObjectInputStream(stream).use { input ->
                        val count = input.readInt()
                        for (i in 0 until count) {
                            val uri = Uri.parse(input.readUTF())
                            val flag = input.readBoolean()
                            set.add(UriTrigger(uri, flag))
                        }
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
            return set
        }

        /**
         * Tracks are keyed by the SHA-1 hex of the track key. This returns true if the limit is
         * off, the track is exempt, or the track was already counted today. Otherwise it returns
         * true only while fewer than the daily limit of distinct tracks have been counted.
         */
        @JvmStatic fun canListenTrack(trackKey: String): Boolean {
            if (!isListenLimitEnabled()) return true
            val tk = sha1Hex(trackKey)
            val sp = getBillingPreferences()

            var exempt = emptySet<String>()
            val exemptSet = sp.getStringSet("listenExemptTracks", emptySet())
            if (exemptSet != null) {
                exempt = ArrayUtils.toSet(exemptSet)
            }
            if (exempt.contains(tk)) return true

            val today = getStartOfTodayMillis()
            var set = emptySet<String>()
            // The stored set counts only if its day equals today's local midnight. A set from an
            // earlier day is treated as empty, so the quota resets at midnight.
            if (sp.getLong("listenQuotaDay", 0L) == today) {
                val sharedSet = sp.getStringSet("listenQuotaTracks", emptySet())
                if (sharedSet != null) {
                    set = ArrayUtils.toSet(sharedSet)
                }
            }

            if (set.contains(tk)) return true

            // A remote value of 0 or below is raised to 1.
            val limit = AppServices.remoteConfig().getLong("listen_daily_free_tracks").toInt().coerceAtLeast(1)
            return set.size < limit
        }

        /**
         * Two paths can be morphed only if they have the same node count and each pair has the
         * same command and parameter count. A null path gives false.
         */
        @JvmStatic fun canMorph(nodesFrom: Array<PathNode>?, nodesTo: Array<PathNode>?): Boolean {
            if (nodesFrom == null || nodesTo == null) {
                return false
            }
            if (nodesFrom.size != nodesTo.size) {
                return false
            }
            for (i in nodesFrom.indices) {
                val from = nodesFrom[i]
                val to = nodesTo[i]
                if (from.type != to.type || from.params.size != to.params.size) {
                    return false
                }
            }
            return true
        }

        /**
         * This works like canListenTrack, but it has no exempt list and uses the karaoke limit.
         */
        @JvmStatic fun canPrepareKaraoke(songKey: String): Boolean {
            if (!isKaraokePrepLimitEnabled()) return true
            val sp = getBillingPreferences()

            val today = getStartOfTodayMillis()
            var set = emptySet<String>()
            if (sp.getLong("karaokePrepDay", 0L) == today) {
                val sharedSet = sp.getStringSet("karaokePrepSongs", emptySet())
                if (sharedSet != null) {
                    set = ArrayUtils.toSet(sharedSet)
                }
            }

            if (set.contains(sha1Hex(songKey))) return true

            // Unlike the listen limit, this is not floored at 1. With a limit of 0, every song not
            // already counted today is refused.
            val limit = AppServices.karaokeDailyLimit()
            return set.size < limit
        }

        /**
         * The valid range is half-open within 0..size, and fromIndex == toIndex is allowed. Bounds
         * errors throw IndexOutOfBoundsException, and an inverted range throws
         * IllegalArgumentException.
         */
        @JvmStatic fun checkRangeIndexes(fromIndex: Int, toIndex: Int, size: Int) {
            if (fromIndex < 0 || toIndex > size) {
                throw IndexOutOfBoundsException("fromIndex: $fromIndex, toIndex: $toIndex, size: $size")
            }
            if (fromIndex > toIndex) {
                throw IllegalArgumentException(SharedHelpers.concatWithInts(fromIndex, toIndex, "fromIndex: ", " > toIndex: "))
            }
        }

        /**
         * This runs the same checks as canListenTrack and then adds the track only while today's
         * count is under the limit. Once the limit is reached, nothing is recorded.
         */
        @JvmStatic fun recordListenTrack(trackKey: String) {
            if (!isListenLimitEnabled()) return
            val tk = sha1Hex(trackKey)
            val sp = getBillingPreferences()

            var exempt = emptySet<String>()
            val exemptSet = sp.getStringSet("listenExemptTracks", emptySet())
            if (exemptSet != null) {
                exempt = ArrayUtils.toSet(exemptSet)
            }
            if (exempt.contains(tk)) return

            val today = getStartOfTodayMillis()
            var set = emptySet<String>()
            if (sp.getLong("listenQuotaDay", 0L) == today) {
                val sharedSet = sp.getStringSet("listenQuotaTracks", emptySet())
                if (sharedSet != null) {
                    set = ArrayUtils.toSet(sharedSet)
                }
            }

            if (set.contains(tk)) return

            val limit = AppServices.remoteConfig().getLong("listen_daily_free_tracks").toInt().coerceAtLeast(1)
            if (set.size < limit) {
                // The day is written with the set, so a set left from an earlier day is replaced
                // rather than extended.
                getBillingPreferences().edit().putLong("listenQuotaDay", getStartOfTodayMillis()).putStringSet("listenQuotaTracks", SetUtils.plus(set, tk)).apply()
            }
        }

        /**
         * This adds the song's hash to today's set only while the count is under the limit. The
         * day and the set are written together.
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
                    set = ArrayUtils.toSet(sharedSet)
                }
            }

            if (set.contains(sk)) return

            val limit = AppServices.karaokeDailyLimit()
            if (set.size < limit) {
                getBillingPreferences().edit().putLong("karaokePrepDay", getStartOfTodayMillis()).putStringSet("karaokePrepSongs", SetUtils.plus(set, sk)).apply()
            }
        }

        /**
         * The copy is zero-padded or truncated to newLength, and a negative length throws.
         */
        @JvmStatic fun copyOfSize(original: FloatArray, newLength: Int): FloatArray {
            if (newLength < 0) {
                throw IllegalArgumentException()
            }
            val length = original.size
            if (length < 0) {
                throw ArrayIndexOutOfBoundsException()
            }
            val count = Math.min(newLength, length)
            val result = FloatArray(newLength)
            System.arraycopy(original, 0, result, 0, count)
            return result
        }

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

        @JvmStatic fun createFailure(exception: Throwable): Failure {
            return Failure(exception)
        }

        /**
         * This splits SVG-style path data at command letters into nodes, each holding the command
         * and its numbers. For example, "M1,2L3-4" gives M(1,2) and L(3,-4).
         */
        @JvmStatic fun createNodesFromPathData(pathData: String): Array<PathNode> {
            val nodes = ArrayList<PathNode>()
            var start = 0
            var end = 1
            while (end < pathData.length) {
                // Advance to the next command letter (exponent markers excluded)
                while (end < pathData.length) {
                    val c = pathData[end]
                    // Each product is <= 0 exactly when c lies in 'A'..'Z' or in 'a'..'z'.
                    if (((c - 'Z') * (c - 'A') <= 0 || (c - 'z') * (c - 'a') <= 0) && c != 'e' && c != 'E') {
                        break
                    }
                    end++
                }
                val segment = pathData.substring(start, end).trim { it <= ' ' }
                if (segment.isNotEmpty()) {
                    val values: FloatArray = if (segment[0] != 'z' && segment[0] != 'Z') {
                        try {
                            // The segment length bounds the number count, and the array is trimmed
                            // to the count afterwards.
                            val parsed = FloatArray(segment.length)
                            val length = segment.length
                            var count = 0
                            var startPosition = 1
                            while (startPosition < length) {
                                var isPrevExp = false
                                var secondDot = false
                                var foundSeparator = false
                                var endWithNegOrDot = false
                                var endPosition = startPosition
                                while (endPosition < segment.length) {
                                    when (segment[endPosition]) {
                                        ' ' -> {
                                            isPrevExp = false
                                            foundSeparator = true
                                        }
                                        'E', 'e' -> isPrevExp = true
                                        ',' -> {
                                            isPrevExp = false
                                            foundSeparator = true
                                        }
                                        '-' -> {
                                            // A minus not following an exponent starts a new number
                                            if (endPosition != startPosition && !isPrevExp) {
                                                foundSeparator = true
                                                endWithNegOrDot = true
                                            }
                                            isPrevExp = false
                                        }
                                        '.' -> {
                                            // A second dot starts a new number
                                            if (!secondDot) {
                                                secondDot = true
                                            } else {
                                                foundSeparator = true
                                                endWithNegOrDot = true
                                            }
                                            isPrevExp = false
                                        }
                                        else -> isPrevExp = false
                                    }
                                    if (foundSeparator) {
                                        break
                                    }
                                    endPosition++
                                }
                                if (startPosition < endPosition) {
                                    parsed[count] = segment.substring(startPosition, endPosition).toFloat()
                                    count++
                                }
                                // A '-' or '.' that ended a number starts the next one, so it is
                                // not skipped. Any other separator is skipped.
                                startPosition = if (endWithNegOrDot) endPosition else endPosition + 1
                            }
                            copyOfSize(parsed, count)
                        } catch (e: NumberFormatException) {
                            throw RuntimeException(MessageHelpers.concat("error in parsing \"", segment, "\""), e)
                        }
                    } else {
                        FloatArray(0)
                    }
                    nodes.add(PathNode(segment[0], values))
                }
                start = end
                end++
            }
            // This handles a lone final command letter that the loop never reaches. For example,
            // the trailing z in "M1,2z".
            if (end - start == 1 && start < pathData.length) {
                nodes.add(PathNode(pathData[start], FloatArray(0)))
            }
            return nodes.toTypedArray()
        }

        @JvmStatic fun deepCopyNodes(nodes: Array<PathNode>): Array<PathNode> {
            return Array(nodes.size) { PathNode(nodes[it]) }
        }

        @Suppress("UNCHECKED_CAST")
        @JvmStatic fun handleCoroutineException(context: ElementContext, exception: Throwable) {
            for (handler in ExceptionHandlers.handlers as List<ExceptionHandler>) {
                try {
                    handler.handleException(exception)
                } catch (t: Throwable) {
                    // A handler that rethrows the same exception has it reported as is. Wrapping
                    // it would make it suppress itself.
                    val reported = if (exception === t) {
                        exception
                    } else {
                        RuntimeException("Exception while trying to handle coroutine exception", t).also {
                            ThrowableUtils.addSuppressed(it, exception)
                        }
                    }
                    val thread = Thread.currentThread()
                    val uncaughtHandler = thread.uncaughtExceptionHandler
                    try {
                        uncaughtHandler.uncaughtException(thread, reported)
                    } catch (_: Throwable) { }
                }
            }
            try {
                ThrowableUtils.addSuppressed(exception, ContextDiagnostic(context))
            } catch (_: Throwable) { }
            val thread = Thread.currentThread()
            val uncaughtHandler = thread.uncaughtExceptionHandler
            try {
                uncaughtHandler.uncaughtException(thread, exception)
            } catch (_: Throwable) { }
        }

        /**
         * Equal input always yields the same key, so stored quota sets match across launches.
         */
        @JvmStatic fun sha1Hex(value: String): String {
            val digest = MessageDigest.getInstance("SHA-1")
            val bytes = value.toByteArray(AppCharsets.DEFAULT)
            val hash = digest.digest(bytes)
            return ArrayText.joinToString(hash, "", ByteFormatter(4), 6)
        }

        /**
         * Stored values 0 and 1 map to 1 and 2, and anything else throws.
         */
        @JvmStatic fun intToBackoffPolicy(value: Int): Int {
            return when (value) {
                0 -> 1
                1 -> 2
                else -> throw IllegalArgumentException(MessageHelpers.concatWithInt(value, "Could not convert ", " to BackoffPolicy"))
            }
        }

        @JvmStatic fun intToNetworkType(value: Int): Int {
            return when (value) {
                0 -> 1
                1 -> 2
                2 -> 3
                3 -> 4
                4 -> 5
                else -> {
                    // The value 5 maps to 6 only on API 30 and above. On lower levels it throws
                    // like any other unknown value.
                    if (Build.VERSION.SDK_INT < 30 || value != 5) {
                        throw IllegalArgumentException(MessageHelpers.concatWithInt(value, "Could not convert ", " to NetworkType"))
                    }
                    6
                }
            }
        }

        @JvmStatic fun intToOutOfQuotaPolicy(value: Int): Int {
            return when (value) {
                0 -> 1
                1 -> 2
                else -> throw IllegalArgumentException(MessageHelpers.concatWithInt(value, "Could not convert ", " to OutOfQuotaPolicy"))
            }
        }

        /**
         * Values 0..5 map to 1..6, and anything else throws.
         */
        @JvmStatic fun intToState(value: Int): Int {
            return when (value) {
                0 -> 1
                1 -> 2
                2 -> 3
                3 -> 4
                4 -> 5
                5 -> 6
                else -> throw IllegalArgumentException(MessageHelpers.concatWithInt(value, "Could not convert ", " to State"))
            }
        }

        @JvmStatic fun isKaraokePrepLimitEnabled(): Boolean {
            val config = RemoteSettings.getInstance()
            return config.getBoolean("karaoke_prep_limit_enabled") && !AppState.isUnlocked()
        }
    }
}
