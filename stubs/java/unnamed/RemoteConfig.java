/*
 * Stand-in for Firebase Remote Config (com.google.firebase:firebase-config is not served). It
 * keeps the settings, the fetched values and the activated ones; there is no config server here,
 * so a fetch fails and says so, and every key reads its static default (false, 0, 0.0, "") until values
 * are put in the fetched store and activated.
 */
package unnamed;

import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class RemoteConfig {
    private static RemoteConfig instance;

    public final Executor executor = Executors.newSingleThreadExecutor();
    /** Values fetched and not yet activated. */
    public final Store primaryStore = new Store();
    /** The activated values that the getters read. */
    public final Store secondaryStore = new Store();
    public volatile ConfigSettings settings = new ConfigSettings();
    public volatile boolean initialized;

    public static synchronized RemoteConfig getInstance() {
        if (instance == null) {
            instance = new RemoteConfig();
        }
        return instance;
    }

    public Task<Void> fetch() {
        IOException error = new IOException("remote config: no server to fetch from");
        Log.w("RemoteConfig", error.getMessage());
        return Tasks.forException(error);
    }

    /** Moves the fetched values into the activated ones; true when there were any. */
    public Task<Boolean> activate() {
        return Tasks.call(executor, () -> {
            synchronized (primaryStore.values) {
                if (primaryStore.values.isEmpty()) {
                    return false;
                }
                synchronized (secondaryStore.values) {
                    secondaryStore.values.clear();
                    secondaryStore.values.putAll(primaryStore.values);
                }
                primaryStore.values.clear();
                return true;
            }
        });
    }

    public boolean getBoolean(String key) {
        String value = value(key);
        return value != null && (value.equalsIgnoreCase("true") || value.equals("1"));
    }

    public long getLong(String key) {
        String value = value(key);
        try {
            return value == null ? 0L : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public double getDouble(String key) {
        String value = value(key);
        try {
            return value == null ? 0.0 : Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0.0;
        }
    }

    private String value(String key) {
        synchronized (secondaryStore.values) {
            return secondaryStore.values.get(key);
        }
    }

    /** One cache of config values. */
    public static final class Store {
        public final Map<String, String> values = new HashMap<>();

        /** A copy of the values, read on the config's executor. */
        public Task<Map<String, String>> load() {
            return Tasks.call(getInstance().executor, () -> {
                synchronized (values) {
                    return new HashMap<>(values);
                }
            });
        }
    }
}
