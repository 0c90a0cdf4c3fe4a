package unnamed;

/** Stand-in for SharedInstances, the shared source of the library copy DashPatternPresets, which nothing in the program calls. */
public final class SharedInstances {
    public static final SharedInstances PRESET_SOURCE = new SharedInstances();
}
