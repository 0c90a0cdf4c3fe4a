package unnamed;

import ai.vocal.remover.splitter.ui.activity.KaraokeActivity;

import androidx.activity.result.ActivityResultCallback;

/**
 * Receives the answers of KaraokeActivity's two launchers: the microphone permission (a Boolean)
 * resumes the save that saveWithPermission left in pendingState, and the return from the denoise
 * settings screen refreshes the denoise controls.
 */
public final class KaraokeResultCallback implements ActivityResultCallback {
    public final KaraokeActivity activity;

    public KaraokeResultCallback(KaraokeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(Object result) {
        if (result instanceof Boolean) {
            // The pending save is taken either way, so a refused permission drops it.
            TrackPosition pending = activity.pendingState;
            activity.pendingState = null;
            if ((Boolean) result && pending != null) {
                activity.startCountdown(pending);
            }
            return;
        }
        activity.updateLyricsButton();
    }
}
