// Left out of the build (README, "Left out"): the parts of the first commit's ConvertCoroutine.kt
// that copy library internals the served libraries keep private or lack, which nothing in
// the program calls; kept here as they were, not compiled.

// ConvertCoroutine.kt, first commit lines 329-400
    }

    suspend fun CoroutineScope.resumeInTransaction(
        database: LocalDatabase,
        continuation: Continuation<Any?>,
        block: suspend CoroutineScope.() -> Any?
    ) {
        // This fails if the scope has no ContinuationInterceptor.
        val dispatcher = this.coroutineContext[ContinuationInterceptor]!!
        // The block keeps the caller's dispatcher but carries the transaction marker and the
        // database's transaction thread-local.
        val baseContext = dispatcher + TransactionMarker(dispatcher)
        val transactionContext = baseContext + ThreadLocalContext(baseContext, database.transactionThreadLocal)
        // The continuation is resumed with whatever the block returns.
        continuation.resume(withContext(transactionContext, block))
    }

    suspend fun ChangeSink.collectInvalidations(
        tracker: TableInvalidationTracker,
        tableIds: IntArray,
        tableNames: Array<String>
    ) {
        val states = tracker.observedTables

        // Count the tables as observed; a sync is needed when any count leaves zero
        val shouldSync: Boolean
        states.lock.lock()
        try {
            var added = false
            for (tableId in tableIds) {
                // Post-increment compares the old count, so a sync is flagged only when a table
                // goes from zero to one.
                if (states.counts[tableId]++ == 0L) {
                    states.countsChanged = true
                    added = true
                }
            }
            // A sync also runs when earlier changes or a forced resync are still pending.
            shouldSync = added || states.countsChanged || states.resyncRequired
        } finally {
            states.lock.unlock()
        }

        if (shouldSync) {
            val context = DatabaseContexts.coroutineContextFor(tracker.database, false)
            // Triggers are synced before collection starts, so changes to newly observed tables
            // are caught.
            withContext(context, TriggerSyncTask(tracker, null, 11))
        }

        try {
            tracker.invalidatedTables.collect(TableChangeCollector(ValueRef(), this, tableNames, tableIds))
        } catch (e: Throwable) {
            // Release the tables again once collection ends
            states.lock.lock()
            try {
                for (tableId in tableIds) {
                    // A count dropping from one to zero marks the counts as changed so the next
                    // sync can drop that table.
                    if (states.counts[tableId]-- == 1L) {
                        states.countsChanged = true
                    }
                }
            } finally {
                states.lock.unlock()
            }
            // The rethrow lets cancellation and errors reach the caller after the counts are
            // released.
            throw e
        }
    }
}

