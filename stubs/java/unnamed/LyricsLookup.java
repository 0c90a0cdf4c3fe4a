/*
 * Stand-in for the online lyrics lookup service that KaraokeActivity asks for a song's timed
 * lyrics by title, artist, album and length (LyricsCache.fetch). The first commit holds neither
 * the service's address nor its client, so with no service here every lookup finds nothing and
 * the karaoke screen goes on to recognize the lyrics from the audio.
 */
package unnamed;

import android.content.Context;

public final class LyricsLookup {
    private LyricsLookup() {
    }

    /** The song's timed lyrics from the service, or null: there is no service, so always null. */
    public static TimedLyrics find(Context context, String title, String artist, String album, long durationMs) {
        return null;
    }
}
