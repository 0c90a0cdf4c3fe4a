// Left out of the build (README, "Left out"): the parts of the first commit's CoroutineTasks.kt
// that copy library internals the served libraries keep private or lack, which nothing in
// the program calls; kept here as they were, not compiled.

// CoroutineTasks.kt, first commit lines 55-67
    // Registers a listener on the tracker and keeps it until the producer closes.
    suspend fun trackConstraint(controller: d30, scope: ng2) {
        // The listener pairs the controller with the scope, and it is added to the tracker's set
        // inside a block synchronized on tracker.c, so the add and the size check below run as one
        // step.
        val listener = c30(controller, scope)
        val tracker = controller.a
        synchronized(tracker.c) {
            // add returns false for a listener already in the set, which skips the setup below for
            // a duplicate.
            if (tracker.d.add(listener)) {
                // Only the first listener, when the set size goes from 0 to 1, stores tracker.a()
                // into e and calls c(); later listeners reuse that state.
                if (tracker.d.size == 1) {
                    tracker.e = tracker.a()
                    kn0.H()
                    tracker.c()

// CoroutineTasks.kt, first commit lines 183-192
        settings.b()
        // Resolution order: settings.a's value first, then settings.b's, and true when both are
        // null, so with no setting at all the listener is registered.
        val enabled = settings.a.a() ?: settings.b.a() ?: true
        if (!enabled) {
            au1.h(Log.d("FirebaseSessions", "Sessions SDK disabled. Not listening to lifecycle events."))
        } else {
            val app = sessions.a
            val listener = tw0(5)
            app.a()
            app.j.add(listener)

// CoroutineTasks.kt, first commit lines 211-230
        editing.set(true)
        // The finally resets editing to false even when the update throws or is cancelled.
        try {
            // The update block applies the g90-wrapped transform through updatePreferences, and
            // the stored result is cast to z32.
            return storage.c.b { current: z32 -> updatePreferences(g90(transform, null), current) } as z32
        } finally {
            editing.set(false)
        }
    }

    suspend fun readPreference(storage: cg1, key: df2): Any? {
        // A null read from storage returns null before any key lookup.
        val preferences = sv3.n(storage.c.a.a()) as z32? ?: return null
        var value = preferences.a[key]
        // Byte arrays are returned as a copy, so a caller writing into the result does not change
        // the array held in the preferences map.
        if (value is ByteArray) {
            value = value.copyOf()
        }
        return value
    }

    suspend fun processItem(context: Context, item: GroupItem) {

// CoroutineTasks.kt, first commit lines 265-276
        durationText.text = activity.timeFormat.format(soundFile.durationMs / 1000L)

        // The preview player is stored on the activity and gets the activity as its listener
        // before any media source is built.
        val preview = PreviewPlayer()
        activity.previewPlayer = preview
        preview.listener = activity
        val uriString = activity.track?.fileUri
        val player = preview.player
        val clipping = qx1()
        val drm = tx1()
        val streamKeys = Collections.EMPTY_LIST
        val subtitles = em2.t
        val requestMetadata = yx1.r

// CoroutineTasks.kt, first commit lines 278-371
        val app: SplitterApp = rp4.k()
        val dataSourceFactory = zo3(app)
        val extractors = sd0()
        val extractorsFactory = jh2(0, extractors)
        val lock = Any()
        val errorPolicy = tr0(1)
        // The condition passed to wp3.e holds only when drm.e is null or drm.d is set.
        wp3.e(drm.e as Uri? == null || drm.d as UUID? != null)
        // localConfig exists only when uri is non-null, and it carries a DRM entry only when drm.d
        // is non-null.
        val localConfig = if (uri != null) {
            xx1(uri, null, if (drm.d as UUID? != null) ux1(drm) else null, null, streamKeys, null, subtitles, null)
        } else {
            null
        }
        val mediaItem = by1(
            "", sx1(clipping), localConfig,
            wx1(-9223372036854775807L, -9223372036854775807L, -9223372036854775807L, -3.4028235E38F, -3.4028235E38F),
            ey1.X, requestMetadata
        )
        // With a null uri, localConfig is null and this line throws NullPointerException.
        localConfig!!
        val drmConfig = mediaItem.q!!.r
        // A session manager from bp3.m is built only when the item has a DRM configuration and
        // dh3.a is at least 18; otherwise sl0.a is used.
        val drmSessionManager: sl0 = if (drmConfig != null && dh3.a >= 18) {
            synchronized(lock) {
                bp3.m(drmConfig)
            }
        } else {
            sl0.a
        }
        val source = lh2(mediaItem, dataSourceFactory, extractorsFactory, drmSessionManager, errorPolicy, 1048576)
        player.U()
        val playerImpl = player.b
        playerImpl.o0()
        // The single source is passed to g0 as a one-element list, and b() and d(true) are called
        // only after it is set.
        val sources = Collections.singletonList(source)
        playerImpl.o0()
        playerImpl.g0(sources)
        player.b()
        player.d(true)
    }

    suspend fun invokeWithParams(block: suspend (wb2) -> Any?, params: wb2): Any? {
        return block(params)
    }

    suspend fun updateAndFreeze(block: suspend (z32) -> Any?, current: z32): z32 {
        // The block's result must be a z32; its AtomicBoolean at b.q is set to true after the
        // block returns, and that same object is returned.
        val preferences = block(current) as z32
        (preferences.b.q as AtomicBoolean).set(true)
        return preferences
    }

    suspend fun updatePreferences(transform: suspend (z32) -> Any?, current: z32): z32 {
        // transform receives a new z32 built from au1.M(current.a()) with false, and that object
        // is returned whatever transform itself returns.
        val preferences = z32(au1.M(current.a()), false)
        transform(preferences)
        return preferences
    }

    suspend fun parseSessionConfigs(settings: sm2, config: JSONObject) {
        var sessionsEnabled: Boolean? = null
        var samplingRate: Double? = null
        var sessionTimeoutSeconds: Int? = null
        var cacheDuration: Int? = null
        // Without an app_quality object all four values stay null, and an entry is still written
        // with the default duration.
        if (config.has("app_quality")) {
            val sessionData = config.get("app_quality") as JSONObject
            // Only JSONException is caught. Values read before the failing key are kept and later
            // ones stay null; for example, failing at sampling_rate leaves sessionsEnabled set and
            // the other three null.
            try {
                sessionsEnabled = if (sessionData.has("sessions_enabled"))
                    sessionData.get("sessions_enabled") as Boolean
                else null
                samplingRate = if (sessionData.has("sampling_rate"))
                    sessionData.get("sampling_rate") as Double
                else
                    null
                sessionTimeoutSeconds = if (sessionData.has("session_timeout_seconds"))
                    sessionData.get("session_timeout_seconds") as Int
                else
                    null
                if (sessionData.has("cache_duration")) {
                    cacheDuration = sessionData.get("cache_duration") as Int
                }
            } catch (e: JSONException) {
                au1.h(Log.e("FirebaseSessions", "Error parsing the configs remotely fetched: ", e))
            }
        }
        val cache = settings.e
        // cacheDuration falls back to sm2.g when the key is absent.
        val duration = cacheDuration ?: sm2.g
        // The fetch time from settings.a.a().c is stored in one su2 together with the parsed
        // values.
        val fetchTime = settings.a.a().c
        cache.c(su2(sessionsEnabled, samplingRate, sessionTimeoutSeconds, duration, fetchTime))
    }

    suspend fun runInScope(block: suspend (CoroutineScope) -> Any?, scope: CoroutineScope) {
        block(scope)
    }

// CoroutineTasks.kt, first commit lines 376-389
            activity.binding.waveformView.setPeaks(peaks)
        }
    }

    suspend fun runInTransaction(scope: CoroutineScope, block: suspend () -> Any?): Any? {
        // The block runs only when the context holds an element under sc3.q; otherwise it throws
        // before calling block.
        if (scope.coroutineContext[sc3.q] == null) {
            throw IllegalStateException("Expected a TransactionElement in the CoroutineContext but none was found.")
        }
        return block()
    }

    suspend fun toastOnFailure(context: Context, group: ItemGroup) {
        val ok = withContext(Dispatchers.IO, BatchItemsTask(group.items, context, null)) as Boolean

// CoroutineTasks.kt, first commit lines 392-526
        }
    }

    // Falls back to a locally generated session when the regular update fails.
    suspend fun generateSessionWithFallback(generator: ay2, state: vu2) {
        try {
            // Any Exception from the regular update leads here. The fallback runs only when
            // generator.e(state) is true; otherwise the exception is dropped.
            generator.e.b(yx2(generator, null, 1))
        } catch (e: Exception) {
            if (generator.e(state)) {
                val session = generator.b.a(state.a)
                generator.h = vu2.a(state, session, null, null, 4)
                val lifecycle = generator.c as gv2
                // launch does not wait, so this method goes on to ay2.a with FALLBACK while the
                // ev2 block runs in a new scope on lifecycle.e.
                CoroutineScope(lifecycle.e).launch(block = ev2(lifecycle, session, null))
                ay2.a(generator, session.a, xx2.FALLBACK)
            }
        }
    }

    // Hands received elements to the task's block until its counter reaches zero.
    suspend fun drainChannel(task: t73) {
        // The counter is the number of elements still to hand over; it must be positive on entry.
        val counter = (task.t as n52).q as AtomicInteger
        if (counter.get() <= 0) {
            throw IllegalStateException("Check failed.")
        }
        while (true) {
            w84.o((task.q as CoroutineScope).coroutineContext)
            val block = task.r as suspend (Any?) -> Any?
            val channel = task.s as pr
            val element = receive(channel)
            block(element)
            // Each element counts down by one. A counter of 3 hands three elements to the block
            // and then returns.
            if (counter.decrementAndGet() == 0) {
                return
            }
        }
    }

    private suspend fun receive(channel: pr): Any? {
        var segment = pr.v.get(channel) as rv
        while (!channel.v()) {
            // Each attempt claims the next receive index atomically and splits it into segment id
            // and slot by rr.b; if rr.b were 32, index 70 would map to segment 2, slot 6.
            val index = pr.r.getAndIncrement(channel)
            val segmentId = index / rr.b
            val slot = (index % rr.b).toInt()
            if (segment.c != segmentId) {
                // When the cached segment has another id, channel.o finds the right one; a null
                // result restarts the loop with a fresh index.
                segment = channel.o(segmentId, segment) ?: continue
            }
            // With no waiter, rr.m is rejected, rr.o moves on to the next index, rr.n switches to
            // the suspending path, and any other result is the element.
            val result = channel.G(segment, slot, index, null)
            if (result === rr.m) {
                throw IllegalStateException("unexpected")
            }
            if (result !== rr.o) {
                if (result === rr.n) {
                    return receiveSuspending(channel, segment, slot, index)
                }
                segment.a()
                return result
            }
            // A skipped slot calls segment.a() only when its index is below channel.s().
            if (index < channel.s()) {
                segment.a()
            }
        }
        // The loop ends only when channel.v() is true, and then the exception from channel.q() is
        // thrown.
        throw channel.q()
    }

    // Waits for an element once the buffer turned out to be empty.
    private suspend fun receiveSuspending(channel: pr, firstSegment: rv, firstSlot: Int, firstIndex: Long): Any? =
        suspendCancellableCoroutine { continuation ->
            val waiter = continuation as wt
            // The first claimed slot is tried again, now with the waiter. rr.m parks the waiter
            // there through waiter.a and leaves the coroutine suspended.
            val result = channel.G(firstSegment, firstSlot, firstIndex, waiter)
            if (result === rr.m) {
                waiter.a(firstSegment, firstSlot)
                return@suspendCancellableCoroutine
            }
            if (result !== rr.o) {
                firstSegment.a()
                // A value found right away resumes the waiter through h after segment.a().
                waiter.h(result, null)
                return@suspendCancellableCoroutine
            }
            if (firstIndex < channel.s()) {
                firstSegment.a()
            }
            // The waiter then claims fresh indices the same way receive does, passing itself on
            // each try.
            var segment = pr.v.get(channel) as rv
            while (true) {
                if (channel.v()) {
                    // On a closed channel the continuation resumes with channel.q() as a failure
                    // instead of throwing it.
                    continuation.resumeWith(Result.failure(channel.q()))
                    return@suspendCancellableCoroutine
                }
                val index = pr.r.getAndIncrement(channel)
                val segmentId = index / rr.b
                val slot = (index % rr.b).toInt()
                if (segment.c != segmentId) {
                    segment = channel.o(segmentId, segment) ?: continue
                }
                val next = channel.G(segment, slot, index, waiter)
                if (next === rr.m) {
                    waiter.a(segment, slot)
                    return@suspendCancellableCoroutine
                }
                if (next === rr.o) {
                    if (index < channel.s()) {
                        segment.a()
                    }
                    continue
                }
                if (next === rr.n) {
                    // rr.n is rejected here because a waiter is always passed on this path.
                    throw IllegalStateException("unexpected")
                }
                segment.a()
                waiter.h(next, null)
                return@suspendCancellableCoroutine
            }
        }
}

