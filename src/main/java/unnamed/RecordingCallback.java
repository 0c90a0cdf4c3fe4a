package unnamed;

import ai.vocal.remover.splitter.ui.activity.KaraokeActivity;

/**
 * The end of a recording session, on the main thread (posted by AudioRecorderTask), for the
 * recorder's screen (its RecorderCallback's activity); a session that is no longer current is
 * ignored. The live pitch stream closes. A failure is reported through the recorder's listener.
 * A take that was not discarded becomes the screen's take: the next take continues where this one
 * stopped (playbackPositionMs), a punch-in take stays loaded and rescores only its written range,
 * and the take is scored (restartProcessing).
 */
public final class RecordingCallback implements Runnable {
    public final int sessionId;
    public final KaraokeRecorder recorder;
    public final BooleanHolder failed;
    public final ObjectHolder errorMessage;
    public final RecordingResult result;

    public RecordingCallback(int sessionId, KaraokeRecorder recorder, BooleanHolder failed, ObjectHolder errorMessage, RecordingResult result) {
        this.sessionId = sessionId;
        this.recorder = recorder;
        this.failed = failed;
        this.errorMessage = errorMessage;
        this.result = result;
    }

    @Override
    public void run() {
        KaraokeRecorder recorder = this.recorder;
        if (recorder.closed.get() || sessionId != recorder.generation.get()) {
            return;
        }
        RecorderCallback listener = recorder.listener;
        KaraokeActivity activity = listener.activity;
        activity.closePitchStream();
        if (failed.value) {
            listener.onMessage((String) errorMessage.value, null);
            activity.updateModeUi(false);
            activity.updatePlayButtons();
            return;
        }
        Song song = activity.currentSong;
        if (activity.discardRecording || song == null || result.endFrame <= result.startFrame) {
            activity.updateModeUi(false);
            activity.refreshPlaybackState();
            return;
        }
        TrackPosition take = activity.countdownPosition;
        activity.hasPlaybackPosition = true;
        activity.playbackPositionMs = result.endFrame * 1000L / song.sampleRate;
        // A punch-in take stays the loaded take (retaken by the record button, kept by the
        // punch-in's accept, ActivityClickListener 1 and 8); a take of the rest of the song is not.
        activity.loadedTrack = take != null && take.mediaId != null ? take : null;
        if (take != null && take.mediaId != null) {
            activity.selectedRange = KaraokeActivity.scaleRange(new AffectedRange(result.startFrame, result.endFrame - 1L), song.sampleRate);
        }
        activity.restartProcessing();
    }
}
