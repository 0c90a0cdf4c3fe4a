/*
 * Hands out a value chosen by kind. Kind 0 builds a ComponentRegistrar from a class through its
 * public no-argument constructor, kind 1 returns the stored MediaSource.Factory, and any other
 * kind reads the value held by a ValueHolder at the moment get is called.
 */
package unnamed;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.common.base.Supplier;
import com.google.firebase.components.ComponentRegistrar;

public final class ProviderImpl implements ValueProvider, Supplier {
    public final int kind;
    public final Object source;

    public ProviderImpl(final int kind, final Object source) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0: {
                final Class clazz = (Class) this.source;
                try {
                    return (ComponentRegistrar) clazz.getConstructor((Class[]) null).newInstance((Object[]) null);
                }
                catch (final Exception cause) {
                    // Reflection failures, such as a missing constructor or one that throws, are
                    // rethrown unchecked with the cause kept.
                    throw new IllegalStateException(cause);
                }
            }
            case 1: {
                return (MediaSource.Factory) this.source;
            }
            default: {
                return ((ValueHolder) this.source).value;
            }
        }
    }
}
