package unnamed;

/**
 * A reference note that live pitch is judged against: frames startBin (inclusive) to endBin
 * (exclusive) of the 10 ms pitch grid, its start in ms, its semitone (MIDI number) and the scored
 * segment it lies in. A skipped note is not judged.
 */
public final class PitchEvent {
    public final int id;
    public final int startBin;
    public final int endBin;
    public final int length;
    public final long startMs;
    public final int semitone;
    public final int segmentIndex;
    public final boolean skipped;

    public PitchEvent(int id, int startBin, int endBin, long startMs, int semitone, int segmentIndex, boolean skipped) {
        this.id = id;
        this.startBin = startBin;
        this.endBin = endBin;
        this.length = endBin - startBin;
        this.startMs = startMs;
        this.semitone = semitone;
        this.segmentIndex = segmentIndex;
        this.skipped = skipped;
    }
}
