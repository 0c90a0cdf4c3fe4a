package unnamed;

/**
 * Where the playhead stands in the lyrics: the fill fraction of the line, the line's index (-1
 * before any line) and whether the playhead is outside the line's sung span (before its start or
 * past its end, already showing the next line).
 */
public final class LyricPosition {
    public final float fill;
    public final int lineIndex;
    public final boolean outsideLine;

    public LyricPosition(float fill, int lineIndex, boolean outsideLine) {
        this.fill = fill;
        this.lineIndex = lineIndex;
        this.outsideLine = outsideLine;
    }
}
