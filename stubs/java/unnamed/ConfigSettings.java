/*
 * Stand-in for Firebase Remote Config's settings (firebase-config is not served): the minimum
 * interval between fetches.
 */
package unnamed;

public final class ConfigSettings {
    public long fetchIntervalSeconds = 43200L;
}
