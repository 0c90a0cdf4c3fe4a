package unnamed;

/** A finished noise analysis of a karaoke take, with its measured stats. */
public final class NoiseAnalysisResult extends NoiseAnalysis {
    public final NoiseStats stats;

    public NoiseAnalysisResult(NoiseStats stats) {
        this.stats = stats;
    }
}
