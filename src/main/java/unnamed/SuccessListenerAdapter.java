package unnamed;

import com.google.android.gms.tasks.OnSuccessListener;

/** Hands a Play services task's result to an app callback (kind 0: the only use). */
public final class SuccessListenerAdapter implements OnSuccessListener<Object> {
    public final int kind;
    public final Callback callback;

    public SuccessListenerAdapter(int kind, Callback callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object result) {
        callback.invoke(result);
    }
}
