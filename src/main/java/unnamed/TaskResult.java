package unnamed;

/**
 * The outcome of a background step that an export waits for (ExportTrackTask): SuccessResult with
 * its value, or FailedResult with an error code.
 */
public abstract class TaskResult {
}
