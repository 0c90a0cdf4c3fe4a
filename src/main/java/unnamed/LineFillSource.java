package unnamed;

/**
 * What a LyricLineView fills by: line index of the lyrics timings, and the timings themselves (a
 * LyricTimeline). kind tells the sources apart; KaraokeActivity's current line uses kind 2.
 */
public final class LineFillSource {
    public final int index;
    public final int kind;
    public final Object timeline;

    public LineFillSource(int index, int kind, Object timeline) {
        this.index = index;
        this.kind = kind;
        this.timeline = timeline;
    }
}
