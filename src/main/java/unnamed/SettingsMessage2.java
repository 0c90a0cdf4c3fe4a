/*
 * Message type that registers its default instance with bb4 when the class loads. j(n) dispatches
 * on n: 1 gives byte 1, 3 an md4 over the default instance with four empty strings, 4 a new
 * instance, 5 a builder and 6 the default instance.
 */
package unnamed;

public final class SettingsMessage2 extends bb4 {

    private static final SettingsMessage2 defaultInstance = new SettingsMessage2();
    private int bitFlags;
    private lb4 entries = jd4.t;
    private String name = "";
    private int version;
    static {
        bb4.f(SettingsMessage2.class, defaultInstance);
    }

    @Override
    public final Object j(int n) {
        switch (n - 1) {
            // Any other n, including 2, throws NullPointerException.
            default:
                throw null;
            case 0:
                return (byte) 1;
            case 2:
                Object[] objectArray = new Object[]{"", "", "", ""};
                SettingsMessage2 settingsMessage2 = defaultInstance;
                return new md4(settingsMessage2, "", objectArray);
            case 3:
                return new SettingsMessage2();
            case 5:
                return defaultInstance;
            case 4:
                return new SettingsMessage2Builder(defaultInstance);
        }
    }

}
