package unnamed;

/**
 * One hit of a lyrics search: the song it is for (title, artist, album, duration in ms) and its
 * lyrics, time-synced (LRC text) when the source has them, else plain.
 */
public final class LyricsResult {
    public final String title;
    public final String artist;
    public final String album;
    public final long durationMs;
    public final String syncedLyrics;
    public final String plainLyrics;

    public LyricsResult(String title, String artist, String album, long durationMs, String syncedLyrics, String plainLyrics) {
        this.title = title;
        this.artist = artist;
        this.album = album;
        this.durationMs = durationMs;
        this.syncedLyrics = syncedLyrics;
        this.plainLyrics = plainLyrics;
    }
}
