/*
 * BaseDecorator subtype that only forwards its GeneratedMessageLite2 to the superclass.
 */
package unnamed;

public final class ExtendedDecoratorAlt extends BaseDecorator {
    public ExtendedDecoratorAlt(GeneratedMessageLite2 generatedMessageLite2) {
        super(generatedMessageLite2);
    }
}
