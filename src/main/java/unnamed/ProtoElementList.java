/*
 * A protobuf-lite message whose single repeated field holds ProtoElement entries. A shared default
 * instance is made and registered when the class loads. dynamicMethod answers the runtime's
 * numbered requests with that instance, a new instance, a builder, the message info or a lazily
 * built parser.
 */
package unnamed;

import java.util.List;

public final class ProtoElementList extends GeneratedMessageLite2 {
    private static final ProtoElementList DEFAULT_INSTANCE;
    private static volatile MessageParser parser;
    /**
     * Starts as the shared empty repeated field, so getItemsCount is 0 before anything is parsed
     * in.
     */
    private RepeatedField zzb = ArrayRepeatedField.EMPTY;

    static {
        ProtoElementList defaultInstance = new ProtoElementList();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite2.registerDefaultInstance(ProtoElementList.class, defaultInstance);
    }

    public static ProtoElementList getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int i) {
        // Requests are matched on i - 1; any code without a case, such as i = 2, throws a
        // NullPointerException.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", ProtoElement.class});
            case 3:
                return new ProtoElementList();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking on the volatile field: at most one parser is created, and
                // later calls skip the lock.
                MessageParser messageParser = parser;
                if (messageParser == null) {
                    synchronized (ProtoElementList.class) {
                        messageParser = parser;
                        if (messageParser == null) {
                            messageParser = new LazyMessageParser(DEFAULT_INSTANCE);
                            parser = messageParser;
                        }
                    }
                }
                return messageParser;
            default:
                throw null;
        }
    }

    /**
     * Returns the field itself, so callers see the message's own list.
     */
    public final List getItems() {
        return this.zzb;
    }

    public final int getItemsCount() {
        return this.zzb.size();
    }
}
