/*
 * Stand-in for Firebase Remote Config's initialization step (firebase-config is not served): once
 * both stores have loaded, the config counts as initialized; the result says whether the
 * activated store holds any values.
 */
package unnamed;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import java.util.List;
import java.util.Map;

public final class InitContinuation implements Continuation<List<Task<?>>, Boolean> {
    public final RemoteConfig config;
    public final Task primary;
    public final Task secondary;
    public final int kind;

    public InitContinuation(RemoteConfig config, Task primary, Task secondary, int kind) {
        this.config = config;
        this.primary = primary;
        this.secondary = secondary;
        this.kind = kind;
    }

    @Override
    public Boolean then(Task<List<Task<?>>> all) {
        config.initialized = true;
        return secondary.isSuccessful() && !((Map<?, ?>) secondary.getResult()).isEmpty();
    }
}
