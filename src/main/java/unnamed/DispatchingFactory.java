package unnamed;

public final class DispatchingFactory extends BaseFactory {

  public DispatchingFactory(int type) {
    this.kind = type;
    super(1);
  }

  /**
   * Kind 0 gets an ArrayDelegate; every other value gets a CheckedDelegate.
   */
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
