/*
 * Abstract base that passes null to its parent and declares default flags of zero.
 */
package unnamed;

public abstract class ConstantBase extends BaseHolder implements ConnectionInterface {
   public static final int defaultFlags = 0;

   protected ConstantBase() {
      super(null);
   }
}
