package unnamed;

/** Stand-in for PresetEntry, the (source, flag) value of the library copy DashPatternPresets, which nothing in the program calls. */
public final class PresetEntry {
    public final SharedInstances source;
    public final boolean enabled;

    public PresetEntry(SharedInstances source, boolean enabled) {
        this.source = source;
        this.enabled = enabled;
    }
}
