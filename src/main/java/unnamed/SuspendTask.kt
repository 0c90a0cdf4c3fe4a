package unnamed

import ai.vocal.remover.midi.MidiRenderer
import ai.vocal.remover.splitter.ui.activity.ExportedFilesActivity
import ai.vocal.remover.splitter.ui.activity.KaraokeActivity
import ai.vocal.remover.splitter.ui.activity.SplitterActivity
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import androidx.room.coroutines.RawConnectionAccessor
import java.io.File
import java.io.RandomAccessFile
import java.security.MessageDigest
import java.util.Locale
import java.util.Objects
import java.util.concurrent.CancellationException

// Coroutine body shared by several screens; kind selects which task runs.
class SuspendTask : SuspendLambda2, BinaryFunction {
    val kind: Int
    val input: Any?
    var receiver: Any? = null

    constructor(completion: TaskContinuation, updater: Updater) : super(2, completion) {
        kind = 1
        input = updater
    }

    constructor(block: BinaryFunction, completion: TaskContinuation) : super(2, completion) {
        kind = 10
        input = block as SuspendLambda2
    }

    constructor(input: Any?, completion: TaskContinuation, kind: Int) : super(2, completion) {
        this.kind = kind
        this.input = input
    }

    constructor(receiver: Any?, input: Any?, completion: TaskContinuation, kind: Int) : super(2, completion) {
        this.kind = kind
        this.receiver = receiver
        this.input = input
    }

    override fun invoke(value: Any?, completion: Any?): Any? {
        when (kind) {
            0 -> {
                val scope = value as CoroutineScope
                return (create(completion as TaskContinuation, scope) as SuspendTask).invokeSuspend(Unit)
            }
            1 -> {
                val holder = value as RawConnectionHolder
                return (create(completion as TaskContinuation, holder) as SuspendTask).invokeSuspend(Unit)
            }
            2 -> {
                val node = value as Throwable2
                return (create(completion as TaskContinuation, node) as SuspendTask).invokeSuspend(Unit)
            }
            3 -> {
                val scope = value as CoroutineScope
                return (create(completion as TaskContinuation, scope) as SuspendTask).invokeSuspend(Unit)
            }
            4 -> {
                val scope = value as CoroutineScope
                val task = create(completion as TaskContinuation, scope) as SuspendTask
                task.invokeSuspend(Unit)
                return Unit
            }
            5 -> {
                val scope = value as CoroutineScope
                return (create(completion as TaskContinuation, scope) as SuspendTask).invokeSuspend(Unit)
            }
            6 -> {
                val scope = value as CoroutineScope
                return (create(completion as TaskContinuation, scope) as SuspendTask).invokeSuspend(Unit)
            }
            7 -> {
                val scope = value as CoroutineScope
                val task = create(completion as TaskContinuation, scope) as SuspendTask
                task.invokeSuspend(Unit)
                return Unit
            }
            8 -> {
                val scope = value as CoroutineScope
                (create(completion as TaskContinuation, scope) as SuspendTask).invokeSuspend(Unit)
                throw NullPointerException()
            }
            9 -> {
                val listener = value as CompositeListener
                val task = create(completion as TaskContinuation, listener) as SuspendTask
                task.invokeSuspend(Unit)
                return Unit
            }
            10 -> {
                val scope = value as CoroutineScope
                return (create(completion as TaskContinuation, scope) as SuspendTask).invokeSuspend(Unit)
            }
            11 -> {
                val session = value as SessionInfo
                return (create(completion as TaskContinuation, session) as SuspendTask).invokeSuspend(Unit)
            }
            12 -> {
                val scope = value as CoroutineScope
                return (create(completion as TaskContinuation, scope) as SuspendTask).invokeSuspend(Unit)
            }
            13 -> {
                val scope = value as CoroutineScope
                val task = create(completion as TaskContinuation, scope) as SuspendTask
                task.invokeSuspend(Unit)
                return Unit
            }
            14 -> {
                val scope = value as CoroutineScope
                return (create(completion as TaskContinuation, scope) as SuspendTask).invokeSuspend(Unit)
            }
            else -> {
                val scope = value as CoroutineScope
                val task = create(completion as TaskContinuation, scope) as SuspendTask
                task.invokeSuspend(Unit)
                return Unit
            }
        }
    }

