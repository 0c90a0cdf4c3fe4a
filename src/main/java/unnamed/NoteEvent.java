package unnamed;

/**
 * A note of the reference melody that the pitch roll shows: its time span in ms and its MIDI
 * pitch.
 */
public final class NoteEvent {
    public final long startMs;
    public final long endMs;
    public final int pitch;

    public NoteEvent(long startMs, long endMs, int pitch) {
        this.startMs = startMs;
        this.endMs = endMs;
        this.pitch = pitch;
    }
}
