package unnamed;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * A pitch track: one fundamental frequency (Hz, 0 when unvoiced) and one confidence (0..1) per
 * frame of frameMs milliseconds, as PitchAnalyzer reports them (10 ms frames).
 *
 * <p>Callers read the same arrays and frame length under several names: values, left and
 * reference are the frequencies; confidences and right the confidences; frameMs, step, stepMs and
 * hop the frame length in ms.
 */
public final class PitchTable {
    /** A frame counts as voiced from this confidence on (the detector's own voicing bound). */
    public static final float MIN_CONFIDENCE = 0.5f;

    public final float[] values;
    public final float[] left;
    public final float[] reference;
    public final float[] confidences;
    public final float[] right;
    public final int frameMs;
    public final int step;
    public final int stepMs;
    public final int hop;

    public PitchTable(float[] values, float[] confidences, int frameMs) {
        if (values.length != confidences.length) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        if (frameMs <= 0) {
            throw new IllegalArgumentException("frameMs must be positive");
        }
        this.values = values;
        this.left = values;
        this.reference = values;
        this.confidences = confidences;
        this.right = confidences;
        this.frameMs = frameMs;
        this.step = frameMs;
        this.stepMs = frameMs;
        this.hop = frameMs;
    }

    /** Whether frame index lies in the table, has a positive frequency and enough confidence. */
    public final boolean isVoiced(int index) {
        return index >= 0 && index < values.length && values[index] > 0.0f
                && confidences[index] >= MIN_CONFIDENCE;
    }

    /** The name PrefsSerializer's region search uses for isVoiced. */
    public final boolean isActive(int index) {
        return isVoiced(index);
    }

    /**
     * Writes the table in the cache format that BaseRepository.readFloatCurveFile reads: "KF01",
     * version 2, frames per second, frame count, then a big-endian frequency/confidence float pair
     * per frame. The file is written next to the target and renamed over it.
     */
    public final void saveTo(File file) throws IOException {
        File parent = file.getAbsoluteFile().getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        File tmp = new File(file.getPath() + ".tmp");
        try (DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(tmp)))) {
            out.writeInt(0x4B463031);
            out.writeInt(2);
            out.writeInt(1000 / frameMs);
            out.writeInt(values.length);
            for (int i = 0; i < values.length; i++) {
                out.writeFloat(values[i]);
                out.writeFloat(confidences[i]);
            }
        }
        if (!tmp.renameTo(file)) {
            tmp.delete();
            throw new IOException("Could not write " + file);
        }
    }
}
