package unnamed;

import java.util.ArrayList;

/**
 * The segment scores gathered during the running take. KaraokeActivity.restartProcessing resets
 * it when a new scoring pass starts, so scores of the earlier pass do not carry over.
 */
public final class ScoreTracker {
    public final ArrayList<SegmentScore> scores = new ArrayList<>();

    public final synchronized void reset() {
        scores.clear();
    }
}
