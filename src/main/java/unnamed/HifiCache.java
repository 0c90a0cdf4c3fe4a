package unnamed;

/**
 * The hifi export cache (cacheDir/hifi). activeFileName names the folder of the export in
 * progress, which a prune keeps; null when none is.
 */
public final class HifiCache {
    public static volatile String activeFileName;

    private HifiCache() {
    }
}
