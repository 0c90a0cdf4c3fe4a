/*
 * Implements cy3 without adding any members of its own.
 */
package unnamed;

public final class PassthroughInterceptor implements cy3 {
}
