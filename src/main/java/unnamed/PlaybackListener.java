package unnamed;

/** A karaoke screen that takes the lyrics picked in the lyrics search. */
public interface PlaybackListener {
    void onLyricsRequested(LyricsResult result);
}
