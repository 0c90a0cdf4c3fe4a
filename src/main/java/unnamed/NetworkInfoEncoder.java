/*
 * Writes a q52 value as two fields through a v62 writer: the qk's a goes under networkType and its
 * b under mobileSubtype.
 */
package unnamed;

import java.io.IOException;

public final class NetworkInfoEncoder implements u62 {
    public static final NetworkInfoEncoder INSTANCE = new NetworkInfoEncoder();
    public static final dv0 NETWORK_TYPE_KEY;
    public static final dv0 MOBILE_SUBTYPE_KEY;

    static {
        NETWORK_TYPE_KEY = dv0.a("networkType");
        MOBILE_SUBTYPE_KEY = dv0.a("mobileSubtype");
    }

    @Override
    public final void a(Object value, Object writer) throws IOException {
        // The value must really be a qk. Any other q52 throws ClassCastException at this cast.
        q52 info = (q52) value;
        v62 writerContext = (v62) writer;
        qk connectionInfo = (qk) info;
        writerContext.a(NETWORK_TYPE_KEY, connectionInfo.a);
        writerContext.a(MOBILE_SUBTYPE_KEY, connectionInfo.b);
    }
}
