/*
 * Supplies a shared Settings object through the static instance: get() reads the value of a
 * LazyHolder built around a SettingsFactory and casts it.
 */
package unnamed;

public final class LazySettingsProvider implements Provider {
    public static final LazySettingsProvider instance = new LazySettingsProvider();
    public final LazyHolder lazyValue;

    public LazySettingsProvider() {
        SettingsFactory settingsFactory = new SettingsFactory();
        this.lazyValue = new LazyHolder(settingsFactory);
    }

    @Override
    public final Object get() {
        return (Settings) this.lazyValue.value;
    }
}
