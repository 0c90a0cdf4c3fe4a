/*
 * Holds one static DefaultOptions instance shared by all its users.
 */
package unnamed;

public abstract class SharedDefaults {
    public static final DefaultOptions DEFAULT_OPTIONS = new DefaultOptions();
}
