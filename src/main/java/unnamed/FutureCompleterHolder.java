/*
 * Ensures pending futures still complete when their holder is garbage collected instead of hanging
 * forever.
 */
package unnamed;

public final class FutureCompleterHolder {
    public boolean active;
    public CompleterCallback completer;
    public SettableFuture future;
    public Object tag;

    // Completes the futures that are still pending when this holder is garbage collected.
    @Override
    public final void finalize() {
        ListenableFuture listenableFuture;
        CompleterCallback completerCallback = completer;
        if (completerCallback != null) {
            listenableFuture = completerCallback.future;
            // Only a still-pending completer future is failed, so one already completed keeps its
            // result.
            if (!listenableFuture.isDone()) {
                listenableFuture.setException(
                        new FutureException("The completer object was garbage collected - this future would otherwise never complete. The tag was: " + tag, 3));
            }
        }
        // An inactive holder resolves its own future with a null result.
        if (!active) {
            listenableFuture = future;
            if (listenableFuture != null) {
                listenableFuture.set(null);
            }
        }
    }
}
