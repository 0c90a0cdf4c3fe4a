// Left out of the build (README, "Left out"): the parts of the first commit's AppHelpers.kt
// that copy library internals the served libraries keep private or lack, which nothing in
// the program calls; kept here as they were, not compiled.

// AppHelpers.kt, first commit lines 23-32
import java.util.Collections
import java.util.LinkedHashSet
import java.util.concurrent.ConcurrentHashMap
import java.util.logging.Level
import java.util.logging.Logger

abstract class AppHelpers : AppHelperContract {

    constructor() {
        ConcurrentHashMap<Any, Any>()

// AppHelpers.kt, first commit lines 78-90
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

// AppHelpers.kt, first commit lines 105-122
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

// AppHelpers.kt, first commit lines 264-271
        @JvmStatic fun restoreThreadContext(context: ElementContext, oldState: Any?) {
            if (oldState === NO_THREAD_ELEMENTS) return
            if (oldState !is ThreadState) {
                // A non-ThreadState value came from the single element's updateState, so that
                // element is found again and handed it back.
                val element = context.fold(null, FIND_ELEMENT) as ContextElement
                element.restoreState(oldState)
                return

// AppHelpers.kt, first commit lines 326-334
        @JvmStatic fun stateToInt(state: Int): Int {
            return when (SharedHelpers.ordinalOf(state)) {
                0 -> 0
                1 -> 1
                2 -> 2
                3 -> 3
                4 -> 4
                5 -> 5
                else -> throw NoMatchException(6)

// AppHelpers.kt, first commit lines 379-389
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

// AppHelpers.kt, first commit lines 413-434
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

// AppHelpers.kt, first commit lines 474-490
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

// AppHelpers.kt, first commit lines 520-529
        @JvmStatic fun checkRangeIndexes(fromIndex: Int, toIndex: Int, size: Int) {
            if (fromIndex < 0 || toIndex > size) {
                throw IndexOutOfBoundsException("fromIndex: $fromIndex, toIndex: $toIndex, size: $size")
            }
            if (fromIndex > toIndex) {
                throw IllegalArgumentException(SharedHelpers.concatWithInts(fromIndex, toIndex, "fromIndex: ", " > toIndex: "))
            }
        }

        /**

// AppHelpers.kt, first commit lines 594-606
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

// AppHelpers.kt, first commit lines 628-759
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

// AppHelpers.kt, first commit lines 766-820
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

