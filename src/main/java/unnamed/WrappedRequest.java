/*
 * BaseWrapper specialization constructed around a GeneratedMessageLite message.
 */
package unnamed;

public final class WrappedRequest extends BaseWrapper {
    public WrappedRequest(GeneratedMessageLite generatedMessageLite) {
        super(generatedMessageLite);
    }
}
