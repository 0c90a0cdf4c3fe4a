package unnamed;

/**
 * A running job's progress and cancel flag, as the lyrics listener
 * (LyricsAnalyzer$analyze$listener$1) uses them: update receives the progress (1..99), and a set
 * cancelled flag makes the listener stop the native lyrics work.
 */
public abstract class ProgressTracker extends CancelToken {
    public abstract void update(int percent);
}
