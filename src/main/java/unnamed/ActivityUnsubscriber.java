/*
 * Serves as an error callback that detaches a listener. On error it ignores the throwable, takes
 * the activity's listener holder and the callback stored in the player holder, and removes that
 * callback from the holder's listener list.
 */
package unnamed;

import ai.vocal.remover.splitter.ui.activity.SplitterActivity;

public final class ActivityUnsubscriber implements Callback {
    public final SplitterActivity this$0;
    public final PlayerHolder $continuation;

    public ActivityUnsubscriber(SplitterActivity splitterActivity, PlayerHolder playerHolder) {
        this.this$0 = splitterActivity;
        this.$continuation = playerHolder;
    }

    @Override
    public final Object onError(Object obj) {
        Throwable th = (Throwable) obj;
        ListenerHolder listenerHolder = this.this$0.listenerHolder;
        if (listenerHolder == null) {
            Intrinsics.throwUninitializedPropertyAccessException(SharedUtils.decodeString(6713625610221495603L));
            throw null;
        }
        // The stored value must already be set when an error arrives; a null value throws instead
        // of removing nothing.
        Object value = this.$continuation.value;
        if (value == null) {
            Intrinsics.throwUninitializedPropertyAccessException(SharedUtils.decodeString(6713625709005743411L));
            throw null;
        }
        Callback callback = (Callback) value;
        listenerHolder.listeners.remove(callback);
        return Unit.INSTANCE;
    }
}
