package unnamed;

import android.os.Handler;

/** Stand-in for HandlerRunner, the runner of the library copy MainThreadHolder (which nothing in the program calls): its handler and enabled flag. */
public final class HandlerRunner {
    public final Handler handler;
    public boolean enabled;

    public HandlerRunner(Handler handler) {
        this.handler = handler;
    }
}
