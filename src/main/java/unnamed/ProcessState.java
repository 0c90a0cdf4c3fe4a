package unnamed;

import ai.vocal.remover.splitter.ui.activity.KaraokeActivity;

import engine.Spleeter;

import java.io.File;

import kotlin.coroutines.Continuation;

/**
 * The frame of KaraokeActivity.runPipeline: the step it stands at (label, with the sign bit set
 * while resuming), the awaited step's result and the values the pipeline keeps across steps.
 */
public final class ProcessState extends ContinuationBase {
    public final KaraokeActivity activity;
    public Object result;
    public int label;
    public File sourceFile;
    public CacheEntry session;
    public int hfMode;
    public boolean cached;
    public Spleeter spleeter;
    public File accompaniment;
    public int initCode;
    /** A step's status code kept across a suspension (the load, cleanup or sample-rate code). */
    public int auxValue;
    public int splitCode;
    public long durationMs;
    public long frameCount;
    public Song song;

    public ProcessState(KaraokeActivity activity, Continuation completion) {
        super(completion);
        this.activity = activity;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resumed call, so runPipeline continues at the saved label.
        this.label |= Integer.MIN_VALUE;
        return activity.runPipeline(this);
    }
}
