package unnamed;

/**
 * The karaoke screen's stage: IDLE until a song is prepared, PREPARED when it is ready to sing,
 * PLAYING while singing, RESULTS once the score is shown.
 */
public enum KaraokeState {
    IDLE,
    PREPARED,
    PLAYING,
    RESULTS
}
