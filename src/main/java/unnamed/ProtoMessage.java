/*
 * Defines an immutable protobuf-lite style message holding a label, start time, settings map,
 * payload bytes and source, all of which start empty or zero. The static block builds and
 * registers a default instance, which serves as the prototype. parseFrom copies that prototype
 * into a mutable message, lets the registered schema merge the input into it, freezes it and
 * checks that it is initialized. dynamicMethod returns a new instance, builder, parser, default
 * instance or schema info, chosen by number.
 */
package unnamed;

import java.io.IOException;
import java.util.Collections;
import java.util.Map;

public final class ProtoMessage extends GeneratedMessageLite2 {
    private static final ProtoMessage defaultInstance;
    private static volatile MessageParser PARSER;
    
    private String label;
    
    private long startTime;
    
    private LiteMap settings;
    
    private ByteSequence payload;
    
    private int bitField;
    
    private String source;

    public ProtoMessage() {
        super();
        this.settings = LiteMap.EMPTY;
        this.label = "";
        ByteSequence protoPayloadDefaultInstance = ByteSequence.EMPTY;
        this.payload = protoPayloadDefaultInstance;
        this.source = "";
    }

    public static ProtoMessage parseFrom(InputDecoder data, ExtensionLookup extensionRegistryLite) throws InvalidMessageException {
        GeneratedMessageLite2 message = defaultInstance.newMutableInstance();
        try {
            SchemaHandler schema = SchemaRegistry.INSTANCE.schemaFor(message.getClass());
            // A reader already attached to the input is reused. Otherwise a new reader is wrapped
            // around the input.
            DecoderReader codedInput = (DecoderReader) data.reader;
            if (codedInput == null) {
                codedInput = new DecoderReader(data);
            }

            schema.mergeFrom(message, codedInput, extensionRegistryLite);
            schema.makeImmutable(message);
        } catch (InvalidMessageException e) {
            // Errors end up as InvalidMessageException. One flagged fromStream is rewrapped with
            // the original as its cause, and missing fields are converted. An IOException or
            // RuntimeException whose cause is an InvalidMessageException is unwrapped to that
            // cause.
            if (e.fromStream) {
                throw new InvalidMessageException(e.getMessage(), e);
            }
            throw e;
        } catch (MissingFieldsException e) {
            throw e.toInvalidMessageException();
        } catch (IOException e) {
            if (e.getCause() instanceof InvalidMessageException) {
                throw (InvalidMessageException) e.getCause();
            }
            throw new InvalidMessageException(e.getMessage(), e);
        } catch (RuntimeException e) {
            if (e.getCause() instanceof InvalidMessageException) {
                throw (InvalidMessageException) e.getCause();
            }
            throw e;
        }

        GeneratedMessageLite2.checkInitialized(message);
        return (ProtoMessage) message;
    }

    public static ProtoMessage getDefaultInstance() {
        return defaultInstance;
    }

    @Override
    public final Object dynamicMethod(int method) {
        // Case numbers are method - 1. Method 1 gives byte 1, 3 the schema info, 4 an empty
        // message, 5 a builder, 6 the default instance and 7 the parser. Method 2 and every other
        // value reach throw null, which raises a NullPointerException.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                break;
            case 2:
                return new InitializeNewInstance(defaultInstance, "", new Object[]{"", "", "", "", "", "", SettingsEntryDefaults.defaultEntry});
            case 3:
                return new ProtoMessage();
            case 4:
                return new GeneratedBuilder(defaultInstance);
            case 5:
                return defaultInstance;
            case 6:
                // This is double-checked locking. PARSER is volatile, and the second read under
                // the class lock keeps two threads from each creating a parser.
                MessageParser localParser = PARSER;
                if (localParser == null) {
                    synchronized (ProtoMessage.class) {
                        localParser = PARSER;
                        if (localParser == null) {
                            localParser = new LazyMessageParser(defaultInstance);
                            PARSER = localParser;
                        }

                        return localParser;
                    }
                }

                return localParser;
        }

        throw null;
    }

    public final long getStartTime() {
        return this.startTime;
    }

    public final String getLabel() {
        return this.label;
    }

    public final int getSettingCount() {
        return this.settings.size();
    }

    public final Map getSettings() {
        // Callers get a read-only view, so the map cannot be changed through it.
        return Collections.unmodifiableMap(this.settings);
    }

    public final ByteSequence getPayload() {
        return this.payload;
    }

    public final String getSource() {
        return this.source;
    }

    static {
        // Registration runs once, at class initialization, before parseFrom or dynamicMethod can
        // use the default instance.
        ProtoMessage instance = new ProtoMessage();
        GeneratedMessageLite2.registerDefaultInstance(ProtoMessage.class, instance);
        defaultInstance = instance;
    }
}
