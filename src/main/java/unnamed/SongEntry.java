package unnamed;

/**
 * A practice song of the Karaoke tab: its karaoke_song row, whether its karaoke cache is ready for
 * the current high-frequency mode and whether its audio can still be read.
 */
public final class SongEntry {
    public final KaraokeSongRecord item;
    public final boolean hasCache;
    public final boolean hasFile;

    public SongEntry(KaraokeSongRecord item, boolean hasCache, boolean hasFile) {
        this.item = item;
        this.hasCache = hasCache;
        this.hasFile = hasFile;
    }
}
