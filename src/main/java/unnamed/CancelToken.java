package unnamed;

/**
 * A cancel flag shared with a running decode or lyrics job: setting cancelled asks the job to stop
 * at its next check.
 */
public class CancelToken {
    public volatile boolean cancelled;
}
