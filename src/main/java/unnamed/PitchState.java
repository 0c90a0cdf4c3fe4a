package unnamed;

import java.util.ArrayList;

/**
 * The judging state of a live pitch stream: the reference pitch grid (offset frames before the
 * stream's frame 0), the reference notes in order and the running figures of the current note.
 * LivePitchStream updates the figures; emit hands each judged note to onHit as a HitDecision.
 */
public final class PitchState {
    public final PitchTable grid;
    public final ArrayList<PitchEvent> events;
    public final int offset;
    public final Callback onHit;

    public int lastBin = -1;
    public int eventIndex;
    public boolean justStarted = true;
    public boolean committed;
    public boolean skipEvent;
    public int lastEventId = -1;
    public int voicedCount;
    public int frameCount;
    public int firstVoicedBin = -1;
    public double confidenceSum;
    public final double[] ring = new double[6];
    public int ringIndex;
    public int ringFill;
    public double ringSum;

    public PitchState(PitchTable grid, ArrayList<PitchEvent> events, int offset, Callback onHit) {
        this.grid = grid;
        this.events = events;
        this.offset = offset;
        this.onHit = onHit;
    }

    /**
     * After a gap in the stream (dropped audio, a seek, a repeated frame): the figures of the
     * current note are dropped and judging starts again from the first note not yet over; a note
     * already under way when the stream resumes is not judged.
     */
    public final void holdFrame() {
        lastBin = -1;
        eventIndex = 0;
        justStarted = true;
        committed = false;
        skipEvent = false;
        voicedCount = 0;
        frameCount = 0;
        firstVoicedBin = -1;
        confidenceSum = 0.0;
        ringIndex = 0;
        ringFill = 0;
        ringSum = 0.0;
    }

    /**
     * Judges event: accuracy is the mean pitch score of its voiced frames, coverage the share of
     * its frames sung, early whether it was decided before the note ended; the entry lag is the
     * time from the note's start to its first voiced frame.
     */
    public final void emit(PitchEvent event, double accuracy, double coverage, boolean early) {
        lastEventId = event.id;
        long entryLagMs = firstVoicedBin >= 0 ? (long) (firstVoicedBin - event.startBin) * grid.frameMs : 0L;
        HitDecision decision = new HitDecision(event.startMs, event.semitone, event.segmentIndex, (float) accuracy,
                (float) coverage, (long) (offset + lastBin) * grid.frameMs, early, entryLagMs);
        if (onHit != null) {
            onHit.invoke(decision);
        }
    }
}
