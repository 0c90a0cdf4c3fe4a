// Left out of the build (README, "Left out"): the parts of the first commit's PoolTask.java
// that copy library internals the served libraries keep private or lack, which nothing in
// the program calls; kept here as they were, not compiled.

// PoolTask.java, first commit lines 54-61
    /**
     * Kind 13 records the throwable as a non-fatal error against the reporter.
     */
    public PoolTask(w60 reporter, Throwable th) {
        kind = 13;
        Map<String, String> map = Collections.EMPTY_MAP;
        target = reporter;
        payload = th;

// PoolTask.java, first commit lines 82-92
        if (i == 0) {
            hz deferred = (hz) target;
            ListenableFuture future = (ListenableFuture) payload;
            // The finally block always calls r(null), whether the source future was cancelled,
            // succeeded or threw.
            try {
                if (future.isCancelled()) {
                    // A is cleared before cancelling so the cancel does not reach back into the
                    // source future.
                    deferred.A = null;
                    deferred.cancel(false);

// PoolTask.java, first commit lines 111-120
        } else if (i == 1) {
            ((hz) target).r((nd1) payload);
        } else if (i == 2) {
            ku2 serialExecutor = (ku2) target;
            Runnable runnable = (Runnable) payload;
            // a() runs in finally so the next queued task is started even if this one throws.
            try {
                runnable.run();
            } finally {
                serialExecutor.a();

// PoolTask.java, first commit lines 127-140
            es0 playerBinding = (es0) playerHolder.r;
            int sdkInt = dh3.a;
            qc0 collector = playerBinding.p.r;
            collector.R(collector.N((qy1) collector.s.t), 1013, new lc0(10));
        } else if (i != 25) {
            if (i == 4) {
                BillingManager billingManager = (BillingManager) target;
                String str = (String) payload;
                // A null token throws instead of sending an acknowledge request.
                if (str != null) {
                    i3 obj = new i3();
                    obj.a = str;
                    billingManager.billingClient.a(obj, new PurchaseAckListener(billingManager, 0, str));
                    return;

// PoolTask.java, first commit lines 142-158
                throw new IllegalArgumentException("Purchase token must be set");
            } else if (i == 5) {
                SaveListener2 saveListener2 = (SaveListener2) target;
                vp billingResult = (vp) payload;
                BillingManager billingManager2 = (BillingManager) saveListener2.manager;
                // Once the manager is released, late setup results are ignored.
                if (!billingManager2.released) {
                    // connecting is cleared before either callback runs, so both callbacks see it
                    // as false.
                    billingManager2.connecting = false;
                    billingResult.toString();
                    // Response code 0 goes to the success path; every other code goes to the
                    // failure path.
                    if (billingResult.a == 0) {
                        billingManager2.onSetupSuccess(billingResult);
                    } else {
                        billingManager2.onSetupFailure(billingResult);

// PoolTask.java, first commit lines 161-173
            } else if (i != 6) {
                boolean positionChanged = true;
                if (i == 7) {
                    zl1 resultCollector = (zl1) target;
                    ei2 result = (ei2) payload;
                    // While b is null, results are buffered in a. After b is set, each result's
                    // value is added to b directly. The lock keeps both lists consistent with the
                    // switch.
                    synchronized (resultCollector) {
                        if (resultCollector.b == null) {
                            resultCollector.a.add(result);
                        } else {
                            resultCollector.b.add(result.get());

// PoolTask.java, first commit lines 182-195
                } else if (i == 9) {
                    ConstraintTrackingWorker constraintTrackingWorker = (ConstraintTrackingWorker) target;
                    ListenableFuture future2 = (ListenableFuture) payload;
                    // Under the worker's lock, a set v completes w with a new po1 instead of tying
                    // it to the delegate's future.
                    synchronized (constraintTrackingWorker.u) {
                        if (constraintTrackingWorker.v) {
                            bw2 future3 = constraintTrackingWorker.w;
                            int level = t30.a;
                            future3.j(new po1());
                        } else {
                            constraintTrackingWorker.w.l(future2);
                        }
                    }

// PoolTask.java, first commit lines 215-387
                            }
                        }
                    }
                } else if (i == 11) {
                    ((r60) target).c((String) payload, Boolean.FALSE);
                } else if (i == 12) {
                    w60 crashReporter = (w60) target;
                    String value = (String) payload;
                    bw0 keyCache = crashReporter.h.d;
                    String sanitized = jl1.a(1024, value);
                    synchronized ((AtomicMarkableReference) keyCache.v) {
                        String current = (String) ((AtomicMarkableReference) keyCache.v).getReference();
                        // An unchanged value returns early, so the mark is not set again and no
                        // write task is scheduled.
                        if (sanitized == null ? current == null : sanitized.equals(current)) {
                            return;
                        }
                        ((AtomicMarkableReference) keyCache.v).set(sanitized, true);
                    }
                    ((h80) ((bp3) keyCache.r).r).a(new fg2(7, keyCache));
                } else if (i == 13) {
                    w60 core = (w60) target;
                    Throwable error = (Throwable) payload;
                    Map<String, String> map = Collections.EMPTY_MAP;
                    r60 crashlyticsController = core.h;
                    Thread thread = Thread.currentThread();
                    long now = System.currentTimeMillis();
                    g80 handler = crashlyticsController.n;
                    // The error is recorded only when there is no handler or its flag is false.
                    if (handler == null || !handler.e.get()) {
                        long timestampSeconds = now / 1000;
                        String sessionId = crashlyticsController.f();
                        // Without a current session id the error is dropped.
                        if (sessionId != null) {
                            jq0 event = new jq0(sessionId, timestampSeconds, map);
                            t00 writer = crashlyticsController.m;
                            writer.v(error, thread, "error", event, false);
                        }
                    }
                } else if (i == 14) {
                    x80 factory = (x80) target;
                    Runnable r = (Runnable) payload;
                    // Priority and strict mode policy are applied to the running thread before the
                    // task starts, so the task runs under both.
                    Process.setThreadPriority(factory.c);
                    StrictMode.ThreadPolicy threadPolicy = factory.d;
                    if (threadPolicy != null) {
                        StrictMode.setThreadPolicy(threadPolicy);
                    }
                    r.run();
                } else if (i == 15) {
                    AudioTrack audioTrack = (AudioTrack) target;
                    d10 releaseSignal = (d10) payload;
                    try {
                        audioTrack.flush();
                        audioTrack.release();
                    } finally {
                        releaseSignal.d();
                        synchronized (yc0.g0) {
                            int remaining = yc0.i0 - 1;
                            yc0.i0 = remaining;
                            // The last release shuts down the shared executor and clears it, so a
                            // later user must create a new one.
                            if (remaining == 0) {
                                yc0.h0.shutdown();
                                yc0.h0 = null;
                            }
                        }
                    }
                } else if (i == 16) {
                    jd0 reference = (jd0) target;
                    s01 format = (s01) payload;
                    kd0 manager = reference.s;
                    // The session is acquired only while p is non-zero and the reference has not
                    // set r.
                    if (manager.p != 0 && !reference.r) {
                        Looper looper = manager.t;
                        reference.q = manager.g(looper, reference.p, format, false);
                        manager.n.add(reference);
                    }
                } else if (i == 17) {
                    yd0 loader = (yd0) target;
                    Uri uri = (Uri) payload;
                    // x is cleared before loading so b(uri) sees the new state.
                    loader.x = false;
                    loader.b(uri);
                } else if (i == 18) {
                    j21.g((View) target, (Rect) payload);
                } else if (i == 19) {
                    ((of0) target).a();
                    // toString is evaluated only when F(2) holds.
                    if (androidx.fragment.app.p.F(2)) {
                        ((androidx.fragment.app.v) payload).toString();
                    }
                } else if (i == 20) {
                    Callable callable = (Callable) target;
                    v1 future4 = (dh0) ((x44) payload).q;
                    try {
                        // The call's result or its Exception completes the future. Errors are not
                        // caught here.
                        future4.k(callable.call());
                    } catch (Exception e2) {
                        future4.l(e2);
                    }
                } else if (i == 21) {
                    hs0 playbackState = (hs0) target;
                    ks0 playbackUpdate = (ks0) payload;
                    // G counts outstanding updates. Flags from each update are accumulated, and
                    // the update is applied only when the count reaches zero.
                    int pending = playbackState.G - playbackUpdate.c;
                    playbackState.G = pending;
                    if (playbackUpdate.d) {
                        playbackState.H = playbackUpdate.e;
                        playbackState.I = true;
                    }
                    if (playbackUpdate.f) {
                        playbackState.J = playbackUpdate.g;
                    }
                    if (pending == 0) {
                        ta3 timeline = playbackUpdate.b.a;
                        // When the timeline turns empty, the masked index and position are reset.
                        if (!playbackState.h0.a.p() && timeline.p()) {
                            playbackState.i0 = -1;
                            playbackState.j0 = 0L;
                        }
                        if (!timeline.p()) {
                            List timelines = Arrays.asList(((vd2) timeline).w);
                            // The nested timelines must match the holders one-to-one before each
                            // holder is updated.
                            wp3.e(timelines.size() == playbackState.o.size());
                            for (int index = 0; index < timelines.size(); index++) {
                                ((gs0) playbackState.o.get(index)).b = (ta3) timelines.get(index);
                            }
                        }
                        boolean discontinuity = playbackState.I;
                        // This is Long.MIN_VALUE + 1. It is passed on unchanged when no new
                        // position is reported.
                        long positionMs = -9223372036854775807L;
                        if (discontinuity) {
                            // A discontinuity at the same period and same requested position is
                            // not reported as a position change.
                            if (playbackUpdate.b.b.equals(playbackState.h0.b) && playbackUpdate.b.d == playbackState.h0.r) {
                                positionChanged = false;
                            }
                            if (positionChanged) {
                                if (timeline.p() || playbackUpdate.b.b.a()) {
                                    positionMs = playbackUpdate.b.d;
                                } else {
                                    xc2 playbackInfo = playbackUpdate.b;
                                    ly1 periodId = playbackInfo.b;
                                    long requestedPosition = playbackInfo.d;
                                    timeline.g(periodId.a, playbackState.n);
                                    // The position is made relative to the window by adding the
                                    // period offset. For example, a request of 2000 in a period
                                    // with offset 500 gives 2500.
                                    positionMs = requestedPosition + playbackState.n.t;
                                }
                            }
                        } else {
                            positionChanged = false;
                        }
                        // The discontinuity flag is cleared only once the batch is applied, so it
                        // survives across partial updates.
                        playbackState.I = false;
                        playbackState.m0(playbackUpdate.b, 1, playbackState.J, positionChanged, playbackState.H, positionMs, -1, false);
                    }
                } else if (i == 22) {
                    ExportedFilesActivity exportedFilesActivity = (ExportedFilesActivity) target;
                    List list = (List) payload;
                    int initialState = ExportedFilesActivity.INITIAL_STATE;
                    mh4.n(f61.k(exportedFilesActivity), null, new ExportedFilesListUpdate(list, exportedFilesActivity, null), 3);
                } else if (i == 23) {
                    ((wt) target).F((h81) payload);

// PoolTask.java, first commit lines 463-482
                    }
                }
            } else {
                oa2 resultHolder = (oa2) target;
                ei2 provider = (ei2) payload;
                // b holds the sentinel d until provided, so a second call throws.
                if (resultHolder.b != oa2.d) {
                    throw new IllegalStateException("provide() can be called only once.");
                }
                mg0 callback;
                // The callback is taken and cleared under the lock, then invoked outside it, so it
                // runs only once and not while the lock is held.
                synchronized (resultHolder) {
                    callback = resultHolder.a;
                    resultHolder.a = null;
                    resultHolder.b = provider;
                }
                callback.c(provider);
            }
        } else {

