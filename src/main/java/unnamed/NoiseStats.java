package unnamed;

/**
 * The noise of a karaoke take: the noise floor (dBFS) and the signal-to-noise ratio (dB); valid is
 * false when the take was too short or silent to measure.
 */
public final class NoiseStats {
    public final boolean valid;
    public final float noiseDbfs;
    public final float snrDb;

    public NoiseStats(boolean valid, float noiseDbfs, float snrDb) {
        this.valid = valid;
        this.noiseDbfs = noiseDbfs;
        this.snrDb = snrDb;
    }
}
