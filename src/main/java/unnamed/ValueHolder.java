package unnamed;

/** A mutable reference that a lambda or listener can read and write. */
public final class ValueHolder {
    public Object value;

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
