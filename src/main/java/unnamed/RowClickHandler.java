package unnamed;

import ai.vocal.remover.splitter.ui.activity.KaraokeActivity;

/**
 * A tap on a lyric line's row of the karaoke results, chosen by kind: 0 (the row) seeks playback
 * to the line; 1 (the retake button of a weak line) records the line again, the take limited to
 * the line's span.
 */
public final class RowClickHandler implements CallableTask {
    public final KaraokeActivity activity;
    public final SegmentScore segment;
    public final int kind;

    public RowClickHandler(KaraokeActivity activity, SegmentScore segment, int kind) {
        this.activity = activity;
        this.segment = segment;
        this.kind = kind;
    }

    @Override
    public void run() {
        SegmentRange range = segment.range;
        if (kind == 0) {
            activity.seekToSegment(range);
            return;
        }
        Song song = activity.currentSong;
        if (song == null) {
            return;
        }
        // A take's position and range are in frames of the song (startCountdown, the recorder).
        long startFrame = range.startMs * song.sampleRate / 1000L;
        long endFrame = Math.max(startFrame + 1L, range.endMs * song.sampleRate / 1000L);
        activity.saveWithPermission(new TrackPosition(startFrame, new AffectedRange(startFrame, endFrame - 1L), false));
    }
}
