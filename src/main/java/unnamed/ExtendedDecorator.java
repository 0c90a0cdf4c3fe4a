/*
 * BaseDecorator subtype whose constructor only passes its GeneratedMessageLite2 upward.
 */
package unnamed;

public final class ExtendedDecorator extends BaseDecorator {
    public ExtendedDecorator(GeneratedMessageLite2 generatedMessageLite2) {
        super(generatedMessageLite2);
    }
}
