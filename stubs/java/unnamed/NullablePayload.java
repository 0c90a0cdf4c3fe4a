package unnamed;

/** Stand-in for NullablePayload, the missing base of the library copy NullPayload, which nothing in the program calls. */
public abstract class NullablePayload {
}
