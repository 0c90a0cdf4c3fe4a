/*
 * Singleton provider over a LazyHolder wrapping a RegistryItemTwo. get casts the held value to
 * ConfigDataTwo, so any other type throws ClassCastException, yet it is returned as Object.
 */
package unnamed;

public final class LazyResultProvider implements Provider {

    public static final LazyResultProvider INSTANCE = new LazyResultProvider();

    public final LazyHolder holder;

    public LazyResultProvider() {
        RegistryItemTwo listItem = new RegistryItemTwo();
        this.holder = new LazyHolder(listItem);
    }

    @Override
    public final Object get() {
        return (ConfigDataTwo) holder.value;
    }
}
