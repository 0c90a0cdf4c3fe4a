package unnamed;

/** The options of a karaoke export: gain is the voice's gain in dB in the mix. */
public final class KaraokeOptions {
    public final float gain;

    public KaraokeOptions(float gain) {
        this.gain = gain;
    }
}
