/*
 * Holds an app-wide set of providers, the two caches built from them, and static state for one
 * shared container. The constructor keeps the application context rather than the passed context
 * and routes each of the five providers through LazyFactory.lazy. It hands the same primary and
 * secondary providers to both caches, so the two caches share those sources. getPrimary resolves
 * the primary provider on every call. ensureInitialized creates a PendingInstance only when
 * neither PENDING_INSTANCE nor LockHolder.pendingInstance holds one yet.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.atomic.AtomicReference;

public final class DependencyContainer {
    public static final AtomicReference PENDING_INSTANCE;
    public static final Object LOCK;
    public final FrameCache frameCache;
    public final Provider primaryProvider;
    public final Provider secondaryProvider;
    public static final Provider DEFAULT_PROVIDER;
    public static volatile DependencyContainer instance;
    public final SenaryCache senaryCache;
    public final Provider tertiaryProvider;
    public final Provider quaternaryProvider;
    public final Provider quinaryProvider;
    public final Context appContext;
    public final ProviderLock lock;

    public DependencyContainer(Context context, Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5) {
        this.lock = new ProviderLock(11);
        Context applicationContext = context.getApplicationContext();
        // Each getClass() call throws NullPointerException on a null argument, so a missing
        // context or provider fails here before anything is built.
        applicationContext.getClass();
        provider.getClass();
        provider2.getClass();
        provider3.getClass();
        provider4.getClass();
        provider5.getClass();
        Provider providerP = LazyFactory.lazy(provider);
        Provider providerL = LazyFactory.lazy(provider2);
        // Only the third provider is wrapped in ProviderWrapper before LazyFactory.lazy, and that
        // wrapped form is what SenaryCache receives.
        Provider providerL2 = LazyFactory.lazy(new ProviderWrapper(provider3, 0));
        Provider providerL3 = LazyFactory.lazy(provider4);
        Provider providerL4 = LazyFactory.lazy(provider5);
        this.appContext = applicationContext;
        this.primaryProvider = providerP;
        this.secondaryProvider = providerL;
        this.tertiaryProvider = providerL2;
        this.quaternaryProvider = providerL3;
        this.frameCache = new FrameCache(this.appContext, providerP, providerL3, providerL);
        this.quinaryProvider = providerL4;
        this.senaryCache = new SenaryCache(this.appContext, providerP, providerL2, providerL);
    }

    public final ExecutorDelegate getPrimary() {
        return (ExecutorDelegate) this.primaryProvider.get();
    }

    public static void ensureInitialized() {
        synchronized (LockHolder.lockObject) {
        }
        if (PENDING_INSTANCE.get() == null && LockHolder.pendingInstance == null) {
            LockHolder.pendingInstance = new PendingInstance(4);
        }
    }

    static {
        Provider providerO = LazyFactory.lazy(DefaultValues.provider);
        LOCK = new Object();
        PENDING_INSTANCE = new AtomicReference();
        DEFAULT_PROVIDER = providerO;
        instance = null;
    }
}
