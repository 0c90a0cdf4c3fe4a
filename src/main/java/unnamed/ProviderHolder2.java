/*
 * Shared supplier that wraps a new FlagSetImpl in a LazyHolder; get returns the holder's current
 * value cast to FlagSet.
 */
package unnamed;

public final class ProviderHolder2 implements ValueSupplier {
  public static final ProviderHolder2 INSTANCE = new ProviderHolder2();

  public final LazyHolder provider;

  public ProviderHolder2() {
    FlagSetImpl flags = new FlagSetImpl();
    provider = new LazyHolder(flags);
  }

  @Override
  public final Object get() {
    return (FlagSet) provider.value;
  }
}
