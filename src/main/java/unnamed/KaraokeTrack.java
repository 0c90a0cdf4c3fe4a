package unnamed;

import java.io.File;

/**
 * The take a karaoke export is made from: the take's raw PCM file (sourceFile), the song's stem
 * cache entry (its accompaniment.wav is mixed in) and the song's length in ms.
 */
public final class KaraokeTrack {
    public final File sourceFile;
    public final CacheEntry cacheEntry;
    public final long duration;

    public KaraokeTrack(File sourceFile, CacheEntry cacheEntry, long duration) {
        this.sourceFile = sourceFile;
        this.cacheEntry = cacheEntry;
        this.duration = duration;
    }
}
