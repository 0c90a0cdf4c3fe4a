/*
 * Owns a working directory, a single-thread executor and at most one cached session tied to an id,
 * all guarded by one lock. close tears everything down once. It marks the object closed, resets
 * the id, advances a process-wide generation and passes it to KaraokeDsp, then clears the cache
 * and deletes the directory. Only after that does it release the session and stop the executor.
 */
package unnamed;

import engine.KaraokeDsp;

import java.io.Closeable;
import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

import kotlin.io.FilesKt;
import kotlin.jvm.internal.Intrinsics;

public final class DenoiseSession
implements Closeable {
    /**
     * Shared by every instance, so closing any session advances the value handed to the native
     * engine.
     */
    public static final AtomicLong GENERATION = new AtomicLong(0L);
    public CachedSession cachedSession;
    public volatile boolean closed;
    /**
     * -1 means no id is current; both the constructor and close set it.
     */
    public volatile long currentId;
    public final AtomicLong counter;
    public final File directory;
    public final ExecutorService executor;
    public final Object lock;

    // Returns the cached session only while it still belongs to the given id
    public final CachedSession getSessionIfCurrent(long l) {
        CachedSession cachedSession;
        synchronized (this.lock) {
            cachedSession = this.cachedSession;
            if (cachedSession == null || cachedSession.id != l || l != this.currentId) {
                cachedSession = null;
            }
        }
        return cachedSession;
    }

    @Override
    public final void close() {
        DenoiseSession denoiseSession = this;
        CachedSession cachedSession = null;
        synchronized (denoiseSession.lock) {
            CachedSession cachedSession2;
            // A second call returns here, which makes close idempotent.
            if (denoiseSession.closed) {
                return;
            }
            denoiseSession.closed = true;
            denoiseSession.currentId = -1L;
            long l = GENERATION.incrementAndGet();
            KaraokeDsp.denoiseSetGeneration(l);
            cachedSession2 = denoiseSession.cachedSession;
            denoiseSession.cachedSession = null;
            cachedSession = cachedSession2;
            FilesKt.deleteRecursively(denoiseSession.directory);
        }
        // The session is released only after the lock is left, so callers of getSessionIfCurrent
        // never wait on release. They already get null because the field was cleared inside the
        // lock.
        if (cachedSession != null) {
            cachedSession.release();
        }
        // shutdownNow interrupts a running task and drops queued ones.
        denoiseSession.executor.shutdownNow();
    }

    public DenoiseSession(File file) {
        ExecutorService executorService = Executors.newSingleThreadExecutor(new NamedThreadFactory(3));
        Intrinsics.checkNotNullExpressionValue(executorService, "newSingleThreadExecutor(...)");
        Intrinsics.checkNotNullParameter(file, "directory");
        this.directory = file;
        this.executor = executorService;
        this.lock = new Object();
        this.counter = new AtomicLong(0L);
        this.currentId = -1L;
    }
}
