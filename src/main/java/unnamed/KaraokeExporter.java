package unnamed;

import engine.KaraokeDsp;

import java.io.File;

/**
 * Renders the voice of a karaoke export (KaraokeExportCoroutine): the take, raw mono s16le PCM at
 * the song's rate, as a WAV the length of the song (frameCount frames), ready to be mixed with the
 * accompaniment. The denoised take is used when there is one.
 */
public final class KaraokeExporter {
    public final int sampleRate;
    public final long frameCount;

    public KaraokeExporter(int sampleRate, long frameCount) {
        this.sampleRate = sampleRate;
        this.frameCount = frameCount;
    }

    /** Writes output from denoised (or, when null, from take); false when rendering fails. */
    public final boolean export(File output, File take, KaraokeOptions options, File denoised) {
        File input = denoised != null && denoised.isFile() ? denoised : take;
        if (input == null || !input.isFile()) {
            return false;
        }
        return KaraokeDsp.renderPcmToWav(input.getAbsolutePath(), output.getAbsolutePath(), 1, sampleRate, 1.0f, 0L, frameCount) == 0;
    }
}
