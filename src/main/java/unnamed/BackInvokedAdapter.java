/*
 * Routes a system back invocation to a handler chosen by kind: 0 calls onBackPressed on a
 * CompatActivityDelegate, 1 calls handleOnBackPressed on a BackHandler, 2 calls handleBackInvoked
 * on a CallableTask, and any other value runs target as a Runnable.
 */
package unnamed;

import android.window.OnBackInvokedCallback;

public final class BackInvokedAdapter implements OnBackInvokedCallback {
    public final Object target;
    public final int kind;

    public BackInvokedAdapter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public final void onBackInvoked() {
        // target must have the type that kind selects, or the cast throws ClassCastException when
        // back is invoked.
        switch (this.kind) {
            case 0:
                ((CompatActivityDelegate) this.target).onBackPressed();
                break;
            case 1:
                ((BackHandler) this.target).handleOnBackPressed();
                break;
            case 2:
                ((CallableTask) this.target).handleBackInvoked();
                break;
            default:
                ((Runnable) this.target).run();
                break;
        }
    }
}
