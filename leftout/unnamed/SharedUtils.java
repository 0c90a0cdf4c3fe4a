// Left out of the build (README, "Left out"): the parts of the first commit's SharedUtils.java
// that copy library internals the served libraries keep private or lack, which nothing in
// the program calls; kept here as they were, not compiled.

// SharedUtils.java, first commit lines 46-55
    public static final Token FIRST_TOKEN;
    public static final Token SECOND_TOKEN;
    public static final Token THIRD_TOKEN;
    public static final Token FOURTH_TOKEN;
    public static final Token FIFTH_TOKEN;
    public static final Token SIXTH_TOKEN;
    public static final Token SEVENTH_TOKEN;
    public static final Token EIGHTH_TOKEN;
    public static final SharedState SHARED_STATE;

// SharedUtils.java, first commit lines 174-184
    public static final CopyOnWriteMap mergeCopyOnWriteMaps(Object obj, Object obj2) {
        CopyOnWriteMap copyOnWriteMap = (CopyOnWriteMap) obj;
        CopyOnWriteMap copyOnWriteMap2 = (CopyOnWriteMap) obj2;
        // An empty second map returns the first map itself. A non-mutable first map is never
        // written to: it is copied, or replaced when empty, before the merge. A mutable one is
        // updated in place and returned.
        if (!copyOnWriteMap2.isEmpty()) {
            CopyOnWriteMap copyOnWriteMap3 = copyOnWriteMap;
            if (!copyOnWriteMap.mutable) {
                if (copyOnWriteMap.isEmpty()) {
                    copyOnWriteMap3 = new CopyOnWriteMap();

// SharedUtils.java, first commit lines 284-291
            wt cancellableContinuation = new wt(1, LockHolder.intercept(continuation));
            cancellableContinuation.v();
            cj0 unconfined = cj0.q;
            ResumeHandler2 resumeHandler2 = new ResumeHandler2(cancellableContinuation);
            DisposeHandler dh = new DisposeHandler(unconfined, resumeHandler2);
            task.b.f(dh);
            task.p();
            Object u = cancellableContinuation.u();

