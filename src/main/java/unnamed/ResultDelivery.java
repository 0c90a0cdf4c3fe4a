package unnamed;

import ai.vocal.remover.splitter.ui.activity.KaraokeActivity;

/**
 * Posted by KaraokeLoadTask with a take's score: while the activity still shows the same song, it
 * enters the results state, shows the grade and the per-segment list and counts the score up
 * (PoolTask kind 26). positionMs is where playback stood when scoring began; take and reference
 * are the pitch tables the score was made from.
 */
public final class ResultDelivery implements Runnable {
    public final KaraokeActivity activity;
    public final ScoreResult result;
    public final long positionMs;
    public final Song song;
    public final PitchTable take;
    public final PitchTable reference;

    public ResultDelivery(KaraokeActivity activity, ScoreResult result, long positionMs, Song song, PitchTable take, PitchTable reference) {
        this.activity = activity;
        this.result = result;
        this.positionMs = positionMs;
        this.song = song;
        this.take = take;
        this.reference = reference;
    }

    @Override
    public final void run() {
        if (activity.isFinishing() || activity.isDestroyed() || activity.currentSong != song) {
            return;
        }
        activity.karaokeState = KaraokeState.RESULTS;
        activity.showResults(result);
        activity.renderTrackList(result);
        new PoolTask(activity, 26, result).run();
    }
}
