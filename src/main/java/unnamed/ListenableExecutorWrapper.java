/*
 * Turns a ScheduledExecutorService into an executor whose submitted and scheduled work is wrapped
 * in this package's future types. Submissions go through AbstractExecutorService, which asks
 * newTaskFor for a CallableFutureTask and hands it to execute, and execute passes it straight to
 * the delegate. The scheduling methods wrap the work themselves, schedule it on the same delegate
 * and pair the wrapper with the returned ScheduledFuture. Shutdown, termination queries and close
 * all act on the delegate.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.List;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.Future;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class ListenableExecutorWrapper extends AbstractExecutorService implements ExecutorDelegate, ExecutorService, AutoCloseable {

    public final ScheduledExecutorService delegate;
    public final ScheduledExecutorService scheduler;

    public ListenableExecutorWrapper(ScheduledExecutorService delegate) {
        // Fails with NullPointerException on a null delegate before any field is set.
        delegate.getClass();
        this.delegate = delegate;
        // delegate and scheduler always refer to the same object.
        this.scheduler = delegate;
    }

    public final ListenableFuture submitListenable(Task task) {
        // The result is whatever newTaskFor built, a CallableFutureTask, so this cast succeeds
        // only if that class is a ListenableFuture. The other submit overloads rely on the same
        // cast.
        return (ListenableFuture) super.submit(task);
    }

    @Override
    public final boolean awaitTermination(long timeout, TimeUnit unit) throws InterruptedException {
        return delegate.awaitTermination(timeout, unit);
    }

    @Override
    public final void close() {
        ForkJoinPool commonPool = ForkJoinPool.commonPool();
        ScheduledExecutorService scheduledExecutorService = this.delegate;
        // The common pool is never shut down or waited on here; close returns at once for it.
        if (scheduledExecutorService == commonPool) {
            return;
        }
        boolean isTerminated = scheduledExecutorService.isTerminated();
        if (isTerminated) {
            return;
        }
        shutdown();
        boolean interrupted = false;
        // Waits in one-day steps until the delegate terminates. The first interrupt escalates to
        // shutdownNow, later interrupts are absorbed, and the loop keeps waiting either way.
        while (!isTerminated) {
            try {
                isTerminated = scheduledExecutorService.awaitTermination(1L, TimeUnit.DAYS);
            } catch (InterruptedException unused) {
                if (!interrupted) {
                    shutdownNow();
                    interrupted = true;
                }
            }
        }
        // Restores the interrupt status swallowed inside the loop, so callers still see it.
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public final void execute(Runnable runnable) {
        // Runnables passed here directly are not wrapped; only the submit and schedule paths
        // create task wrappers.
        delegate.execute(runnable);
    }

    @Override
    public final boolean isShutdown() {
        return delegate.isShutdown();
    }

    @Override
    public final boolean isTerminated() {
        return delegate.isTerminated();
    }

    @Override
    public final RunnableFuture newTaskFor(Callable callable) {
        return new CallableFutureTask(callable);
    }

    @Override
    public final ScheduledFuture schedule(Callable callable, long j, TimeUnit timeUnit) {
        CallableFutureTask futureTask = new CallableFutureTask(callable);
        // For example, schedule(c, 5, SECONDS) runs the CallableFutureTask on the delegate after 5
        // seconds. The returned wrapper holds both that task and the delegate's ScheduledFuture.
        return new ScheduledFutureWrapper(futureTask, this.scheduler.schedule(futureTask, j, timeUnit));
    }

    @Override
    public final ScheduledFuture scheduleAtFixedRate(Runnable runnable, long j, long j2, TimeUnit timeUnit) {
        RunnableTask runnableTask = new RunnableTask(runnable);
        // Every periodic run executes this same RunnableTask instance.
        return new ScheduledFutureWrapper(runnableTask, this.scheduler.scheduleAtFixedRate(runnableTask, j, j2, timeUnit));
    }

    @Override
    public final ScheduledFuture scheduleWithFixedDelay(Runnable runnable, long j, long j2, TimeUnit timeUnit) {
        RunnableTask runnableTask = new RunnableTask(runnable);
        return new ScheduledFutureWrapper(runnableTask, this.scheduler.scheduleWithFixedDelay(runnableTask, j, j2, timeUnit));
    }

    @Override
    public final void shutdown() {
        delegate.shutdown();
    }

    @Override
    public final List shutdownNow() {
        return delegate.shutdownNow();
    }

    @Override
    public final Future submit(Runnable runnable) {
        return (ListenableFuture) super.submit(runnable);
    }

    @Override
    public final String toString() {
        String abstractExecutorService = super.toString();
        ScheduledExecutorService scheduledExecutorService = this.delegate;
        String delegateText = String.valueOf(scheduledExecutorService);
        // Capacity is only a size hint. The text is the inherited description followed by the
        // delegate's text in brackets, so "E@1f" and "D" give "E@1f[D]".
        int capacity = delegateText.length() + StringSizes.lengthPlus(2, abstractExecutorService);
        StringBuilder sb = new StringBuilder(capacity);
        sb.append(abstractExecutorService);
        sb.append("[");
        sb.append(delegateText);
        sb.append("]");
        return sb.toString();
    }

    @Override
    public final RunnableFuture newTaskFor(Runnable runnable, Object obj) {
        // Executors.callable makes the runnable return obj on success, so runnable submissions
        // also become CallableFutureTask.
        return new CallableFutureTask(Executors.callable(runnable, obj));
    }

    @Override
    public final Future submit(Runnable runnable, Object obj) {
        return (ListenableFuture) super.submit(runnable, obj);
    }

    @Override
    public final Future submit(Callable callable) {
        return (ListenableFuture) super.submit(callable);
    }

    @Override
    public final ScheduledFuture schedule(Runnable runnable, long j, TimeUnit timeUnit) {
        // Uses a null result, so the future's value after completion is null.
        CallableFutureTask futureTask = new CallableFutureTask(Executors.callable(runnable, null));
        return new ScheduledFutureWrapper(futureTask, this.scheduler.schedule(futureTask, j, timeUnit));
    }
}
