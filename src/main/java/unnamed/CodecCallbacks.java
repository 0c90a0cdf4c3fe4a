/*
 * Contract for the per-message-type work a codec performs: building a default instance, filling it
 * from a byte range, freezing it, and sizing, serializing, merging, hashing and comparing it.
 */
package unnamed;

public interface CodecCallbacks {
    GeneratedMessageLite createDefaultInstance();

    boolean isInitialized(Object message);

    void makeImmutable(Object message);

    void mergeFrom(Object message, byte[] data, int start, int end, ParseRegisters registers);

    int computeSize(SerializableMessage message);

    void merge(Object target, Object source);

    int hashCodeOf(GeneratedMessageLite message);

    void writeTo(Object message, DecorViewWrapper writer) throws CodecException;

    boolean isEqual(GeneratedMessageLite first, GeneratedMessageLite second);
}
