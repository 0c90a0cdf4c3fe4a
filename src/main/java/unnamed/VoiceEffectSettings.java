package unnamed;

/**
 * The karaoke mix settings applyEffects hands to the KaraokeEngine: voice and music gain (0..2),
 * the reverb, the key change in cents (+-500), the microphone gain (1..16) and whether the
 * denoised recording is used.
 */
public final class VoiceEffectSettings {
    public final float voiceGain;
    public final float musicGain;
    public final ReverbType reverb;
    public final int pitchCents;
    public final float micGain;
    public final boolean useDenoised;

    public VoiceEffectSettings(float voiceGain, float musicGain, ReverbType reverb, int pitchCents, float micGain, boolean useDenoised) {
        this.voiceGain = voiceGain;
        this.musicGain = musicGain;
        this.reverb = reverb;
        this.pitchCents = pitchCents;
        this.micGain = micGain;
        this.useDenoised = useDenoised;
    }
}
