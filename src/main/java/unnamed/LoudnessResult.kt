package unnamed

/** Loudness in dBFS of the mix and of its two stems, as [StemExporter] measures them. */
data class LoudnessResult(val mix: Double, val vocal: Double, val accompaniment: Double)
