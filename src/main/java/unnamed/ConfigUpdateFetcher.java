/*
 * Runs after a config fetch task and an activated-config task both finish, and checks whether the
 * fetched template is new enough. A failure of either task becomes a failed task wrapping a
 * ConfigException. If the fetched template is older than targetVersion, or there is no fetched
 * config and the status is not 1, the handler is asked to retry with remainingAttempts. Otherwise
 * the fetched and activated configs are compared key by key to find changed keys. Each path
 * returns a task with a null result, and checked exceptions thrown inside are rethrown unchecked.
 */
package unnamed;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;

import org.json.JSONObject;

public final class ConfigUpdateFetcher implements TaskContinuation {
    public final ActivityTrimBinding handler;
    public final TaskImpl fetchTask;
    public final BaseTask activatedTask;
    /**
     * Lowest template version the fetched config must reach before the comparison runs.
     */
    public final long targetVersion;
    /**
     * Passed unchanged to handler.retryFetch when the fetched config is too old.
     */
    public final int remainingAttempts;

    public ConfigUpdateFetcher(ActivityTrimBinding handler, TaskImpl fetchTask, BaseTask activatedTask, long targetVersion, int remainingAttempts) {
        this.handler = handler;
        this.fetchTask = fetchTask;
        this.activatedTask = activatedTask;
        this.targetVersion = targetVersion;
        this.remainingAttempts = remainingAttempts;
    }

    @Override
    public final Object then(BaseTask task) {
        try {
            ActivityTrimBinding handler = this.handler;
            TaskImpl fetchTask = this.fetchTask;
            BaseTask activatedTask = this.activatedTask;
            long targetVersion = this.targetVersion;
            int remainingAttempts = this.remainingAttempts;
            if (!fetchTask.isSuccessful()) {
                return CommonUtils.forException(new ConfigException("Failed to auto-fetch config update.", fetchTask.getException()));
            }
            if (!activatedTask.isSuccessful()) {
                return CommonUtils.forException(new ConfigException("Failed to get activated config for auto-fetch", activatedTask.getException()));
            }
            FetchResponse response = (FetchResponse) fetchTask.getResult();
            ConfigContainer activated = (ConfigContainer) activatedTask.getResult();
            boolean updated = true;
            ConfigContainer fetched = response.config;
            // Example: fetched version 5 with target 7 fails the check and triggers a retry. With
            // no fetched config and status 1, the check passes and the next branch returns null.
            if (fetched != null ? fetched.templateVersion < targetVersion : response.status != 1) {
                updated = false;
            }
            if (!updated) {
                handler.retryFetch(remainingAttempts, targetVersion);
                return CommonUtils.forResult(null);
            } else if (response.config == null) {
                return CommonUtils.forResult(null);
            } else {
                if (activated == null) {
                    // An empty container stands in when nothing is activated, so every fetched key
                    // ends up counted as new.
                    activated = ConfigContainer.builder().build();
                }
                ConfigContainer fetchedConfig = response.config;
                JSONObject activatedMetadata = activated.metadata;
                JSONObject fetchedContainer = fetchedConfig.containerJson;
                JSONObject fetchedConfigs = fetchedConfig.configs;
                JSONObject fetchedMetadata = fetchedConfig.metadata;
                // Keys left here after the loop exist only in the fetched config.
                JSONObject remainingKeys = ConfigContainer.fromJson(new JSONObject(fetchedContainer.toString())).configs;
                HashMap activatedMaps = activated.getMapsByKey();
                HashMap fetchedMaps = fetchedConfig.getMapsByKey();
                HashMap activatedObjects = activated.getObjectsByKey();
                HashMap fetchedObjects = fetchedConfig.getObjectsByKey();
                HashSet changedKeys = new HashSet();
                JSONObject activatedConfigs = activated.configs;
                Iterator<String> keys = activatedConfigs.keys();
                // A key counts as changed if fetched lacks it, its value differs, or its metadata,
                // map entry or object entry differs in presence or content. Keys that match on all
                // checks are removed from remainingKeys.
                while (keys.hasNext()) {
                    String key = keys.next();
                    if (!fetchedConfigs.has(key)) {
                        changedKeys.add(key);
                    } else if (!activatedConfigs.get(key).equals(fetchedConfigs.get(key))) {
                        changedKeys.add(key);
                    } else if ((activatedMetadata.has(key) && !fetchedMetadata.has(key)) || (!activatedMetadata.has(key) && fetchedMetadata.has(key))) {
                        changedKeys.add(key);
                    } else if (activatedMetadata.has(key) && fetchedMetadata.has(key) && !activatedMetadata.getJSONObject(key).toString().equals(fetchedMetadata.getJSONObject(key).toString())) {
                        changedKeys.add(key);
                    } else if (activatedMaps.containsKey(key) != fetchedMaps.containsKey(key)) {
                        changedKeys.add(key);
                    } else if (activatedMaps.containsKey(key) && fetchedMaps.containsKey(key) && !((Map) activatedMaps.get(key)).equals(fetchedMaps.get(key))) {
                        changedKeys.add(key);
                    } else if (activatedObjects.containsKey(key) != fetchedObjects.containsKey(key)) {
                        changedKeys.add(key);
                    } else if (fetchedObjects.containsKey(key) && activatedObjects.containsKey(key)
                            && !((JSONObject) fetchedObjects.get(key)).toString().equals(((JSONObject) activatedObjects.get(key)).toString())) {
                        changedKeys.add(key);
                    } else {
                        remainingKeys.remove(key);
                    }
                }
                // Whatever is left exists only in the fetched config, so it counts as changed too.
                Iterator<String> newKeys = remainingKeys.keys();
                while (newKeys.hasNext()) {
                    changedKeys.add(newKeys.next());
                }
                // Identical configs end here, without touching the listeners.
                if (changedKeys.isEmpty()) {
                    return CommonUtils.forResult(null);
                }
                // Listeners are iterated while holding the handler's lock, which keeps the set
                // from changing mid-iteration through code that takes the same lock.
                synchronized (handler) {
                    Iterator it = ((LinkedHashSet) handler.listeners).iterator();
                    while (it.hasNext()) {
                        ((ConfigUpdateListener) it.next()).getClass();
                    }
                }
                return CommonUtils.forResult(null);
            }
        } catch (Throwable thrown) {
            // Any Throwable, including checked JSON errors, leaves unchanged and unwrapped.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked JSON errors without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