    override fun create(completion: TaskContinuation, value: Any?): TaskContinuation {
        when (kind) {
            0 -> return SuspendTask(receiver as LifecycleHost, input as Uri, completion, 0)
            1 -> {
                val task = SuspendTask(completion, input as Updater)
                task.receiver = value
                return task
            }
            2 -> {
                val task = SuspendTask(input as Throwable2, completion, 2)
                task.receiver = value
                return task
            }
            4 -> {
                val task = SuspendTask(input as InterruptibleBlock, completion, 4)
                task.receiver = value
                return task
            }
            5 -> return SuspendTask(receiver as KaraokeActivity, input as File, completion, 5)
            6 -> {
                val task = SuspendTask(input as KaraokeActivity, completion, 6)
                task.receiver = value
                return task
            }
            7 -> {
                val task = SuspendTask(input as LifecycleOwner2, completion, 7)
                task.receiver = value
                return task
            }
            8 -> {
                val task = SuspendTask(input as SuspendedWork, completion, 8)
                task.receiver = value
                return task
            }
            9 -> {
                val task = SuspendTask(input as String, completion, 9)
                task.receiver = value
                return task
            }
            10 -> {
                val task = SuspendTask((input as SuspendLambda2) as BinaryFunction, completion)
                task.receiver = value
                return task
            }
            11 -> {
                val task = SuspendTask(input as Set<*>, completion, 11)
                task.receiver = value
                return task
            }
            12 -> return SuspendTask(receiver as SplitterActivity, input as MutableCounter, completion, 12)
            13 -> return SuspendTask(receiver as ArrayList<*>, input as SplitterActivity, completion, 13)
            14 -> return SuspendTask(receiver as SplitterActivity, input as TrackInfo, completion, 14)
            else -> return SuspendTask(receiver as FloatArray?, input as SplitterActivity, completion, 15)
        }
    }

