/*
 * Builds delegates by kind: kind 0 yields an ArrayDelegate and every other value a
 * CheckedDelegate, each tied to this factory.
 */
package unnamed;

public final class DispatchingFactory extends BaseFactory {

  public DispatchingFactory(int type) {
    super(1);
    this.kind = type;
  }

  public final Delegate createDelegate() {
    switch (kind) {
      case 0:
        return new ArrayDelegate(this);
      default:
        return new CheckedDelegate(this);
    }
  }

  public final int kind;
}
