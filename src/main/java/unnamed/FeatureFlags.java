package unnamed;

/** Device features that screens offer. */
public final class FeatureFlags {
    private FeatureFlags() {
    }

    /** Karaoke denoise runs in the app's own DSP engine, which every supported device has. */
    public static boolean isDenoiseSupported() {
        return true;
    }
}
