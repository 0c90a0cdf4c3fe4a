/*
 * Builds on a q base, created with the given context and true, around a pr delegate. Most
 * overrides forward straight to the delegate: k, m, f, g and iterator. Cancellation through j or u
 * reaches the delegate's e before the base t. registerHandler puts a one-shot handler into the
 * delegate's pr.y slot with compare-and-set loops.
 */
package unnamed;

import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class CompletableJobWrapper extends q implements ng2, iv {
    public final pr delegate;

    @Override
    public final void h0(Throwable cause, boolean handled) {
        if (this.delegate.e(cause, false) || handled) {
            return;
        }
        // as.t gets r and the cause only when the delegate's e refuses the cause and handled is
        // false.
        as.t(r, cause);
    }

    @Override
    public final void j(CancellationException cancellationException) {
        if (isCancelled()) {
            return;
        }
        // If no exception is given, one is built as an fg1 from w() and this wrapper.
        if (cancellationException == null) {
            cancellationException = new fg1(w(), null, this);
        }
        u(cancellationException);
    }

    @Override
    public final Object k(Object element) {
        return this.delegate.k(element);
    }

    @Override
    public final Object m(dz continuation) {
        pr channel = this.delegate;
        return pr.B(channel, continuation);
    }

    // Installs a close handler on the channel; runs it at once if the channel has already been closed
    public final void registerHandler(ri1 handler) {
        pr channel = this.delegate;
        AtomicReferenceFieldUpdater updater = pr.y;
        // First tries to claim an empty slot, retrying only while the slot still reads null.
        do {
            if (updater.compareAndSet(channel, null, handler)) {
                return;
            }
        } while (updater.get(channel) == null);
        Object current;
        // If the slot holds the rr.q marker, it is swapped for rr.r and the handler runs at once
        // with the delegate's p() value. Because of the swap it runs only once.
        while (true) {
            current = updater.get(channel);
            hm4 pending = rr.q;
            if (current != pending) {
                break;
            }
            hm4 invoked = rr.r;
            do {
                if (updater.compareAndSet(channel, pending, invoked)) {
                    handler.b(channel.p());
                    return;
                }
            } while (updater.get(channel) == pending);
        }
        // rr.r means an earlier handler has already been invoked. Any other value is a handler
        // still in place. Either way this second registration is refused.
        if (current == rr.r) {
            throw new IllegalStateException("Another handler was already registered and successfully invoked");
        }
        throw new IllegalStateException(("Another handler is already registered: " + current).toString());
    }

    @Override
    public final void u(CancellationException cancellationException) {
        // The delegate gets the cause with flag true before the base t runs.
        this.delegate.e(cancellationException, true);
        t(cancellationException);
    }

    @Override
    public final void i0(Object value) {
        yf3 unit = (yf3) value;
        rt2.l(this.delegate);
    }

    @Override
    public final mr iterator() {
        pr channel = this.delegate;
        channel.getClass();
        return new mr(channel);
    }

    @Override
    public final Object f(x40 clause, Object value) {
        return this.delegate.f(clause, value);
    }

    @Override
    public final Object g() {
        return this.delegate.g();
    }

    public CompletableJobWrapper(t50 context, pr channel) {
        super(context, true);
        this.delegate = channel;
    }
}
