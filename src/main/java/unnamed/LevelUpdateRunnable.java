package unnamed;

/**
 * Hands a microphone level (RMS, 0..1) to the recorder's callback on the main thread, unless the
 * recorder has closed or started another recording (generation) since.
 */
public final class LevelUpdateRunnable implements Runnable {
    public final int generation;
    public final KaraokeRecorder recorder;
    public final float level;
    public final int kind;

    public LevelUpdateRunnable(int generation, KaraokeRecorder recorder, float level, int kind) {
        this.generation = generation;
        this.recorder = recorder;
        this.level = level;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (recorder.closed.get() || recorder.generation.get() != generation) {
            return;
        }
        recorder.listener.onLevel(level);
    }
}
