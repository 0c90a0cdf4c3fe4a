/*
 * Base for Runnable tasks owned by a TaskHost. When the host is disabled, run skips execute and
 * calls onFinished. Otherwise run calls execute, and any Exception goes to the host's handleError
 * with false and the retryOnError setting before onFinished is called.
 */
package unnamed;

import android.os.SystemClock;

import java.util.Objects;

public abstract class ScheduledTask implements Runnable {
    public final boolean retryOnError;
    public final TaskHost owner;
    public final long createdAtElapsed;
    public final long createdAtMillis;

    public ScheduledTask(TaskHost owner, boolean retryOnError) {
        Objects.requireNonNull(owner);
        this.owner = owner;
        // Both the wall-clock and the elapsed-realtime stamps are taken at construction, not when
        // run starts.
        this.createdAtMillis = System.currentTimeMillis();
        this.createdAtElapsed = SystemClock.elapsedRealtime();
        this.retryOnError = retryOnError;
    }

    public abstract void execute();

    public void onFinished() {
    }

    @Override // java.lang.Runnable
    public final void run() {
        TaskHost taskHost = this.owner;
        if (taskHost.disabled) {
            onFinished();
            return;
        }
        try {
            execute();
        } catch (Exception e) {
            taskHost.handleError(e, false, this.retryOnError);
            onFinished();
        }
    }
}
