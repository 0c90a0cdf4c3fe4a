/*
 * Pairs a Glide ResourceCallback with an Executor so that two instances wrapping equal callbacks
 * are equal and hash alike whatever their executors, which lets a collection find or remove an
 * entry knowing only the callback.
 */
package unnamed;

import com.bumptech.glide.request.ResourceCallback;

import java.util.concurrent.Executor;

/** Key paired with an executor; equality and hashing use the key only. */
public final class TaskKey {
    public final ResourceCallback key;
    public final Executor executor;

    public TaskKey(ResourceCallback key, Executor executor) {
        this.key = key;
        this.executor = executor;
    }

    @Override
    public final boolean equals(Object object) {
        if (object instanceof TaskKey) {
            TaskKey other = (TaskKey) object;
            return this.key.equals(other.key);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.key.hashCode();
    }
}
