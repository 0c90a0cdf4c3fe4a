package unnamed;

/**
 * The words of one lyric line as buildKaraokeTimings weighs them: weights holds, per word, where
 * the word ends as a fraction of the line (float[], the last forced to the line's full fill) and
 * counts its number of characters (int[]). kind is what the builder passes (16); nothing reads it.
 */
public final class WeightTable {
    public final Object weights;
    public final int kind;
    public final Object counts;

    public WeightTable(Object weights, int kind, Object counts) {
        this.weights = weights;
        this.kind = kind;
        this.counts = counts;
    }
}
