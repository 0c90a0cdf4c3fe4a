package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** An action that does nothing (an empty lambda), for dialogs whose dismissal needs no work. */
public final class EmptyAction implements Function0<Unit>, Runnable {
    public final int kind;

    public EmptyAction(int kind) {
        this.kind = kind;
    }

    @Override
    public Unit invoke() {
        return Unit.INSTANCE;
    }

    @Override
    public void run() {
    }
}
