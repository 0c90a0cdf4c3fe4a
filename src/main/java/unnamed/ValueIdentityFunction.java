/*
 * Returns its argument unchanged after casting it to ValueItem. A null target throws
 * NullPointerException on every call, and a non-ValueItem argument throws ClassCastException.
 */
package unnamed;

public final class ValueIdentityFunction implements MappingFunction {

    public final ValueTarget target;

    public ValueIdentityFunction(ValueTarget target) {
        this.target = target;
    }

    @Override
    public final Object apply(Object obj) {
        ValueItem item = (ValueItem) obj;
        target.getClass();
        return item;
    }
}
