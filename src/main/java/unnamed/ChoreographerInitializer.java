package unnamed;

import android.view.Choreographer;

import kotlin.jvm.functions.Function0;

/**
 * Lazy initialisers of the views' frame timing, one a kind: 5 the pitch roll's Choreographer
 * (the calling thread's).
 */
public final class ChoreographerInitializer implements Function0<Object> {
    public final int kind;

    public ChoreographerInitializer(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        return Choreographer.getInstance();
    }
}
