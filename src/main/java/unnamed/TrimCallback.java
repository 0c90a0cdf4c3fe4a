package unnamed;

/** What an AudioTrimView reports to: the play head dragged or tapped, and the trim handles moved. */
public interface TrimCallback {
    /** The play position was moved to positionMs. */
    void onSeek(long positionMs);

    /** The handles now select startMs to endMs. */
    void onTrimSeek(long startMs, long endMs);
}
