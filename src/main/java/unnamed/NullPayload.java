/*
 * Provides one shared NullPayload instance, EMPTY, for code that needs an empty payload.
 */
package unnamed;

public final class NullPayload extends NullablePayload {
    public static final NullPayload EMPTY = new NullPayload();
}
