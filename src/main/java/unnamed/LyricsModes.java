package unnamed;

/**
 * The lyrics modes of the Tools tab and the pack that holds each one's model: the folder under
 * filesDir/packs that ModelRepository and the packs' listing (CacheMaintenanceJob) look in, and
 * the module it is delivered as.
 */
public final class LyricsModes {
    private LyricsModes() {
    }

    /** The pack of a mode: "lyrics_small_pack" for "accurate", "lyrics_base_pack" for "fast". */
    public static String packNameFor(String mode) {
        return "accurate".equals(mode) ? "lyrics_small_pack" : "lyrics_base_pack";
    }
}
