package unnamed;

import ai.vocal.remover.splitter.ui.activity.KaraokeActivity;

/**
 * Puts lyrics found for a song on the karaoke screen (on the UI thread): the lyrics as found
 * (lyricLines), the saved offset, the lyrics shifted by it (activeSession), the fill timings, the
 * lyrics controls and the playhead. null lyrics clear them. A result of an older request, or one
 * arriving after the screen closed, is dropped.
 */
public final class LyricsApplyTask implements Runnable {
    public final int requestId;
    public final KaraokeActivity activity;
    public final TimedLyrics lyrics;
    public final long offsetMs;

    public LyricsApplyTask(int requestId, KaraokeActivity activity, TimedLyrics lyrics, long offsetMs) {
        this.requestId = requestId;
        this.activity = activity;
        this.lyrics = lyrics;
        this.offsetMs = offsetMs;
    }

    @Override
    public void run() {
        KaraokeActivity activity = this.activity;
        if (requestId != activity.requestCounter.get() || activity.isFinishing() || activity.isDestroyed() || activity.binding == null) {
            return;
        }
        activity.hasLyrics = lyrics != null;
        activity.lyricLines = lyrics;
        activity.lyricsOffsetMs = offsetMs;
        activity.activeSession = lyrics != null ? lyrics.shift(offsetMs) : null;
        activity.buildKaraokeTimings();
        activity.updateLyricsStatus(false);
        activity.updateLyricsButton();
        activity.updateTrackListState();
        PcmAudioPlayer player = activity.audioPlayer2;
        KaraokeActivity.syncPlaybackPosition(activity, player != null ? player.currentPosition() : 0L);
        if (activity.karaokeState == KaraokeState.RESULTS && activity.pitchWaveform != null) {
            activity.refreshAlignment();
        }
    }
}
