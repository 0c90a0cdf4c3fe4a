package unnamed;

import engine.KaraokeDsp;

import java.io.File;

/**
 * The karaoke effects on the played-back song: a native KaraokeDsp instance (made with the reverb
 * preset of the current settings) that shifts the music by the key change, and the music gain.
 * KaraokeActivity.applyEffects swaps the settings and rebuilds or resets the DSP under lock;
 * PlayerPositionListener runs every chunk PcmAudioPlayer reads through process. sourceFile is the
 * take's raw recording (FileRequest.getFile()); denoisedFile is the denoised take once there is
 * one, which applyEffects picks when denoising is on.
 */
public final class KaraokeEngine {
    public final Object lock = new Object();
    public final File sourceFile;
    public final int sampleRate;
    public volatile File denoisedFile;
    public VoiceEffectSettings settings;
    public long dspHandle;
    /** The frame after the last processed chunk; -1 when unknown (after a seek, reset or rebuild). */
    public long lastFramePosition;
    public EngineSession session;
    /** The song's stem cache the engine plays from, with the tempo (BPM) and key found for it. */
    public CacheEntry track;
    public Integer tempo;
    public Integer key;

    public KaraokeEngine(File sourceFile, int sampleRate) {
        this.sourceFile = sourceFile;
        this.sampleRate = sampleRate;
        this.settings = new VoiceEffectSettings(1.0F, 1.0F, ReverbType.OFF, 0, 1.0F, false);
        this.dspHandle = KaraokeDsp.create(sampleRate, ReverbType.OFF.presetId);
        this.lastFramePosition = -1L;
    }

    public final void setDenoisedFile(File file) {
        synchronized (lock) {
            this.denoisedFile = file;
        }
    }

    /**
     * Starts the engine on the song's cached stems, with the tempo and key the analysis found
     * (either may be null when it found none). The DSP state starts afresh.
     */
    public final void startWithTrack(CacheEntry entry, Integer tempo, Integer key) {
        synchronized (lock) {
            this.track = entry;
            this.tempo = tempo;
            this.key = key;
            if (dspHandle != 0L) {
                KaraokeDsp.reset(dspHandle);
            }
            lastFramePosition = -1L;
        }
    }

    /** Clears the DSP's state, so no effect tail from an old position carries over. */
    public final void reset() {
        synchronized (lock) {
            if (dspHandle != 0L) {
                KaraokeDsp.reset(dspHandle);
            }
            lastFramePosition = -1L;
        }
    }

    /**
     * Runs one chunk of 16-bit little-endian stereo PCM (read at byte offset) through the DSP in
     * place: the key change as a pitch ratio, then the music gain. A chunk that does not follow
     * the last one (a seek) resets the DSP first.
     */
    public final void process(long offset, int size, byte[] buffer) {
        synchronized (lock) {
            if (dspHandle == 0L || size < 4) {
                return;
            }
            int frames = size / 4;
            long frame = offset / 4;
            if (lastFramePosition >= 0L && frame != lastFramePosition) {
                KaraokeDsp.reset(dspHandle);
            }
            short[] pcm = new short[frames * 2];
            for (int i = 0; i < pcm.length; i++) {
                pcm[i] = (short) ((buffer[2 * i] & 0xFF) | (buffer[2 * i + 1] << 8));
            }
            VoiceEffectSettings current = settings;
            float ratio = (float) Math.pow(2.0, current.pitchCents / 1200.0);
            KaraokeDsp.process(dspHandle, pcm, frames, ratio);
            float gain = current.musicGain;
            for (int i = 0; i < pcm.length; i++) {
                int value = Math.round(pcm[i] * gain);
                value = Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, value));
                buffer[2 * i] = (byte) value;
                buffer[2 * i + 1] = (byte) (value >> 8);
            }
            lastFramePosition = frame + frames;
        }
    }

    /** Releases the native DSP; the engine does nothing afterwards. */
    public final void close() {
        synchronized (lock) {
            if (dspHandle != 0L) {
                KaraokeDsp.release(dspHandle);
                dspHandle = 0L;
            }
        }
    }

    /** Releases engine's DSP (the screen's final cleanup); the second argument is unused. */
    public static void release(KaraokeEngine engine, Object unused) {
        engine.close();
    }
}
