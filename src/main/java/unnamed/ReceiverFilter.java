/*
 * Passes its context and class unchanged to the y9 constructor.
 */
package unnamed;

import android.content.Context;

public final class ReceiverFilter extends y9 {
    public ReceiverFilter(Context context, Class cls) {
        super(context, cls);
    }
}
