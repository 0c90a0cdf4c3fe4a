package unnamed;

import ai.vocal.remover.splitter.ui.activity.KaraokeActivity;

/**
 * Background work chosen by kind. Kind 8 takes lyrics the user picked in the lyrics search for
 * the song: they are turned into timed lines for the song's length and applied as a new lyrics
 * request (which replaces any request still running). Lyrics without timing give
 * nothing and leave the screen as it is.
 */
public final class ResultSubmitter implements Runnable {
    public final LyricsResult result;
    public final Song song;
    public final KaraokeActivity activity;
    public final int kind;

    public ResultSubmitter(LyricsResult result, Song song, KaraokeActivity activity, int kind) {
        this.result = result;
        this.song = song;
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind != 8) {
            return;
        }
        TimedLyrics lyrics = LogUtils.parseLyrics(result, song.durationMs);
        if (lyrics == null) {
            return;
        }
        activity.applyLyricsResult(activity.requestCounter.incrementAndGet(), lyrics);
    }
}
