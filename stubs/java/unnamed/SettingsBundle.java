package unnamed;

/** Stand-in for SettingsBundle, the settings type of the library copy CodecPair, which nothing in the program calls. */
public class SettingsBundle {
}