    override fun invokeSuspend(result: Any?): Any? {
        when (kind) {
            0 -> {
                AppHelpers.throwOnFailure(result)
                return SharedUtils.getPathFromUri((receiver as LifecycleHost).applicationContext, input as Uri)
            }
            1 -> {
                AppHelpers.throwOnFailure(result)
                val holder = receiver as RawConnectionHolder
                val connection = (holder as RawConnectionAccessor).rawConnection
                return (input as Updater).execute(connection)
            }
            2 -> {
                AppHelpers.throwOnFailure(result)
                val node = receiver as Throwable2?
                return node is Throwable3 && node.order <= (input as Throwable2).order
            }
            4 -> {
                val scope = receiver as CoroutineScope
                AppHelpers.throwOnFailure(result)
                val context = scope.coroutineContext
                val block = input as InterruptibleBlock
                try {
                    val state = ThreadState()
                    val job = context.get(JobKeys.JOB) as TimedJob?
                        ?: throw IllegalStateException("Current context doesn't contain Job in it: $context")
                    state.cancelHandle = CoroutineUtils2.invokeOnCompletion(job, true, state)
                    val updater = ThreadState.STATE
                    while (true) {
                        val current = updater.get(state)
                        if (current != 0) {
                            if (current != 2 && current != 3) {
                                ThreadState.invalidState(current)
                                throw NullPointerException()
                            }
                        } else if (!updater.compareAndSet(state, current, 0)) {
                            continue
                        }
                        try {
                            block.run()
                            return Unit
                        } finally {
                            state.clearInterrupt()
                        }
                    }
                } catch (e: InterruptedException) {
                    throw CancellationException("Blocking call was interrupted due to parent cancellation").initCause(e)
                }
            }
            5 -> {
                AppHelpers.throwOnFailure(result)
                val cache = (receiver as KaraokeActivity).stemCache
                val source = input as File
                var fingerprint: String? = null
                try {
                    // fingerprint from the size plus the first and last 128 KiB
                    if (source.isFile && source.length() > 0L) {
                        val digest = MessageDigest.getInstance("SHA-256")
                        val length = source.length()
                        digest.update(length.toString().toByteArray(Charsets.UTF_8))
                        val reader = RandomAccessFile(source, "r")
                        try {
                            val buffer = ByteArray(131072)
                            val read = reader.read(buffer)
                            if (read > 0) {
                                digest.update(buffer, 0, read)
                            }
                            val chunkSize = 131072L
                            if (length > chunkSize) {
                                val tailStart = length - chunkSize
                                reader.seek(if (tailStart >= 0L) tailStart else 0L)
                                val tailRead = reader.read(buffer)
                                if (tailRead > 0) {
                                    digest.update(buffer, 0, tailRead)
                                }
                            }
                        } catch (e: Throwable) {
                            SharedUtils.closeFinally(reader, e)
                            throw e
                        }
                        reader.close()
                        fingerprint = digest.digest().joinToString("") { "%02x".format(it) }
                    }
                } catch (e: Exception) {
                    // unreadable file: reported below
                }
                if (fingerprint == null) {
                    throw IllegalArgumentException("Cannot fingerprint " + source.absolutePath)
                }
                val dir = File(cache.rootDir as File, fingerprint)
                dir.mkdirs()
                dir.setLastModified(System.currentTimeMillis())
                return CacheEntry(dir, fingerprint)
            }
            6 -> {
                AppHelpers.throwOnFailure(result)
                val activity = input as KaraokeActivity
                val resultPath = activity.track.filePath
                val resultFile = File(resultPath ?: SharedUtils.decode(6713634230220858675L))
                if (resultFile.isFile) {
                    return resultFile
                }
                val resultContent = activity.track.uriString
                var found: File? = null
                if (resultContent != null) {
                    val parsed: Any? = try {
                        Uri.parse(resultContent)
                    } catch (e: Throwable) {
                        AppHelpers.createFailure(e)
                    }
                    val resultUri = (if (parsed is ResultFailure) null else parsed) as Uri?
                    if (resultUri != null) {
                        val candidate = File(SharedUtils.getPathFromUri(activity.applicationContext, resultUri))
                        val resolved = if (candidate.isFile) candidate else null
                        if (resolved != null) {
                            activity.resolvedFile = resolved
                            found = resolved
                        }
                    }
                }
                return found
            }
            7 -> {
                AppHelpers.throwOnFailure(result)
                val obj = receiver as CoroutineScope
                val owner = input as LifecycleOwner2
                val lifecycle = owner.lifecycle
                if ((lifecycle as LifecycleRegistry2).currentState.compareTo(State.INITIALIZED) >= 0) {
                    lifecycle.addObserver(owner)
                } else {
                    CoroutineUtils2.cancel(obj.coroutineContext, null)
                }
                return Unit
            }
            8 -> {
                AppHelpers.throwOnFailure(result)
                throw NullPointerException()
            }
            9 -> {
                val scope = receiver as CompositeListener
                AppHelpers.throwOnFailure(result)
                val lock = AsyncLock()
                val merged = Ref()
                merged.value = emptyList<Any?>()
                val completed = MutableCounter()
                val failed = MutableCounter()
                val context = LaunchContext.INSTANCE
                val source = input as String
                CoroutineBuilders.launch(scope, context, PageLoadTask(source, scope, lock, completed, failed, merged, null, 0), 2)
                CoroutineBuilders.launch(scope, context, PageLoadTask(source, scope, lock, completed, failed, merged, null, 1), 2)
                return Unit
            }
            10 -> {
                AppHelpers.throwOnFailure(result)
                val context = (receiver as CoroutineScope).coroutineContext
                val key = InterceptorKey.INSTANCE
                val element = context.get(key)!!
                val interceptor = element as DispatcherElement
                var value: Any? = interceptor
                val deferred = Deferreds.create()
                val start = StartMode.UNDISPATCHED
                val block = input as SuspendLambda2
                val task = ForwardingTask(deferred, block as BinaryFunction, null)
                val combined = IntentUtils.combineContexts(EmptyTaskContext.INSTANCE, interceptor, true)
                val defaultDispatcher = Dispatchers2.DEFAULT
                val taskContext = if (combined !== defaultDispatcher && combined.get(key) == null) {
                    combined.plus(defaultDispatcher)
                } else {
                    combined
                }
                val coroutine: AbstractTask = StandaloneTask(taskContext, true)
                coroutine.start(start, coroutine, task)
                // keep waiting on this thread until the started task has completed
                while (!deferred.isDone()) {
                    try {
                        value = CoroutineBuilders.runBlocking(interceptor, AwaitTask(deferred, null, 8))
                    } catch (e: InterruptedException) {
                        continue
                    }
                    return value
                }
                return deferred.completedValue()
            }
            11 -> {
                AppHelpers.throwOnFailure(result)
                val componentNames = (receiver as SessionInfo).components().keys.map { (it as NamedEntity).name }
                val required = input as Set<*>
                if (required === SentinelSet.instance) {
                    return true
                }
                // true when a required name is missing
                return required.any { !componentNames.contains(it as String) }
            }
            12 -> {
                AppHelpers.throwOnFailure(result)
                var fragment = (receiver as SplitterActivity).progressFragment
                if (fragment != null && !fragment.isAdded) {
                    fragment = null
                }
                if (fragment != null) {
                    fragment.setProgress((input as MutableCounter).value)
                    return Unit
                }
                return null
            }
            13 -> {
                val activity = input as SplitterActivity
                AppHelpers.throwOnFailure(result)
                val files = receiver as ArrayList<*>
                if (!files.isEmpty()) {
                    IntentUtils.openFiles(activity, files, SharedUtils.decode(6713709525292524851L))
                    activity.finish()
                }
                return Unit
            }
            14 -> {
                val track = input as TrackInfo
                AppHelpers.throwOnFailure(result)
                val activity = receiver as SplitterActivity
                activity.isTemporaryInput = false
                var copied = false
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
                    track.filePath = SharedUtils.getPathFromUri(activity.applicationContext, Uri.parse(track.uriString))
                    copied = true
                }
                val name = track.fileName
                if (name == null || name.length == 0) {
                    return null
                }
                val fileName = track.fileName
                if (StringUtils.matches(fileName, SharedUtils.decode(6713659093786535219L))) {
                    try {
                        val path = track.filePath
                        val bytes = path.toByteArray(Charsets.UTF_8)
                        // paths of 255 bytes or more are copied under a short timestamp name
                        if (bytes.size >= 255) {
                            track.fileName = System.currentTimeMillis().toString() + SharedUtils.decode(6713659235520455987L)
                            val target = activity.filesDir.absolutePath + "/" + track.fileName
                            SharedUtils.copyFile(track.filePath, target)
                            track.filePath = target
                            copied = true
                        }
                        val audio = AudioInput.fromFile(File(track.filePath))
                        activity.isTemporaryInput = copied
                        return audio
                    } catch (e: Exception) {
                        SharedUtils.decode(6713659248405357875L)
                        SharedUtils.decode(6713659330009736499L)
                        e.printStackTrace()
                    }
                }
                val filesDir = activity.filesDir
                var output = File(filesDir, track.fileName + SharedUtils.decode(6713659433088951603L))
                val absolutePath = output.absolutePath
                val pathBytes = absolutePath.toByteArray(Charsets.UTF_8)
                if (pathBytes.size >= 255) {
                    val shortName = System.currentTimeMillis().toString() + SharedUtils.decode(6713659604887643443L)
                    output = File(activity.filesDir, shortName)
                }
                val renderer = MidiRenderer
                val renderable = MidiRenderer.renderableExtensions
                val extension = TextHelpers.substringAfterLast('.', track.fileName ?: "", "")
                val locale = Locale.US
                if (renderable.contains(extension.lowercase(locale))) {
                    try {
                        val soundFont = MidiRenderer.soundFontPath(activity.applicationContext)
                        val renderResult = renderer.render(track.filePath, soundFont, output.absolutePath)
                        if (!renderResult.success) {
                            SharedUtils.decode(6713659888355484979L)
                            SharedUtils.decode(6713659952779994419L)
                            renderResult.toString()
                            SharedUtils.decode(6713660051564242227L)
                            return null
                        }
                    } catch (e: Exception) {
                        SharedUtils.decode(6713660077334046003L)
                        SharedUtils.decode(6713660141758555443L)
                        return null
                    }
                } else {
                    val rejected = MidiRenderer.rejectedExtensions
                    val otherExtension = TextHelpers.substringAfterLast('.', track.fileName ?: "", "")
                    if (rejected.contains(otherExtension.lowercase(locale))) {
                        SharedUtils.decode(6713660262017639731L)
                        SharedUtils.decode(6713660343622018355L)
                        return null
                    }
                    val session = CommandRunner.execute(
                        SharedUtils.decode(6713660506830775603L) + track.filePath +
                            SharedUtils.decode(6713660541190513971L) + output.absolutePath + "\""
                    )
                    if (!ReturnCodes.isSuccess(session.returnCode)) {
                        SharedUtils.decode(6713660627089859891L)
                        SharedUtils.decode(6713660691514369331L)
                        SharedUtils.decode(6713660841838224691L)
                        Objects.toString(session.returnCode)
                        return null
                    }
                }
                try {
                    val audio = AudioInput.fromFile(output)
                    activity.isTemporaryInput = true
                    return audio
                } catch (e: Exception) {
                    SharedUtils.decode(6713660871902995763L)
                    SharedUtils.decode(6713660953507374387L)
                    return null
                }
            }
            else -> {
                AppHelpers.throwOnFailure(result)
                val peaks = receiver as FloatArray?
                if (peaks != null) {
                    (input as SplitterActivity).binding.waveformView.setPeaks(peaks)
                }
                return Unit
            }
        }
    }

    companion object {
        // Loads one page, merges it into the shared list under the lock and emits the merged list.
        @JvmStatic
        fun runPageMerge(
            listener: CompositeListener,
            lock: AsyncLock,
            completed: MutableCounter,
            failed: MutableCounter,
            merged: Ref,
            loader: CallableTask,
            continuation: Continuation22
        ): Any? {
            val frame: PageMergeContinuation
            if (continuation is PageMergeContinuation && (continuation.label and Int.MIN_VALUE) != 0) {
                continuation.label -= Int.MIN_VALUE
                frame = continuation
            } else {
                frame = PageMergeContinuation(continuation)
            }
            val result = frame.result
            val suspended = SuspensionState.COROUTINE_SUSPENDED
            val scope: CompositeListener
            val completedCount: MutableCounter
            val failedCount: MutableCounter
            val mergedItems: Ref
            val page: List<*>?
            val heldLock: AsyncLock
            val lockState: Int
            when (frame.label) {
                0 -> {
                    AppHelpers.throwOnFailure(result)
                    val loaded: Any? = try {
                        loader.call() as List<*>
                    } catch (e: Throwable) {
                        AppHelpers.createFailure(e)
                    }
                    ResultUtils.exceptionOrNull(loaded)?.message
                    page = (if (loaded is ResultFailure) null else loaded) as List<*>?
                    frame.listener = listener
                    frame.completed = completed
                    frame.failed = failed
                    frame.merged = merged
                    frame.page = page
                    frame.lock = lock
                    frame.intState = 0
                    frame.label = 1
                    if (lock.lock(frame) === suspended) {
                        return suspended
                    }
                    scope = listener
                    mergedItems = merged
                    failedCount = failed
                    completedCount = completed
                    heldLock = lock
                    lockState = 0
                }
                1 -> {
                    lockState = frame.intState
                    heldLock = frame.lock
                    page = frame.page
                    mergedItems = frame.merged
                    failedCount = frame.failed
                    completedCount = frame.completed
                    scope = frame.listener
                    AppHelpers.throwOnFailure(result)
                }
                2 -> {
                    val releasing = frame.lock
                    try {
                        AppHelpers.throwOnFailure(result)
                    } catch (e: Throwable) {
                        releasing.unlock(null)
                        throw e
                    }
                    releasing.unlock(null)
                    return Unit
                }
                else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            try {
                completedCount.value++
                if (page == null) {
                    CollectionUtils.checkCount(failedCount.value++)
                } else {
                    mergedItems.value = CollectionUtils.plus(mergedItems.value as List<*>, page)
                }
                val event = MergedPage(mergedItems.value as List<*>, failedCount.value == completedCount.value)
                frame.listener = null
                frame.completed = null
                frame.failed = null
                frame.merged = null
                frame.page = null
                frame.lock = heldLock
                frame.intState = lockState
                frame.label = 2
                if ((scope as CompositeListenerImpl).channel.send(frame, event) === suspended) {
                    return suspended
                }
            } catch (e: Throwable) {
                heldLock.unlock(null)
                throw e
            }
            heldLock.unlock(null)
            return Unit
        }
    }
}
