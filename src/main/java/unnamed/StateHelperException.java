/*
 * Subtype of IllegalStateHelper that hands its message and code straight to the parent.
 */
package unnamed;

public final class StateHelperException extends IllegalStateHelper {
   public StateHelperException(String msg, int code) {
      super(msg, code);
   }
}
