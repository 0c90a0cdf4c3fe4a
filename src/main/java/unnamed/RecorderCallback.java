package unnamed;

import ai.vocal.remover.splitter.ui.activity.KaraokeActivity;

import ai.vocal.remover.splitter.ui.view.LedMeterView;

/**
 * KaraokeActivity's listener on its KaraokeRecorder (kind 15, for the screen's song), called on
 * the main thread: onLevel drives the LED meters with the microphone level, onMessage reports a
 * recorder failure, which ends the take (discarding it) and shows the message as the status.
 */
public final class RecorderCallback {
    public final KaraokeActivity activity;
    public final int kind;
    public final Song song;

    public RecorderCallback(KaraokeActivity activity, int kind, Song song) {
        this.activity = activity;
        this.kind = kind;
        this.song = song;
    }

    /** The microphone level, 0..1, shown on both meters. */
    public final void onLevel(float level) {
        activity.lastLevel = level;
        SplitterViewHolder binding = activity.binding;
        if (binding == null) {
            return;
        }
        LedMeterView left = binding.leftMeter;
        LedMeterView right = binding.rightMeter;
        left.setLevel(level);
        right.setLevel(level);
    }

    /** A recorder failure: message is shown as an error status, toastRes (if any) as a toast. */
    public final void onMessage(String message, Integer toastRes) {
        activity.stopRecording(true, toastRes);
        if (message != null) {
            activity.setStatus(message, true);
        }
    }
}
