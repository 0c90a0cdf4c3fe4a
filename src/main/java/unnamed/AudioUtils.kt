/*
 * Groups static helpers behind an abstract byte sink whose own member is write: RIFF/WAVE chunk
 * scanning, number and collection conversions, UTF-8 length counting, main-thread and Handler
 * access, themed drawable loading, a lyrics time window read from shared preferences, and
 * coroutine and flow operators. The companion holds shared mutable state: a cached main thread, a
 * lazily built main Handler guarded by lockObject, and a flag that getDrawable clears once the
 * compat loader fails to link. withTimeout and withTimeoutOrNull both wrap the caller's
 * continuation in a TimeoutJob and hand it to setupTimeout, which registers the timer before
 * starting the block. getDrawable delegates to loadDrawable and falls back to the platform
 * Resources loader.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import java.io.File
import java.io.IOException
import java.io.Serializable
import java.nio.charset.StandardCharsets
import java.util.Arrays
import java.util.Locale
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

abstract class AudioUtils : ByteSink
{
    companion object
    {
        @JvmField
        var referenceThread: Thread? = null

        @Volatile
        @JvmField
        var mainHandler: Handler? = null

        @Volatile
        @JvmField
        var compatLoadingEnabled: Boolean = true

        @JvmField
        val removedTask: Symbol = Symbol("REMOVED_TASK")

        @JvmField
        val closedEmpty: Symbol = Symbol("CLOSED_EMPTY")

        @JvmField
        val sharedAction: IndexedAction = IndexedAction(2)

        // Monitor for the slow path of getMainHandler.
        @JvmField
        val lockObject: Any = Any()

        @JvmStatic
        @Throws(MediaParseException::class)
        fun skipToChunk(chunkId: Int, input: MediaInput, scratch: ParsableBytes): RiffChunkHeader
        {
            var header: RiffChunkHeader = RiffChunkHeader.peek(input, scratch)
            var id: Int
            while (true)
            {
                id = header.id
                if (id == chunkId)
                {
                    return header
                }
                DebugLog.warn()
                // Skip the chunk body together with its 8-byte header
                val bytesToSkip: Long = header.size + 8L
                // input.skip takes an Int, so a chunk whose size plus 8 exceeds Int.MAX_VALUE ends
                // the loop and reaches the malformed-input throw, which reports the id of that
                // chunk.
                if (bytesToSkip > 2147483647L)
                {
                    break
                }
                input.skip(bytesToSkip.toInt())
                header = RiffChunkHeader.peek(input, scratch)
            }
            throw MediaParseException.malformed("Chunk is too large (~2GB+) to skip; id: $id")
        }

        @JvmStatic
        fun toIntArray(collection: Collection<*>): IntArray
        {
            if (collection is IntListView)
            {
                return Arrays.copyOfRange(collection.array, collection.start, collection.end)
            }
            val values = collection.toTypedArray()
            val length: Int = values.size
            val result = IntArray(length)
            for (index in 0 until length)
            {
                result[index] = (values[index] as Number).toInt()
            }
            return result
        }

        @JvmStatic
        suspend fun withTimeout(duration: Long, block: TimeoutTask): Any?
        {
            val zero = DurationOps.zero
            // Only positive raw values take the conversion branch. Zero or negative values go
            // straight to timeMillis 0 and the immediate-timeout throw.
            val sign: Int = if (duration > 0L) 1 else 0
            val timeMillis: Long
            if (sign == 1)
            {
                // Round the duration up to whole milliseconds; the lowest bit holds the unit
                // (0 for nanoseconds, 1 for milliseconds)
                val roundUp: Long = DurationBuilder.toDuration(999999L, TimeScale.NANOSECONDS)
                val unitBit: Int = duration.toInt() and 1
                val sum: Long
                // When both operands share a unit, their shifted values are added directly. With
                // mixed units, addMixed gets the millisecond-unit operand first.
                if (unitBit == (roundUp.toInt() and 1))
                {
                    if (unitBit == 0)
                    {
                        val nanos: Long = (duration shr 1) + (roundUp shr 1)
                        // A nanosecond sum is kept in nanoseconds only while it fits the
                        // nanosecond range. Beyond that range it becomes a millisecond duration.
                        if (-4611686018426999999L <= nanos && nanos < 4611686018427000000L)
                        {
                            sum = nanos shl 1
                            val checks = DurationConfig.checks
                        }
                        else
                        {
                            sum = DurationBuilder.durationOfMillis(nanos / 1000000)
                        }
                    }
                    else
                    {
                        val millis: Long = DurationBuilder.safeAdd(duration shr 1, roundUp shr 1)
                        if (millis == 9223372036854759646L)
                        {
                            throw IllegalArgumentException("Summing infinite durations of different signs yields an undefined result.")
                        }
                        if (millis != 4611686018427387903L && millis != -4611686018427387903L)
                        {
                            // Millisecond sums small enough for nanoseconds are stored back in
                            // nanoseconds, as millis times 1,000,000 shifted left. Larger ones are
                            // clamped and kept in milliseconds.
                            if (-4611686018426L <= millis && millis < 4611686018427L)
                            {
                                sum = millis * 1000000 shl 1
                                val checks = DurationConfig.checks
                            }
                            else
                            {
                                sum = DurationBuilder.durationOfMillis(
                                    CommonUtils.coerceIn(millis, -4611686018427387903L, 4611686018427387903L)
                                )
                            }
                        }
                        else
                        {
                            sum = DurationBuilder.durationOfMillis(millis)
                        }
                    }
                }
                else if (unitBit == 1)
                {
                    sum = DurationOps.addMixed(duration shr 1, roundUp shr 1)
                }
                else
                {
                    sum = DurationOps.addMixed(roundUp shr 1, duration shr 1)
                }
                // A finite millisecond-unit result already holds the milliseconds above its unit
                // bit. Nanosecond or infinite results go through toLong.
                if ((sum.toInt() and 1) == 1 && !DurationOps.isInfinite(sum))
                {
                    timeMillis = sum shr 1
                }
                else
                {
                    timeMillis = DurationOps.toLong(sum, TimeScale.MILLISECONDS)
                }
            }
            else
            {
                if (sign != 0)
                {
                    throw BranchError(6)
                }
                timeMillis = 0L
            }
            if (timeMillis <= 0L)
            {
                throw TimeoutCancellation("Timed out immediately", null)
            }
            // Yields either the block's result or COROUTINE_SUSPENDED, depending on whether the
            // undispatched start in setupTimeout completes without suspending.
            return suspendCoroutineUninterceptedOrReturn { continuation ->
                setupTimeout(TimeoutJob(timeMillis, continuation), block)
            }
        }

        @JvmStatic
        suspend fun withTimeoutOrNull(timeMillis: Long, block: TimeoutOrNullTask): Any?
        {
            if (timeMillis <= 0L)
            {
                return null
            }
            // Remembers this call's TimeoutJob, so the catch can tell its own timeout apart from a
            // TimeoutCancellation raised by another timeout; that other exception is rethrown.
            var coroutine: TimeoutJob? = null
            try
            {
                return suspendCoroutineUninterceptedOrReturn { continuation ->
                    val timeoutJob = TimeoutJob(timeMillis, continuation)
                    coroutine = timeoutJob
                    setupTimeout(timeoutJob, block)
                }
            }
            catch (timeoutCancellation: TimeoutCancellation)
            {
                if (timeoutCancellation.coroutine !== coroutine)
                {
                    throw timeoutCancellation
                }
                return null
            }
        }

        @JvmStatic
        fun isMainThread(thread: Thread): Boolean
        {
            if (referenceThread == null)
            {
                referenceThread = Looper.getMainLooper().thread
            }
            return thread === referenceThread
        }

        @JvmStatic
        fun encodedLength(text: String): Int
        {
            val length: Int = text.length
            var extra = 0
            var index = 0
            while (index < length && text[index] < '\u0080')
            {
                index++
            }
            var utf8Length: Int = length
            while (index < length)
            {
                val current: Char = text[index]
                if (current < '\u0800')
                {
                    // (127 - code) ushr 31 is 1 exactly when code is above 127. For 'é' (U+00E9),
                    // 127 - 233 = -106, whose sign bit is set, so one byte is added.
                    utf8Length += (127 - current.code) ushr 31
                    index++
                    continue
                }
                // The first char at or above U+0800 hands the rest of the string to the inner
                // loop. That loop accumulates into extra, and the break then ends the outer loop.
                try
                {
                    val state = Utf8Support.state
                    val total: Int = text.length
                    while (index < total)
                    {
                        val ch: Char = text[index]
                        if (ch < '\u0800')
                        {
                            extra += (127 - ch.code) ushr 31
                        }
                        else
                        {
                            extra += 2
                            if (ch >= '\ud800' && ch <= '\udfff')
                            {
                                // codePointAt returns the single unit when no valid pair starts at
                                // index, so a value below 65536 here means an unpaired surrogate.
                                if (Character.codePointAt(text, index) < 65536)
                                {
                                    throw UnpairedSurrogateException("Unpaired surrogate at index $index of $total")
                                }
                                index++
                            }
                        }
                        index++
                    }
                }
                catch (e: UnpairedSurrogateException)
                {
                    // With an unpaired surrogate, the byte count comes from actually encoding with
                    // the platform UTF-8 encoder.
                    return text.toByteArray(StandardCharsets.UTF_8).size
                }
                utf8Length += extra
                break
            }
            // utf8Length can only fall below length through Int overflow. The message adds 2^32 to
            // report the real count.
            if (utf8Length < length)
            {
                throw IllegalArgumentException("UTF-8 length does not fit in int: " + (utf8Length + 4294967296L))
            }
            return utf8Length
        }

        @JvmStatic
        fun getMainHandler(): Handler
        {
            if (mainHandler == null)
            {
                synchronized(lockObject)
                {
                    if (mainHandler == null)
                    {
                        mainHandler = Handler(Looper.getMainLooper())
                    }
                }
            }
            return mainHandler!!
        }

        @JvmStatic
        fun newJob(): JobHandle
        {
            val job = JobHandle(true)
            job.initParent(null)
            return job
        }

        @JvmStatic
        fun buffer(flow: DataFlow, capacity: Int): DataFlow
        {
            var size: Int = capacity
            if (size < 0 && size != -2 && size != -1)
            {
                throw IllegalArgumentException(
                    Messages.withNumber(size, "Buffer size should be non-negative, BUFFERED, or CONFLATED, but was ")
                )
            }
            val overflow: OverflowPolicy
            if (size == -1)
            {
                size = 0
                overflow = OverflowPolicy.DROP_OLDEST
            }
            else
            {
                overflow = OverflowPolicy.SUSPEND
            }
            if (flow is ChannelBackedFlow)
            {
                return ChannelBackedFlow.fuseWith(flow, null, size, overflow, 1)
            }
            return BufferedFlow(flow, null, size, overflow, 2)
        }

        @JvmStatic
        fun build(set: BuiltSet): BuiltSet
        {
            val backing = set.backing
            backing.seal()
            if (backing.size > 0)
            {
                return set
            }
            return BuiltSet.EMPTY
        }

        @JvmStatic
        suspend fun catchImpl(flow: DataFlow, sink: FlowSink): Serializable?
        {
            val holder = ObjectHolder()
            try
            {
                flow.collect(DownstreamCollector(sink, holder))
            }
            catch (e: Throwable)
            {
                val fromDownstream: Throwable? = holder.value as Throwable?
                if (fromDownstream == null || fromDownstream != e)
                {
                    val job: ActiveJob? = coroutineContext[Jobs.KEY] as ActiveJob?
                    val cancellation: CancellationException? =
                        if (job != null && job.isCancelled) job.getCancellationException() else null
                    if (cancellation == null || cancellation != e)
                    {
                        // A failure with no recorded downstream exception counts as upstream and
                        // is returned rather than thrown.
                        if (fromDownstream == null)
                        {
                            return e
                        }
                        // When both sides failed, a cancellation gives way to the downstream
                        // exception; otherwise the upstream exception is thrown with the
                        // downstream one suppressed.
                        if (e is CancellationException)
                        {
                            ThrowableUtils.addSuppressed(fromDownstream, e)
                            throw fromDownstream
                        }
                        ThrowableUtils.addSuppressed(e, fromDownstream)
                        throw e
                    }
                }
                throw e
            }
            return null
        }

        @JvmStatic
        fun isWaveFile(input: MediaInput): Boolean
        {
            val scratch = ParsableBytes(8)
            val id: Int = RiffChunkHeader.peek(input, scratch).id
            // "RIFF" or "RF64"
            if (id != 1380533830 && id != 1380333108)
            {
                return false
            }
            input.peek(scratch.data, 0, 4)
            // Rewinds scratch so that readInt starts at the four bytes just peeked into offset 0.
            scratch.setPosition(0)
            // "WAVE"
            if (scratch.readInt() != 1463899717)
            {
                DebugLog.error()
                return false
            }
            return true
        }

        @JvmStatic
        fun checkedCast(value: Long): Int
        {
            val result: Int = value.toInt()
            Guard.check(value, "Out of range: %s", result.toLong() == value)
            return result
        }

        @JvmStatic
        fun clampMax(value: Int, min: Int): Int
        {
            if (min > 1073741823)
            {
                throw IllegalArgumentException(
                    Checks.lenientFormat("min (%s) must be less than or equal to max (%s)", min, 1073741823)
                )
            }
            return Math.min(Math.max(value, min), 1073741823)
        }

        /**
         * Deletes every file below [file]; directories themselves are kept.
         */
        @JvmStatic
        fun deleteFilesRecursively(file: File): Boolean
        {
            if (file.isDirectory)
            {
                // listFiles returns null when the directory cannot be listed, and that counts as
                // failure.
                val files: Array<File> = file.listFiles() ?: return false
                var success = true
                for (child in files)
                {
                    // The recursive call comes before &&, so every child is still attempted after
                    // an earlier failure.
                    success = deleteFilesRecursively(child) && success
                }
                return success
            }
            return file.delete()
        }

        @JvmStatic
        fun objectsEqual(first: Any?, second: Any?): Boolean
        {
            if (first !== second)
            {
                return first != null && first == second
            }
            return true
        }

        @JvmStatic
        fun getLyricsTimeWindow(context: Context, speed: String, durationMs: Long): LongArray
        {
            // Mode 0 is MODE_PRIVATE. A missing key reads as 0, which selects the fixed fractions.
            val rate: Float = context.getSharedPreferences("user_data", 0).getFloat("lyrics_rate_" + speed, 0.0f)
            val bounds: ValuePair
            if (rate > 0.0f)
            {
                bounds = ValuePair(0.6f * rate, rate * 1.4f)
            }
            else if (speed == "fast")
            {
                bounds = ValuePair(0.05f, 0.25f)
            }
            else
            {
                bounds = ValuePair(0.15f, 0.6f)
            }
            val low: Float = (bounds.first as Number).toFloat()
            val high: Float = (bounds.second as Number).toFloat()
            val duration: Float = durationMs.toFloat()
            val lowMs: Long = (low * duration).toLong()
            val highMs: Long = (duration * high).toLong()
            return longArrayOf(if (lowMs < 5000L) 5000L else lowMs, if (highMs < 10000L) 10000L else highMs)
        }

        @JvmStatic
        suspend fun first(flow: DataFlow): Any?
        {
            val noValue = CoreSupport.NO_VALUE
            val holder = ObjectHolder()
            holder.value = noValue
            val collector = FirstValueCollector(holder, 0)
            try
            {
                flow.collect(collector)
            }
            catch (e: FlowAbort)
            {
                if (e.owner !== collector)
                {
                    throw e
                }
                // ensureActive throws if the coroutine was cancelled, so a cancelled caller does
                // not return the captured value.
                CommonUtils.ensureActive(coroutineContext)
            }
            val value: Any? = holder.value
            if (value === noValue)
            {
                throw NoSuchElementException("Expected at least one element")
            }
            return value
        }

        @JvmStatic
        suspend fun single(flow: DataFlow): Any?
        {
            val holder = ObjectHolder()
            val collector = FirstValueCollector(holder, 1)
            try
            {
                flow.collect(collector)
            }
            catch (e: FlowAbort)
            {
                if (e.owner !== collector)
                {
                    throw e
                }
                CommonUtils.ensureActive(coroutineContext)
            }
            return holder.value
        }

        @JvmStatic
        fun flowOn(flow: DataFlow, context: CoroutineContext): DataFlow
        {
            if (context[Jobs.KEY] != null)
            {
                throw IllegalArgumentException("Flow context cannot contain job in it. Had $context")
            }
            if (context == EmptyCoroutineContext)
            {
                return flow
            }
            if (flow is ChannelBackedFlow)
            {
                return ChannelBackedFlow.fuseWith(flow, context, 0, null, 6)
            }
            return BufferedFlow(flow, context, 0, null, 12)
        }

        @JvmStatic
        fun getDrawable(context: Context, targetContext: Context, resId: Int, theme: Resources.Theme?): Drawable?
        {
            try
            {
                if (compatLoadingEnabled)
                {
                    return loadDrawable(targetContext, resId, theme)
                }
            }
            catch (e: NoClassDefFoundError)
            {
                compatLoadingEnabled = false
            }
            catch (e: IllegalStateException)
            {
                if (context.packageName == targetContext.packageName)
                {
                    throw e
                }
                return targetContext.getDrawable(resId)
            }
            catch (e: Resources.NotFoundException)
            {
                // Fall back to the platform loader below
            }
            val resolvedTheme: Resources.Theme? = theme ?: targetContext.theme
            val resources: Resources = targetContext.resources
            val typedValueCache = ResourcesHelper.typedValueCache
            return resources.getDrawable(resId, resolvedTheme)
        }

        /** Returns the index of the given value between start (inclusive) and end (exclusive), or -1 if not present */
        @JvmStatic
        fun forEach(src: IntArray, value: Int, start: Int, end: Int): Int
        {
            for (index in start until end)
            {
                if (src[index] == value)
                {
                    return index
                }
            }
            return -1
        }

        @JvmStatic
        fun loadDrawable(context: Context, resId: Int, theme: Resources.Theme?): Drawable?
        {
            var target: Context = context
            if (theme != null)
            {
                val themedContext = ThemedContext(context)
                themedContext.overrideTheme = theme
                themedContext.applyConfiguration(theme.resources.configuration)
                target = themedContext
            }
            return CoreSupport.loadDrawable(target, resId)
        }

        @JvmStatic
        fun saturatedCast(value: Long): Int
        {
            if (value > 2147483647L)
            {
                return Int.MAX_VALUE
            }
            if (value < -2147483648L)
            {
                return Int.MIN_VALUE
            }
            return value.toInt()
        }

        @JvmStatic
        fun setupTimeout(coroutine: TimeoutJob, block: ScopeBlock): Any?
        {
            val handle = CoreSupport.delayFor(coroutine.uCont.context)
                .invokeOnTimeout(coroutine.time, coroutine, coroutine.context)
            CommonUtils.invokeOnCompletion(coroutine, true, CompletionAction(0, handle))
            return UndispatchedStart.start(coroutine, false, coroutine, block)
        }

    }

    /**
     * Writes length bytes from buffer, starting at offset.
     *
     * @param buffer Buffer data to write.
     * @param offset Start index of the buffer to write.
     * @param length Number of bytes to write.
     */
    @Throws(IOException::class)
    abstract fun write(buffer: ByteArray, offset: Int, length: Int)
}
