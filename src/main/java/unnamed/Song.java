package unnamed;

/**
 * The song the karaoke screen practises: its stem cache entry and the length of its
 * accompaniment (frames at sampleRate, and milliseconds).
 */
public final class Song {
    public final CacheEntry source;
    public final int sampleRate;
    public final long totalFrames;
    public final long durationMs;

    public Song(CacheEntry source, int sampleRate, long totalFrames, long durationMs) {
        this.source = source;
        this.sampleRate = sampleRate;
        this.totalFrames = totalFrames;
        this.durationMs = durationMs;
    }
}
