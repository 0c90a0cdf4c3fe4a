/*
 * Stand-in for Firebase Remote Config's settings task (firebase-config is not served): kind 1
 * stores the settings in the config.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class SettingsCallable implements Callable<Void> {
    public final RemoteConfig config;
    public final int kind;
    public final ConfigSettings settings;

    public SettingsCallable(RemoteConfig config, int kind, ConfigSettings settings) {
        this.config = config;
        this.kind = kind;
        this.settings = settings;
    }

    @Override
    public Void call() {
        config.settings = settings;
        return null;
    }
}
