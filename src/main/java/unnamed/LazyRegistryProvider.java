/*
 * Shared singleton whose get returns the value of a LazyHolder built around a new RegistryItem,
 * cast to ConfigData.
 */
package unnamed;

public final class LazyRegistryProvider implements Provider {

    public static final LazyRegistryProvider INSTANCE = new LazyRegistryProvider();

    public final LazyHolder holder;

    public LazyRegistryProvider() {
        RegistryItem listItem = new RegistryItem();
        this.holder = new LazyHolder(listItem);
    }

    /**
     * Calls get on the shared instance and discards the result.
     */
    public static void prefetch() {
        INSTANCE.get();
    }

    @Override
    public final ConfigData get() {
        return (ConfigData) holder.value;
    }
}
