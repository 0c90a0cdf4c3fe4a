// Left out of the build (README, "Left out"): the parts of the first commit's SuspendTask.kt
// that copy library internals the served libraries keep private or lack, which nothing in
// the program calls; kept here as they were, not compiled.

// SuspendTask.kt, first commit lines 201-211
                val files = receiver as List<*>
                /**
                 * The receiver must be a List and input an ExportedFilesActivity, or these casts
                 * throw ClassCastException; each list item is then cast to ExportedFile one by
                 * one.
                 */
                val activity = input as ExportedFilesActivity
                val deleted = ArrayList<Any?>()
                for (item in files) {
                    val file = item as ExportedFile
                    val removed = try {
                        // A null uri becomes an empty location; when the location does not pass
                        // the "content" prefix check, a non-null file.path replaces it, and a null
                        // path leaves it unchanged.
                        var location: String = file.uri ?: ""
                        if (!StringUtils.startsWith(location, "content", false)) {
                            val path = file.path
                            if (path != null) {
                                location = path

// SuspendTask.kt, first commit lines 241-251
                    val state = ThreadState()
                    // A context without a job under JobKeys.JOB throws IllegalStateException
                    // before anything is registered on the job.
                    val job = context.get(JobKeys.JOB) as TimedJob?
                        ?: throw IllegalStateException("Current context doesn't contain Job in it: $context")
                    // The handle returned for the completion registration is stored on state
                    // before the loop below starts reading state's flag.
                    state.cancelHandle = CoroutineUtils2.invokeOnCompletion(job, true, state)
                    val updater = ThreadState.STATE
                    // The flag is read through updater; 0 ends this check, while any nonzero value
                    // other than 2 or 3 goes to invalidState and then throws NullPointerException.
                    while (true) {
                        val current = updater.get(state)
                        if (current != 0) {
                            if (current != 2 && current != 3) {
                                ThreadState.invalidState(current)
                                throw NullPointerException()

// SuspendTask.kt, first commit lines 339-391
            }
            7 -> {
                AppHelpers.throwOnFailure(result)
                val obj = receiver as CoroutineScope
                val owner = input as LifecycleOwner2
                val lifecycle = owner.lifecycle
                // Owner is added as an observer only when the state is ordered at or after
                // INITIALIZED; an earlier state cancels the scope's context instead.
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
                // Both launches below share this lock, the two counters and merged, so their pages
                // land in one list; they differ only in the final argument, 0 or 1.
                val lock = AsyncLock()
                val merged = Ref()
                // Merged starts empty, so the first page merged becomes the whole list.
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
                // Value starts as the interceptor and is replaced by the runBlocking result when
                // the loop body completes.
                var value: Any? = interceptor
                val deferred = Deferreds.create()
                val start = StartMode.UNDISPATCHED
                val block = input as SuspendLambda2
                val task = ForwardingTask(deferred, block as BinaryFunction, null)
                val combined = IntentUtils.combineContexts(EmptyTaskContext.INSTANCE, interceptor, true)
                val defaultDispatcher = Dispatchers2.DEFAULT
                // The default dispatcher is added only when combined is not already it and holds
                // no element under key; otherwise combined is used as it is.
                val taskContext = if (combined !== defaultDispatcher && combined.get(key) == null) {
                    combined.plus(defaultDispatcher)
                } else {
                    combined
                }
                val coroutine: AbstractTask = StandaloneTask(taskContext, true)
                coroutine.start(start, coroutine, task)
                // keep waiting on this thread until the started task has completed
                while (!deferred.isDone()) {

// SuspendTask.kt, first commit lines 393-410
                        value = CoroutineBuilders.runBlocking(interceptor, AwaitTask(deferred, null, 8))
                    } catch (e: InterruptedException) {
                        // An interrupt while blocked starts another wait instead of propagating.
                        continue
                    }
                    return value
                }
                // Reached only when deferred is already done before the loop, so its value is
                // returned without blocking.
                return deferred.completedValue()
            }
            11 -> {
                AppHelpers.throwOnFailure(result)
                // Every component key must be a NamedEntity, or the cast throws
                // ClassCastException.
                val componentNames = (receiver as SessionInfo).components().keys.map { (it as NamedEntity).name }
                val required = input as Set<*>
                // The sentinel set returns true at once, without comparing any names.
                if (required === SentinelSet.instance) {
                    return true
                }
                // true when a required name is missing
                return required.any { !componentNames.contains(it as String) }
            }

// SuspendTask.kt, first commit lines 531-644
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
            // A PageMergeContinuation whose label has the sign bit set is being resumed; clearing
            // the bit recovers the step, so Int.MIN_VALUE + 1 becomes 1. Any other continuation
            // gets a fresh frame at step 0.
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
                    // Any Throwable from the loader is turned into a failure value, so a failed
                    // load yields a null page instead of escaping.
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
                    // A suspended lock makes this call return COROUTINE_SUSPENDED, and the body
                    // continues later through label 1.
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
                // Label 2 is the resumption after a suspended send; the lock is released whether
                // that send failed or not.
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
                // Every page counts as completed, and a null page also counts as failed. Example:
                // the first load fails (1 completed, 1 failed, flag true), then the second
                // succeeds (2 completed, 1 failed, flag false), so the flag is true only while
                // every page so far has failed.
                completedCount.value++
                if (page == null) {
                    // CheckCount receives the failed count as it was before the increment.
                    CollectionUtils.checkCount(failedCount.value++)
                } else {
                    // Merged is replaced by a new concatenated list rather than appended in place.
                    mergedItems.value = CollectionUtils.plus(mergedItems.value as List<*>, page)
                }
                val event = MergedPage(mergedItems.value as List<*>, failedCount.value == completedCount.value)
                // All fields but lock and intState are cleared, since only the unlock in label 2
                // still needs them.
                frame.listener = null
                frame.completed = null
                frame.failed = null
                frame.merged = null
                frame.page = null
                frame.lock = heldLock
                frame.intState = lockState
                frame.label = 2
                // A suspended send returns here, leaving the lock held until label 2 releases it.
                if ((scope as CompositeListenerImpl).channel.send(frame, event) === suspended) {
                    return suspended
                }
            } catch (e: Throwable) {
                // Any failure while merging or sending releases the lock before it is rethrown.
                heldLock.unlock(null)
                throw e
            }
            // Send finished without suspending, so the lock is released here instead of in label
            // 2.
            heldLock.unlock(null)
            return Unit
        }
    }
}

