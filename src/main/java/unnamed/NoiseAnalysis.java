package unnamed;

/** The state of the noise analysis of a karaoke take; NoiseAnalysisResult once it has finished. */
public abstract class NoiseAnalysis {
}
