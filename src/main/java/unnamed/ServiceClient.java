/*
 * A v61 subclass whose requestByName puts the name into an nk0 inside an az2 request and submits
 * it through b with 0.
 */
package unnamed;

import android.content.Context;
import android.util.Pair;

public final class ServiceClient extends v61 {
    public static final int VERSION;

    static {
        VERSION = 0;
        Pair.create(new w64(29), kf1.s(null));
    }

    public ServiceClient(Context context, ph0 settings, o8 descriptor, u61 options) {
        super(context, settings, descriptor, options);
    }

    public final wo4 requestByName(String name) {
        az2 builder = az2.b();
        builder.r = new nk0(name);
        return b(0, builder.a());
    }
}
