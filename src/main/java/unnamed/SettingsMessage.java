/*
 * Protobuf lite message holding two optional sub-messages; the getters return the sub-message's
 * default instance when a field is unset, never null. A default instance is created and registered
 * in the static initializer. dynamicMethod gives the runtime that instance, fresh instances,
 * builders, schema info or a parser, chosen by an integer code. setPrimary records presence by
 * setting the lowest bit of zzb.
 */
package unnamed;

/** Protobuf message with two optional sub-messages. */
public final class SettingsMessage extends GeneratedMessageLite2 {
    /**
     * Created lazily on first request in dynamicMethod; volatile so that the double-checked lock
     * sees a fully built parser.
     */
    private static volatile MessageParser PARSER;
    private static final SettingsMessage DEFAULT_INSTANCE;
    // Field names are looked up by the protobuf runtime
    private int zzb;
    private PrimaryMessage zze;
    private SecondaryMessage zzf;

    static {
        SettingsMessage settingsMessage = new SettingsMessage();
        DEFAULT_INSTANCE = settingsMessage;
        // Registering here makes DEFAULT_INSTANCE known to the runtime before any builder or parse
        // uses it.
        GeneratedMessageLite2.registerDefaultInstance(SettingsMessage.class, settingsMessage);
    }

    public static SettingsMessageBuilder newBuilder() {
        return (SettingsMessageBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public final PrimaryMessage getPrimary() {
        PrimaryMessage primary = this.zze;
        return primary == null ? PrimaryMessage.getDefaultInstance() : primary;
    }

    public final SecondaryMessage getSecondary() {
        SecondaryMessage secondary = this.zzf;
        return secondary == null ? SecondaryMessage.getDefaultInstance() : secondary;
    }

    @Override
    public final Object dynamicMethod(int i) {
        // Codes map as i - 1: 0 returns byte 1, 2 the schema info, 3 a new empty message, 4 a
        // builder, 5 the default instance and 6 the parser.
        int index = i - 1;
        if (index == 0) {
            return (byte) 1;
        }
        if (index != 2) {
            if (index == 3) {
                return new SettingsMessage();
            }
            if (index == 4) {
                return new SettingsMessageBuilder(DEFAULT_INSTANCE);
            }
            if (index == 5) {
                return DEFAULT_INSTANCE;
            }
            if (index != 6) {
                throw null;
            }
            MessageParser messageParser = PARSER;
            if (messageParser == null) {
                // Locking on the class makes concurrent first calls build a single
                // LazyMessageParser.
                synchronized (SettingsMessage.class) {
                    messageParser = PARSER;
                    if (messageParser == null) {
                        messageParser = new LazyMessageParser(DEFAULT_INSTANCE);
                        PARSER = messageParser;
                    }
                }
            }
            return messageParser;
        }
        return new MessageSchemaInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
    }

    public static SettingsMessage parseFrom(byte[] bytes, ExtensionLookup extensions) throws InvalidMessageException {
        return (SettingsMessage) GeneratedMessageLite2.parseFrom(DEFAULT_INSTANCE, bytes, extensions);
    }

    public final void setPrimary(PrimaryMessage value) {
        this.zze = value;
        // Bit 0 of zzb marks the primary field as set.
        zzb |= 1;
    }
}
