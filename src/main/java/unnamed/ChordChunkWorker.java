package unnamed;

import engine.ChordNets;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One worker of ChordDetector's chord pass: takes chunk numbers from the shared counter until none
 * are left, runs the chord model (ChordNets.runChord) on each 108-frame chunk of the CQT spectrum
 * (144 bins a frame; the last chunk is padded with silence to the model's 108 frames) and writes
 * the 170 logits of each real frame into feat. A failed chunk, or a cancelled detector, sets
 * failed, which stops every worker.
 */
public final class ChordChunkWorker implements Runnable {
    /** Frames per chunk (10 s of CQT frames), as the chord model takes them. */
    public static final int CHUNK_FRAMES = 108;
    public static final int BINS = 144;
    public static final int CLASSES = 170;

    public final AtomicInteger nextChunk;
    public final int chunkCount;
    public final AtomicBoolean failed;
    public final ChordDetector detector;
    public final int frameCount;
    public final float[] cqtSpec;
    public final float[][] feat;

    public ChordChunkWorker(AtomicInteger nextChunk, int chunkCount, AtomicBoolean failed, ChordDetector detector,
                            int frameCount, float[] cqtSpec, float[][] feat) {
        this.nextChunk = nextChunk;
        this.chunkCount = chunkCount;
        this.failed = failed;
        this.detector = detector;
        this.frameCount = frameCount;
        this.cqtSpec = cqtSpec;
        this.feat = feat;
    }

    @Override
    public void run() {
        while (!failed.get() && !detector.cancelled) {
            int chunk = nextChunk.getAndIncrement();
            if (chunk >= chunkCount) {
                return;
            }
            int start = chunk * CHUNK_FRAMES;
            int frames = Math.min(CHUNK_FRAMES, frameCount - start);
            float[] input = new float[CHUNK_FRAMES * BINS];
            System.arraycopy(cqtSpec, start * BINS, input, 0, frames * BINS);
            float[] logits;
            try {
                logits = ChordNets.runChord(input);
            } catch (Throwable e) {
                logits = null;
            }
            if (logits == null || logits.length < frames * CLASSES) {
                failed.set(true);
                return;
            }
            for (int t = 0; t < frames; t++) {
                feat[start + t] = Arrays.copyOfRange(logits, t * CLASSES, (t + 1) * CLASSES);
            }
        }
    }
}
