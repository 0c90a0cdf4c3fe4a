/*
 * Lists four session states: created, running, failed and completed.
 */
package unnamed;

public enum SessionState {
    CREATED,
    RUNNING,
    FAILED,
    COMPLETED
}
