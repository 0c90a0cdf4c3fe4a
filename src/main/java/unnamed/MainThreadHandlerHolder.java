/*
 * Component built on a host context that creates its handler lazily on the main looper. Its
 * constructor sets up a sampler, a fade-timing listener and a listener host, each pointing back at
 * this object.
 */
package unnamed;

import android.os.Looper;
import android.os.SystemClock;

public final class MainThreadHandlerHolder extends BaseHandlerHolder {
    public ay0 handler;
    public final FadeAnimationListener clock;
    public boolean enabled;
    public final CodedStream sampler;
    public final ListenerHost listener;

    @Override
    public final boolean onInitialize() {
        return false;
    }

    public final void ensureHandler() {
        // The handler is created only on the first call, after checkInitialized, and is bound to
        // the main looper whichever thread calls.
        checkInitialized();
        if (this.handler == null) {
            this.handler = new ay0(Looper.getMainLooper(), 3);
        }
    }

    public MainThreadHandlerHolder(HostContext hostContext) {
        super(hostContext);
        this.enabled = true;
        this.sampler = new CodedStream(this);
        FadeAnimationListener fadeListener = new FadeAnimationListener();
        fadeListener.host = this;
        HostContext context = (HostContext) this.host;
        fadeListener.animator = new FadeAnimator(fadeListener, context, 0);
        // Only a null check: this throws NullPointerException if the context has no clock.
        context.clock.getClass();
        // Start and last times both begin at the same elapsedRealtime reading.
        fadeListener.lastTime = fadeListener.startTime = SystemClock.elapsedRealtime();
        this.clock = fadeListener;
        ListenerHost listenerHost = new ListenerHost();
        listenerHost.owner = this;
        this.listener = listenerHost;
    }
}
