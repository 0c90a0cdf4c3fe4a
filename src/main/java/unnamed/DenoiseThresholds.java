package unnamed;

/**
 * When the karaoke take is denoised automatically: a noise floor at or above noiseDbfs (after the
 * mic gain) or a signal-to-noise ratio below snrDb, while enabled.
 */
public final class DenoiseThresholds {
    public final float noiseDbfs;
    public final float snrDb;
    public final boolean enabled;

    public DenoiseThresholds(float noiseDbfs, float snrDb, boolean enabled) {
        this.noiseDbfs = noiseDbfs;
        this.snrDb = snrDb;
        this.enabled = enabled;
    }
}
