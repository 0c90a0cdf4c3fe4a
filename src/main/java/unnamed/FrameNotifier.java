package unnamed;

/** Asked by a TrimView for the thumbnails it lacks: one at timeMs, or every stepMs from startMs to endMs. */
public interface FrameNotifier {
    void requestFrame(long timeMs);

    void requestFrames(long startMs, long endMs, int stepMs);
}
