package unnamed;

/**
 * A screen whose lyrics offset (ms; the sign moves lyrics earlier or later) LyricsOffsetDialog
 * edits as the property {@code offset}.
 */
public interface LyricsOffsetHost {
    long getOffset();

    void setOffset(long offset);
}
