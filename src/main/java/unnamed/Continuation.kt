package unnamed

import ai.vocal.remover.splitter.selector.ui.VideoTrimActivity
import ai.vocal.remover.splitter.ui.activity.KaraokeActivity
import ai.vocal.remover.splitter.ui.fragment.ToolsTabFragment
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.util.Log
import android.view.InputEvent
import androidx.work.CoroutineWorker
import com.antonkarpenko.ffmpegkit.FFmpegKitConfig
import java.io.File
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.locks.ReentrantLock

/**
 * Several suspend blocks share this class; [kind] selects the block that an instance runs
 * and [label] holds the state of its state machine between suspensions.
 */
class Continuation : y63, i41 {

    @JvmField
    var label = 0

    @JvmField
    val kind: Int

    /**
     * Besides the value passed to l, firstArg holds locals that must survive a suspension and is
     * cleared once they are no longer needed.
     */
    @JvmField
    var firstArg: Any? = null

    @JvmField
    var receiver: Any? = null

    @JvmField
    val input: Any?

    constructor(deferred: vz?, block: i41?, completion: x40?) : super(2, completion) {
        kind = 12
        receiver = deferred
        input = block as y63?
    }

    constructor(store: kb0?, block: i41?, completion: x40?) : super(2, completion) {
        kind = 4
        receiver = store
        input = block as y63?
    }

    constructor(owner: mm1?, block: i41?, completion: x40?) : super(2, completion) {
        kind = 11
        receiver = owner
        input = block as y63?
    }

    constructor(input: Any?, completion: x40?, kind: Int) : super(2, completion) {
        this.kind = kind
        this.input = input
    }

    constructor(receiver: Any?, input: Any?, completion: x40?, kind: Int) : super(2, completion) {
        this.kind = kind
        this.receiver = receiver
        this.input = input
    }

    constructor(firstArg: Any?, receiver: Any?, input: Any?, completion: x40?, kind: Int) : super(2, completion) {
        this.kind = kind
        this.firstArg = firstArg
        this.receiver = receiver
        this.input = input
    }

    override fun g(o1: Any?, o2: Any?): Any? {
        // A fresh step is built from o1 and run with the unit value. For kind 1 the result of o is
        // ignored and unit is returned.
        val step = l(o2 as x40, o1) as Continuation
        if (kind == 1) {
            step.o(yf3.a)
            return yf3.a
        }
        return step.o(yf3.a)
    }

    @Suppress("UNCHECKED_CAST")
    override fun l(x: x40, v: Any?): x40 {
        // Each branch copies the captured fields into a new instance. Kinds 0, 3, 4, 6, 9, 11, 12
        // and 14 also store v in firstArg, which their step reads as its scope, collector or
        // connection.
        when (kind) {
            0 -> {
                val step = Continuation(receiver as py0?, input as lv?, x, 0)
                step.firstArg = v
                return step
            }
            1 -> return Continuation(receiver as hg1?, input as CoroutineWorker?, x, 1)
            2 -> return Continuation(firstArg as t50?, receiver as qp2?, input as o?, x, 2)
            3 -> {
                val step = Continuation(input as kb0?, x, 3)
                step.firstArg = v
                return step
            }
            4 -> {
                // Kinds 4, 11 and 12 use the typed constructors, which set kind themselves.
                val step = Continuation(receiver as kb0?, input as i41?, x)
                step.firstArg = v
                return step
            }
            6 -> {
                val step = Continuation(receiver as List<File>?, input as ng0?, x, 6)
                step.firstArg = v
                return step
            }
            7 -> return Continuation(
                firstArg as KaraokeActivity?,
                receiver as KaraokeTrack?,
                input as TrackSettings?,
                x,
                7
            )
            8 -> return Continuation(firstArg as gw1?, receiver as Uri?, input as InputEvent?, x, 8)
            9 -> {
                val step = Continuation(input as File?, x, 9)
                step.firstArg = v
                return step
            }
            10 -> return Continuation(receiver as xl2?, input as ee2?, x, 10)
            11 -> {
                val step = Continuation(receiver as mm1?, input as i41?, x)
                step.firstArg = v
                return step
            }
            12 -> {
                val step = Continuation(receiver as vz?, input as i41?, x)
                step.firstArg = v
                return step
            }
            13 -> return Continuation(receiver as ToolsTabFragment?, input as Context?, x, 13)
            14 -> {
                val step = Continuation(input as fe3?, x, 14)
                step.firstArg = v
                return step
            }
            15 -> return Continuation(input as VideoTrimActivity?, x, 15)
            else -> return Continuation(firstArg as wu?, receiver as fp3?, input as a82?, x, 16)
        }
    }

