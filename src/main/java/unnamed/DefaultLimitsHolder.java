/*
 * Exposes one shared Limit built from LimitDefaults.HANDLER and 81.
 */
package unnamed;

public final class DefaultLimitsHolder implements LimitsProvider {

  public static final Limit DEFAULT_LIMIT = new Limit(LimitDefaults.HANDLER, 81);
}
