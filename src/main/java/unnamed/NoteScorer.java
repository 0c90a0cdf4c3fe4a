package unnamed;

import java.util.ArrayList;

/**
 * The live note hits (HitDecision) scored while singing. KaraokeActivity.startCountdown resets it
 * before a take so notes scored before the seek do not carry over.
 */
public final class NoteScorer {
    public final ArrayList<HitDecision> hits = new ArrayList<>();

    public final synchronized void reset() {
        hits.clear();
    }
}