    override fun o(o1: Any?): Any? {
        return when (kind) {
            0 -> produceAndEmit(o1)
            1 -> awaitWorkerResult(o1)
            2 -> runInContext(o1)
            3 -> collectStoreData(o1)
            4 -> sendUpdate(o1)
            6 -> deleteFilesAfterJob(o1)
            7 -> saveKaraokeSettings(o1)
            8 -> registerSource(o1)
            9 -> observeFileChanges(o1)
            10 -> storeResult(o1)
            11 -> launchOnMain(o1)
            12 -> completeDeferred(o1)
            13 -> loadLyricsPacks(o1)
            14 -> syncObservedTables(o1)
            15 -> trimVideo(o1)
            else -> trackConstraints(o1)
        }
    }

    private fun produceAndEmit(o1: Any?): Any? {
        var result: Any? = yf3.a
        val suspended = d60.COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                gr.P(o1)
                val scope = firstArg as c60
                val collector = receiver as py0
                val flow = input as lv
                val context = flow.p
                val capacity = flow.q
                // A capacity of -3 is never passed to the channel factory. It becomes -2, and
                // every other value passes through unchanged.
                val channelCapacity = if (capacity != -3) capacity else -2
                val onOverflow = flow.r
                val start = f60.ATOMIC
                val block = kv(flow, null, 0)
                val channel = zt3.a(channelCapacity, onOverflow, 4)
                val newContext = nd.q(scope, context)
                val producer = mg2(newContext, channel)
                producer.j0(start, producer, block)
                // The scope reference is dropped before the emit call, so this continuation does
                // not keep it while suspended.
                firstArg = null
                label = 1
                // Label is set to 1 before this call, so a resume lands in the branch that only
                // checks the result.
                val emitted = bm1.e(collector, producer, true, this)
                if (emitted === suspended) {
                    result = suspended
                }
            }
            1 -> gr.P(o1)
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return result
    }

    private fun awaitWorkerResult(o1: Any?): Any? {
        when (label) {
            0 -> {
                gr.P(o1)
                firstArg = receiver as hg1
                label = 1
                throw IllegalStateException("Not implemented")
            }
            1 -> {
                val future = firstArg as hg1
                gr.P(o1)
                future.p.j(o1)
                return yf3.a
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
    }

    private fun runInContext(o1: Any?): Any? {
        var result: Any? = d60.COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                gr.P(o1)
                val context = firstArg as t50
                val block = kv(receiver as qp2, input as o, null, 6)
                label = 1
                val value = mh4.A(context, block, this)
                if (value !== result) {
                    result = value
                }
            }
            1 -> {
                gr.P(o1)
                result = o1
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return result
    }

    private fun collectStoreData(o1: Any?): Any? {
        val result = yf3.a
        val store = input as kb0
        val suspended = d60.COROUTINE_SUSPENDED
        val collector: py0
        val state: p33
        when (label) {
            0, 1 -> {
                val loaded: Any?
                if (label == 0) {
                    gr.P(o1)
                    collector = firstArg as py0
                    firstArg = collector
                    label = 1
                    loaded = mh4.A(store.c.b(), ra0(store, null, 2), this)
                    if (loaded === suspended) {
                        return suspended
                    }
                } else {
                    collector = firstArg as py0
                    gr.P(o1)
                    loaded = o1
                }
                state = loaded as p33
                // An m90 state emits its value b first and then continues into the update chain.
                // An nw0 state ends collection without emitting anything.
                if (state is m90) {
                    firstArg = collector
                    receiver = state
                    label = 2
                    if (collector.j(state.b, this) === suspended) {
                        return suspended
                    }
                } else {
                    if (state is rf3) {
                        throw IllegalStateException("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
                    }
                    if (state is yj2) {
                        // A yj2 state carries a stored throwable, which is rethrown as is.
                        throw state.b
                    }
                    if (state is nw0) {
                        return result
                    }
                }
            }
            2 -> {
                state = receiver as m90
                collector = firstArg as py0
                gr.P(o1)
            }
            3 -> {
                gr.P(o1)
                return result
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        // Any state that did not return above, including ones not matched, reaches this update
        // chain, which is built from the store's update source and starts from that state.
        val updates = store.h.q as r33
        val readStep = ra0(store, null, 0)
        val withRead = vy0(readStep, 1, updates)
        val filterStep = sa0(2, null, 0)
        val filtered = vy0(withRead, 4, filterStep)
        val startStep = hm(state, null, 2)
        val started = vy0(filtered, 3, startStep)
        val mapped = wa0(0, started)
        val finalStep = ta0(store, null)
        val data = vy0(mapped, 0, finalStep)
        // Both fields are cleared and label is set to 3, so a resume after the final collect only
        // checks its result.
        firstArg = null
        receiver = null
        label = 3
        // A w93 collector is never collected into; its stored throwable p is thrown instead.
        if (collector is w93) {
            throw collector.p
        }
        val collected = data.b(collector, this)
        if (collected === suspended) {
            return suspended
        }
        return result
    }

    private fun sendUpdate(o1: Any?): Any? {
        val store = receiver as kb0
        val suspended = d60.COROUTINE_SUSPENDED
        val result: Any?
        when (label) {
            0 -> {
                gr.P(o1)
                val scope = firstArg as c60
                val ack = sv3.a()
                val currentState = store.h.B()
                val message = o02(input as i41, ack, currentState, scope.b())
                val actor = store.l
                val sent = (actor.s as pr).k(message)
                // An ov result means the channel is closed. Its cause is thrown, or a dy with a
                // fixed message when there is no cause.
                if (sent is ov) {
                    throw sent.a ?: dy("Channel was closed normally")
                }
                if (sent is pv) {
                    throw IllegalStateException("Check failed.")
                }
                // The first pending message starts the consumer
                if (((actor.t as n52).q as AtomicInteger).getAndIncrement() == 0) {
                    mh4.n(actor.q as c60, null, kv(actor, null, 28), 3)
                }
                // The call waits for the acknowledgement created above, and its value becomes the
                // result of the call.
                label = 1
                result = ack.s(this)
            }
            1 -> {
                gr.P(o1)
                result = o1
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return result
    }

    @Suppress("UNCHECKED_CAST")
    private fun deleteFilesAfterJob(o1: Any?): Any? {
        val suspended = d60.COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                gr.P(o1)
                val job = input as ng0
                try {
                    firstArg = null
                    label = 1
                    // A failure while waiting for the job goes through gr.k and its result is
                    // discarded, so the files are deleted anyway.
                    if (job.o(this) === suspended) {
                        return suspended
                    }
                } catch (e: Throwable) {
                    gr.k(e)
                }
            }
            1 -> {
                try {
                    gr.P(o1)
                } catch (e: Throwable) {
                    gr.k(e)
                }
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        val files = receiver as List<File>
        for (file in files) {
            // Each path is removed from trackedPaths before its file is deleted.
            CacheMaintenanceJob.trackedPaths.remove(file.absolutePath)
            FileUtils.delete(file)
        }
        return yf3.a
    }

    private fun saveKaraokeSettings(o1: Any?): Any? {
        val suspended = d60.COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                gr.P(o1)
                val repository = Repository.karaoke
                val context = (firstArg as KaraokeActivity).applicationContext
                val trackId = (receiver as KaraokeTrack).id
                val settings = input as TrackSettings?
                val pitch = settings?.pitch
                val tempo = settings?.tempo
                label = 1
                if (repository.saveSettings(context, trackId, pitch, tempo, this) === suspended) {
                    return suspended
                }
            }
            1 -> gr.P(o1)
            else -> throw IllegalStateException(EncodedStrings.decode(6713613446874113331L))
        }
        return yf3.a
    }

    private fun registerSource(o1: Any?): Any? {
        val suspended = d60.COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                gr.P(o1)
                val manager = (firstArg as gw1).a
                val uri = receiver as Uri
                val event = input as InputEvent
                label = 1
                if (manager.f(uri, event, this) === suspended) {
                    return suspended
                }
            }
            1 -> gr.P(o1)
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return yf3.a
    }

    private fun observeFileChanges(o1: Any?): Any? {
        val suspended = d60.COROUTINE_SUSPENDED
        val scope: ng2
        val disposer: g81
        when (label) {
            0 -> {
                gr.P(o1)
                scope = firstArg as ng2
                val file = input as File
                val listener = q50(file, 1, scope)
                // The file must have a parent directory; a file without one throws
                // NullPointerException here.
                val parentFile = file.parentFile!!
                val path = parentFile.canonicalFile.path
                // One observer per directory, shared by all listeners of that directory
                synchronized(o32.b) {
                    val observers = o32.c
                    var observer = observers[path]
                    if (observer == null) {
                        observer = o32(path)
                        observers[path] = observer
                    }
                    val fileObserver = observer as o32
                    fileObserver.a.add(listener)
                    // Watching starts only when the first listener is added to an observer.
                    if (fileObserver.a.size == 1) {
                        fileObserver.startWatching()
                    }
                }
                // The disposer keeps the path and the listener so that this listener can be
                // detached later.
                disposer = g81(path, 1, listener)
                firstArg = scope
                receiver = disposer
                label = 1
                // Unit is sent to the scope's channel before the step waits for the scope to
                // close.
                if ((scope as mg2).s.f(this, yf3.a) === suspended) {
                    return suspended
                }
            }
            1 -> {
                disposer = receiver as g81
                scope = firstArg as ng2
                gr.P(o1)
            }
            2 -> {
                gr.P(o1)
                return yf3.a
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        // The disposer runs through this block when the scope closes, and label 2 then just
        // returns.
        val onClose = vv0(1, disposer)
        firstArg = null
        receiver = null
        label = 2
        if (df3.b(scope, onClose, this) === suspended) {
            return suspended
        }
        return yf3.a
    }

    private fun storeResult(o1: Any?): Any? {
        val suspended = d60.COROUTINE_SUSPENDED
        val holder: xl2
        val value: Any?
        when (label) {
            0 -> {
                gr.P(o1)
                holder = receiver as xl2
                val source = input as ee2
                // The holder is kept in firstArg across the suspension, and p is written only
                // after the source returns.
                firstArg = holder
                label = 1
                value = source.a(this)
                if (value === suspended) {
                    return suspended
                }
            }
            1 -> {
                holder = firstArg as xl2
                gr.P(o1)
                value = o1
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        holder.p = value
        return yf3.a
    }

    private fun launchOnMain(o1: Any?): Any? {
        val suspended = d60.COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                gr.P(o1)
                val scope = firstArg as c60
                // The block runs on dispatcher mt1.a.t, and this step waits for it to finish.
                val dispatcher = mt1.a.t
                val block = w32(receiver as mm1, scope, input as i41, null)
                label = 1
                if (mh4.A(dispatcher, block, this) === suspended) {
                    return suspended
                }
            }
            1 -> gr.P(o1)
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return yf3.a
    }

    private fun completeDeferred(o1: Any?): Any? {
        val suspended = d60.COROUTINE_SUSPENDED
        val deferred: uz
        val outcome: Any?
        when (label) {
            0 -> {
                gr.P(o1)
                val scope = firstArg as c60
                deferred = receiver as vz
                val block = input as y63
                // Exceptions from the block are caught and turned into an outcome by gr.k, so this
                // step never throws them.
                outcome = try {
                    firstArg = deferred
                    label = 1
                    val value = (block as i41).g(scope, this)
                    if (value === suspended) {
                        return suspended
                    }
                    value
                } catch (e: Throwable) {
                    gr.k(e)
                }
            }
            1 -> {
                deferred = firstArg as uz
                outcome = try {
                    gr.P(o1)
                    o1
                } catch (e: Throwable) {
                    gr.k(e)
                }
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        // The deferred is completed with the plain value when there is no failure, and otherwise
        // with the failure wrapped in yz.
        val failure = vo2.a(outcome)
        val job: mg1 = deferred as vz
        if (failure == null) {
            job.R(outcome)
        } else {
            job.R(yz(failure, false))
        }
        return yf3.a
    }

    @Suppress("UNCHECKED_CAST")
    private fun loadLyricsPacks(o1: Any?): Any? {
        val suspended = d60.COROUTINE_SUSPENDED
        val fragment: ToolsTabFragment
        val installed: Any?
        when (label) {
            0 -> {
                gr.P(o1)
                fragment = receiver as ToolsTabFragment
                val task = ContextTasks(input as Context, null, 3)
                firstArg = fragment
                label = 1
                // The packs are loaded on he0.r. The result must be a Set of String, because it is
                // assigned without a check.
                installed = mh4.A(he0.r, task, this)
                if (installed === suspended) {
                    return suspended
                }
            }
            1 -> {
                fragment = firstArg as ToolsTabFragment
                gr.P(o1)
                installed = o1
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        fragment.lyricsPacksInstalled = installed as Set<String>
        return yf3.a
    }

    private fun syncObservedTables(o1: Any?): Any? {
        val result = yf3.a
        val suspended = d60.COROUTINE_SUSPENDED
        val states: z62
        val lock: ReentrantLock
        when (label) {
            0, 1 -> {
                val connection: uc3
                val inTransaction: Any?
                if (label == 0) {
                    gr.P(o1)
                    connection = firstArg as uc3
                    firstArg = connection
                    label = 1
                    inTransaction = connection.a(this)
                    if (inTransaction === suspended) {
                        return suspended
                    }
                } else {
                    connection = firstArg as uc3
                    gr.P(o1)
                    inTransaction = o1
                }
                // Nothing is synced while connection.a reports true; this return happens before
                // either lock is taken.
                if (inTransaction as Boolean) {
                    return result
                }
                val tracker = input as fe3
                states = tracker.h
                lock = states.e
                // Lock e is taken here and stays held across the suspension at label 2; it is
                // released only at the end of the method, or in a catch block when a step throws.
                lock.lock()
                val changes: Array<y62?>?
                try {
                    // Flag f is true for the whole time a sync is in progress, and every exit path
                    // sets it back to false.
                    states.f = true
                    val stateLock = states.a
                    stateLock.lock()
                    try {
                        // Flag d marks pending observer changes and is cleared once they are read.
                        // Entries of b are observer counts and entries of c are the states last
                        // applied; for b = [2, 0, 1] and c = [true, true, false] the changes are
                        // [NO_OP, REMOVE, ADD].
                        if (states.d) {
                            states.d = false
                            val length = states.b.size
                            val pending = arrayOfNulls<y62>(length)
                            var changed = 0
                            // A table is observed while its observer count is positive
                            for (index in 0 until length) {
                                val observed = states.b[index] > 0L
                                val flags = states.c
                                val change: y62
                                if (observed != flags[index]) {
                                    flags[index] = observed
                                    change = if (observed) y62.ADD else y62.REMOVE
                                    changed = 1
                                } else {
                                    change = y62.NO_OP
                                }
                                pending[index] = change
                            }
                            // Changes stay null when nothing differs, so no write is started and
                            // the lock is released at the end of the method.
                            changes = if (changed == 0) null else pending
                        } else {
                            changes = null
                        }
                    } finally {
                        stateLock.unlock()
                    }
                } catch (e: Throwable) {
                    lock.unlock()
                    throw e
                }
                if (changes != null && changes.isNotEmpty()) {
                    val applied: Any?
                    try {
                        val block = ee3(changes, tracker, connection, null)
                        // States and lock are stored in the fields so that a resume at label 2 can
                        // reset f and unlock.
                        firstArg = states
                        receiver = lock
                        label = 2
                        applied = connection.d(tc3.IMMEDIATE, block, this)
                    } catch (e: Throwable) {
                        states.f = false
                        lock.unlock()
                        throw e
                    }
                    if (applied === suspended) {
                        return suspended
                    }
                }
            }
            2 -> {
                lock = receiver as ReentrantLock
                states = firstArg as z62
                try {
                    gr.P(o1)
                } catch (e: Throwable) {
                    states.f = false
                    lock.unlock()
                    throw e
                }
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        try {
            states.f = false
        } finally {
            lock.unlock()
        }
        return result
    }

    private fun trimVideo(o1: Any?): Any? {
        val activity = input as VideoTrimActivity
        val format = activity.timeFormat
        val suspended = d60.COROUTINE_SUSPENDED
        val session: Any?
        val target: VideoTrimActivity
        when (label) {
            0, 1 -> {
                if (label == 0) {
                    gr.P(o1)
                    // On API 29 the file path is resolved from the content uri first
                    if (Build.VERSION.SDK_INT == 29) {
                        val video = activity.video
                        if (video != null) {
                            val uri = Uri.parse(video.uri)
                            firstArg = video
                            label = 1
                            val path = activity.getPathFromUri(uri, this)
                            if (path === suspended) {
                                return suspended
                            }
                            video.path = path as String?
                        }
                    }
                } else {
                    val video = firstArg as VideoItem
                    gr.P(o1)
                    video.path = o1 as String?
                }
                val context = activity.applicationContext
                val extension = EncodedStrings.decode(6713677429001921843L)
                // The external cache directory must exist; when it is unavailable this line throws
                // NullPointerException.
                val directory = context.externalCacheDir!!.absolutePath + "/videos/"
                val folder = File(directory)
                if (!folder.exists()) {
                    folder.mkdirs()
                }
                // The output name is the current time in milliseconds, so two runs in the same
                // millisecond share a path.
                activity.outputPath = directory + System.currentTimeMillis() + "." + extension
                val command = CommandBuilder()
                command.add(EncodedStrings.decode(6713677446181791027L))
                command.add(format.format(activity.startMs))
                command.add(EncodedStrings.decode(6713677463361660211L))
                command.add(EncodedStrings.decode(6713677519196235059L))
                // The second time value is a duration rather than an end time; a start of 5000 and
                // an end of 12000 give 7000.
                command.add(format.format(activity.endMs - activity.startMs))
                command.add(EncodedStrings.decode(6713677540671071539L))
                command.add(
                    EncodedStrings.decode(6713677544966038835L) +
                        activity.video?.path +
                        EncodedStrings.decode(6713677553555973427L)
                )
                command.add(EncodedStrings.decode(6713677562145908019L))
                command.add(EncodedStrings.decode(6713677596505646387L))
                command.add(EncodedStrings.decode(6713677626570417459L))
                command.add(EncodedStrings.decode(6713677660930155827L))
                command.add(EncodedStrings.decode(6713677673815057715L))
                command.add(EncodedStrings.decode(6713677764009370931L))
                command.add(
                    EncodedStrings.decode(6713677772599305523L) +
                        activity.outputPath +
                        EncodedStrings.decode(6713677781189240115L)
                )
                // The statistics callback is registered before the command runs, so progress is
                // reported from the start.
                FFmpegKitConfig.enableStatisticsCallback(VideoTrimCallbacks(4, activity))
                val arguments = command.build()
                // The activity is kept in receiver so that a resume at label 2 can store the
                // session on it.
                firstArg = null
                receiver = activity
                label = 2
                session = activity.executeCommand(arguments, this)
                if (session === suspended) {
                    return suspended
                }
                target = activity
            }
            2 -> {
                target = receiver as VideoTrimActivity
                gr.P(o1)
                session = o1
            }
            else -> throw IllegalStateException(EncodedStrings.decode(6713678382484661555L))
        }
        target.session = session as eu0
        val finished = activity.session
        // On success the output path is returned with result code -1, the platform's RESULT_OK,
        // and the activity finishes.
        if (fp2.a(finished?.i)) {
            activity.progressDialog.showResult(1, EncodedStrings.decode(6713677918628193587L))
            activity.exitStatus = EncodedStrings.decode(6713677935808062771L)
            val intent = Intent()
            intent.putExtra(EncodedStrings.decode(6713677961577866547L), activity.outputPath)
            activity.setResult(-1, intent)
            activity.finish()
        } else {
            val returnCode = activity.session?.i
            // 255 is the return code of a cancelled session
            if (returnCode != null && returnCode.a == 255) {
                activity.progressDialog.cancel(EncodedStrings.decode(6713678064657081651L))
            } else {
                val dialog = activity.progressDialog
                val message = EncodedStrings.decode(6713678167736296755L)
                val code = activity.session?.i?.a
                dialog.fail(message, code)
            }
            val tag = activity.logTag
            val pattern = EncodedStrings.decode(6713678180621198643L)
            val current = activity.session
            au1.h(
                Log.d(
                    tag,
                    String.format(
                        pattern,
                        current?.h,
                        current?.i,
                        if (current != null) "" else null
                    )
                )
            )
        }
        return yf3.a
    }

    @Suppress("UNCHECKED_CAST")
    private fun trackConstraints(o1: Any?): Any? {
        val spec = receiver as fp3
        val suspended = d60.COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                gr.P(o1)
                val tracker = firstArg as wu
                val controllers = tracker.q
                val matching = ArrayList<Any?>()
                for (controller in controllers) {
                    // Only controllers whose b accepts the spec are tracked, so with no match the
                    // merged flow has no sources.
                    if ((controller as d30).b(spec)) {
                        matching.add(controller)
                    }
                }
                val flows = ArrayList<Any?>(ny.K(matching, 10))
                for (item in matching) {
                    val controller = item as d30
                    val block = kv(controller, null, 5)
                    // Each controller flow gets capacity -2 and suspends the sender when its
                    // buffer is full.
                    flows.add(ht(block, mo0.p, -2, lr.SUSPEND))
                }
                val flowArray = (ly.f0(flows) as List<ny0>).toTypedArray()
                val merged: ny0 = wa0(2, flowArray)
                // A merged flow that is not a b42 is wrapped in jk0 before it is collected.
                val flow: ny0 = if (merged !is b42) jk0(merged) else merged
                val collector = ez0(input as a82, 1, spec)
                label = 1
                if (flow.b(collector, this) === suspended) {
                    return suspended
                }
            }
            1 -> gr.P(o1)
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return yf3.a
    }
}
