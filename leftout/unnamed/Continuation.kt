// Left out of the build (README, "Left out"): the parts of the first commit's Continuation.kt
// that copy library internals the served libraries keep private or lack, which nothing in
// the program calls; kept here as they were, not compiled.

// Continuation.kt, first commit lines 165-181
            0 -> produceAndEmit(o1)
            1 -> awaitWorkerResult(o1)
            2 -> runInContext(o1)
            3 -> collectStoreData(o1)
            4 -> sendUpdate(o1)
            5 -> renameExportedFile(o1)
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

// Continuation.kt, first commit lines 190-207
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

// Continuation.kt, first commit lines 310-333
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

// Continuation.kt, first commit lines 335-342
        receiver = null
        label = 3
        // A w93 collector is never collected into; its stored throwable p is thrown instead.
        if (collector is w93) {
            throw collector.p
        }
        val collected = data.b(collector, this)
        if (collected === suspended) {

// Continuation.kt, first commit lines 344-399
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

    private fun renameExportedFile(o1: Any?): Any? {
        val newName = input as String
        val file = receiver as ExportedFile
        val activity = firstArg as ExportedFilesActivity
        val suspended = d60.COROUTINE_SUSPENDED
        val renamed: Any?
        when (label) {
            0 -> {
                gr.P(o1)
                val task = FileTasks(file, activity, newName, null)
                label = 1
                renamed = mh4.A(he0.r, task, this)
                if (renamed === suspended) {

// Continuation.kt, first commit lines 401-418
                }
            }
            1 -> {
                gr.P(o1)
                renamed = o1
            }
            2 -> {
                gr.P(o1)
                activity.loadFiles()
                return yf3.a
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        // The exported file list is reloaded whether or not the rename succeeded. On success the
        // repository is first updated with the old title and path and with the new name and path.
        val outcome = renamed as RenameResult
        if (outcome.success) {
            val repository = Repository.exports

// Continuation.kt, first commit lines 463-473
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

// Continuation.kt, first commit lines 486-662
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

// Continuation.kt, first commit lines 696-818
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

// Continuation.kt, first commit lines 840-847
                        }
                    }
                } else {
                    val video = firstArg as VideoItem
                    gr.P(o1)
                    video.path = o1 as String?
                }
                val context = activity.applicationContext

// Continuation.kt, first commit lines 895-903
                    return suspended
                }
                target = activity
            }
            2 -> {
                target = receiver as VideoTrimActivity
                gr.P(o1)
                session = o1
            }

// Continuation.kt, first commit lines 947-986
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

