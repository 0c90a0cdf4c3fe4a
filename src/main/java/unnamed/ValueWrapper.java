/*
 * Subclass of BaseWrapper that only passes its scope context to the parent constructor.
 */
package unnamed;

public final class ValueWrapper extends BaseWrapper {
    public ValueWrapper(ScopeContext scopeContext) {
        super(scopeContext);
    }
}
