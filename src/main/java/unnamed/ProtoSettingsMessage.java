/*
 * Message with duration and timestamp fields marked present by bits 1 and 2 of bitField0_. It also
 * has a single payload slot whose kind is payloadCase_: 4 for rg4, 3 for zh4 and 0 when unset. The
 * static setters change an instance directly, and newBuilder gets a kf4 through the default
 * instance.
 */
package unnamed;

public final class ProtoSettingsMessage extends bb4 {
    private static final ProtoSettingsMessage DEFAULT_INSTANCE;
    private int bitField0_;
    private Object payload_;
    private int duration_;
    private int timestamp_;
    private int payloadCase_ = 0;

    static {
        ProtoSettingsMessage protoSettingsMessage = new ProtoSettingsMessage();
        DEFAULT_INSTANCE = protoSettingsMessage;
        bb4.f(ProtoSettingsMessage.class, protoSettingsMessage);
    }

    // Answers the message runtime's requests by index: initialized flag, schema, new instance, builder, default instance
    @Override
    public final Object j(int i) {
        // Indexes start at 1. Index 2, and any index without a case, reaches the throw.
        switch (i - 1) {
            case 0:
                return Byte.valueOf((byte) 1);
            case 2:
                Object[] objArr = {"", "", "", "", z84.c, ng4.class, zh4.class, rg4.class, "", z84.e};
                return new md4(DEFAULT_INSTANCE, "", objArr);
            case 3:
                return new ProtoSettingsMessage();
            case 4:
                return new kf4(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
        }
        throw null;
    }

    public static void setDuration(ProtoSettingsMessage protoSettingsMessage, int i) {
        protoSettingsMessage.bitField0_ |= 1;
        // The stored value is one less than the argument, so passing 3 stores 2.
        protoSettingsMessage.duration_ = i - 1;
    }

    public static void setPayloadA(ProtoSettingsMessage protoSettingsMessage, rg4 payload) {
        protoSettingsMessage.payload_ = payload;
        // Both payload kinds share payload_, so setting one replaces the other.
        protoSettingsMessage.payloadCase_ = 4;
    }

    public static void setPayloadB(ProtoSettingsMessage protoSettingsMessage, zh4 payload) {
        protoSettingsMessage.payload_ = payload;
        protoSettingsMessage.payloadCase_ = 3;
    }

    public final rg4 getPayloadA() {
        // If payload B is set, or nothing is, this returns rg4.p() instead of the stored object.
        return this.payloadCase_ == 4 ? (rg4) this.payload_ : rg4.p();
    }

    public static void setTimestamp(ProtoSettingsMessage protoSettingsMessage, zf4 value) {
        // Copies only the p field of the zf4 value and sets bit 2.
        protoSettingsMessage.timestamp_ = value.p;
        protoSettingsMessage.bitField0_ |= 2;
    }

    public static kf4 newBuilder() {
        return (kf4) DEFAULT_INSTANCE.k();
    }
}
