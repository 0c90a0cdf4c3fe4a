/*
 * Builds four shared PresetEntry constants once at class load, one for each pairing of a null or
 * PRESET_SOURCE source with the flag false or true.
 */
package unnamed;

public abstract class DashPatternPresets {
    public static final PresetEntry WITHOUT_SOURCE = new PresetEntry(null, false);
    public static final PresetEntry WITHOUT_SOURCE_ENABLED = new PresetEntry(null, true);
    public static final PresetEntry WITH_SOURCE;
    public static final PresetEntry WITH_SOURCE_ENABLED;

    static {
        SharedInstances source = SharedInstances.PRESET_SOURCE;
        WITH_SOURCE = new PresetEntry(source, false);
        WITH_SOURCE_ENABLED = new PresetEntry(source, true);
    }
}
