/*
 * Protobuf-lite style message whose setters also set a presence bit in bitField: 1 for name, 2 for
 * source and 4 for label. One DEFAULT_INSTANCE, registered at class load, backs newBuilder and the
 * builder, default and parser cases of dynamicMethod.
 */
package unnamed;

public final class ProtoMessage2 extends GeneratedMessageLite2 {
    private static final ProtoMessage2 DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER = null;
    private int bitField;
    private String label = "";
    private String name = "";
    private ProtoSource source;

    static {
        ProtoMessage2 defaultItemVM = new ProtoMessage2();
        DEFAULT_INSTANCE = defaultItemVM;
        GeneratedMessageLite2.registerDefaultInstance(ProtoMessage2.class, defaultItemVM);
    }

    public static MessageBuilder newBuilder() {
        return (MessageBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    @Override
    public final Object dynamicMethod(int methodToInvoke) {
        // The request number is shifted down by one: 1 gives the byte 1, 3 the message info, 4 a
        // new empty message, 5 a builder, 6 the default instance and 7 the parser; any other
        // value, including 2, reaches throw null, which raises NullPointerException.
        switch (methodToInvoke - 1) {
            case 0:
                return (byte) 1;

            case 2:
                Object[] objectInfo = {"", "", "", ""};
                return new RawMessageInfo(DEFAULT_INSTANCE, "", objectInfo);

            case 3:
                return new ProtoMessage2();

            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);

            case 5:
                return DEFAULT_INSTANCE;

            case 6:
                // The parser is created once with double-checked locking, and PARSER is volatile
                // so a thread outside the lock sees it fully built.
                MessageParser cachedParser = ProtoMessage2.PARSER;
                if (cachedParser == null) {
                    synchronized (ProtoMessage2.class) {
                        cachedParser = ProtoMessage2.PARSER;
                        if (cachedParser == null) {
                            cachedParser = new LazyMessageParser(DEFAULT_INSTANCE);
                            ProtoMessage2.PARSER = cachedParser;
                        }
                    }
                }
                return cachedParser;
        }
        throw null;
    }

    public final String getName() {
        return this.name;
    }

    public final void setName(String value) {
        // getClass() rejects null with NullPointerException before any bit is set; setSource has
        // no such check.
        value.getClass();
        this.bitField |= 1;
        this.name = value;
    }

    public final void setSource(ProtoSource value) {
        this.source = value;
        this.bitField |= 2;
    }

    public final void setLabel(String value) {
        value.getClass();
        this.bitField |= 4;
        this.label = value;
    }
}
