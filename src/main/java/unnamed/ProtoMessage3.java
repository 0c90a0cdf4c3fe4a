/*
 * A message type with no declared fields of its own, whose behaviour is reached through dispatch:
 * the base class calls it with a numeric code and gets back an initialization flag, a schema
 * description, a fresh instance, a wrapper around the shared default, the default itself or a
 * lazily built parser. The static block creates and registers the single default instance when the
 * class is initialized, before any dispatch call can reach it.
 */
package unnamed;

public final class ProtoMessage3 extends GeneratedMessageLite2 {
    private static final ProtoMessage3 DEFAULT_INSTANCE;
    private static volatile MessageParser parser;
    private int bitField;
    private int memoizedState;
    private FieldList unknownFields;

    static {
        ProtoMessage3 defaultInstance = new ProtoMessage3();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite2.registerDefaultInstance(ProtoMessage3.class,
                defaultInstance);
    }

    public ProtoMessage3() {
        this.memoizedState = 1;
        this.unknownFields = UnknownFieldSetLiteUtil.EMPTY;
    }

    @Override
    public final Object dispatch(int method) {
        // Codes are shifted down by one, so method 2 gives i == 1, which has no branch and reaches
        // the throw at the end.
        int i = method - 1;
        if (i == 0) {
            return (byte) 1;
        } else if (i == 2) {
            Object[] objs = new Object[]{"", "", FieldVerifier.INSTANCE, "",
                    ProtoFieldInfo.class};
            return new MessageSchemaInfo(DEFAULT_INSTANCE, "", objs);
        } else if (i == 3) {
            return new ProtoMessage3();
        } else if (i == 4) {
            return new DefaultInstanceWrapper(DEFAULT_INSTANCE);
        } else if (i == 5) {
            return DEFAULT_INSTANCE;
        } else if (i == 6) {
            // Double-checked locking: the volatile field lets later calls skip the lock, and the
            // second read inside it stops two threads from each building a parser.
            MessageParser messageParser = parser;
            if (messageParser == null) {
                synchronized (ProtoMessage3.class) {
                    messageParser = parser;
                    if (messageParser == null) {
                        messageParser = new LazyMessageParser(DEFAULT_INSTANCE);
                        parser = messageParser;
                    }
                }
            }
            return messageParser;
        } else {
            throw null;
        }
    }
}
