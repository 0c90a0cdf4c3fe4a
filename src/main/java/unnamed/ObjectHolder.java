package unnamed;

/** A value that lambdas and listeners share and change (Kotlin's Ref.ObjectRef). */
public final class ObjectHolder {
    public Object value;

    public ObjectHolder() {
    }

    public ObjectHolder(Object value) {
        this.value = value;
    }
}
