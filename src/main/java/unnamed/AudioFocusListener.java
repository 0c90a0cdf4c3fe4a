package unnamed;

import ai.vocal.remover.splitter.ui.activity.KaraokeActivity;

import android.media.AudioManager;

/**
 * The karaoke screen's audio focus: losing focus pauses the song (remembering, for a short loss,
 * whether it played), and regaining it resumes a song paused that way.
 */
public final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    public final KaraokeActivity activity;

    public AudioFocusListener(KaraokeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        PcmAudioPlayer player = activity.audioPlayer2;
        if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
            if (activity.resumeOnFocus && player != null) {
                activity.resumeOnFocus = false;
                player.seekAndPlay(player.currentPosition());
                activity.updatePlayButtons();
            }
            return;
        }
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT || focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
            activity.resumeOnFocus = player != null && player.isPlaying();
        } else {
            activity.resumeOnFocus = false;
        }
        activity.pausePlayback();
    }
}
