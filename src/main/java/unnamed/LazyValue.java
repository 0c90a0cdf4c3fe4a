/*
 * Provider that calls a wrapped provider on its first get and returns the cached result
 * afterwards.
 */
package unnamed;

import com.google.firebase.inject.Provider;

public final class LazyValue implements Provider {
    /**
     * A sentinel object rather than null marks the unset state, so a null result from the provider
     * is cached too.
     */
    public static final Object UNINITIALIZED = new Object();
    public volatile Provider provider;
    public volatile Object value;

    // Double-checked lazy initialization; the provider is dropped after first use
    @Override
    public final Object get() {
        Object object;
        Object object2 = this.value;
        Object object3 = UNINITIALIZED;
        if (object2 == object3) {
            synchronized (this) {
                object2 = this.value;
                // Checked again under the lock, because another thread may have filled the value
                // while this one waited.
                if (object2 == object3) {
                    this.value = object2 = this.provider.get();
                    this.provider = null;
                }
                object = object2;
            }
            return object;
        }
        return object2;
    }

    public LazyValue(Provider provider) {
        this.value = UNINITIALIZED;
        this.provider = provider;
    }
}
