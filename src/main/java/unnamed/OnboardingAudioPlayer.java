/*
 * Plays a looping raw audio clip chosen by name for an onboarding tile and keeps at most one
 * MediaPlayer alive. currentIndex records the tile that is playing, or -1 when nothing plays, and
 * other callbacks read player and currentIndex to draw progress. Each new playRaw first stops and
 * releases the previous player.
 */
package unnamed;

import ai.vocal.remover.splitter.ui.onboarding.OnboardingActivity;

import android.media.AudioAttributes;
import android.media.MediaPlayer;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class OnboardingAudioPlayer {
    public final OnboardingActivity activity;
    public MediaPlayer player;
    public int currentIndex = -1;

    public OnboardingAudioPlayer(final OnboardingActivity activity, final ConstraintLayout root) {
        this.activity = activity;
        root.addOnAttachStateChangeListener(new AttachStateListener(6, this));
    }

    public void playRaw(final int tileIndex, final String rawName) {
        // The raw resource is resolved by name at runtime.
        final var rawId = this.activity.getResources()
                .getIdentifier(rawName, "raw", this.activity.getPackageName());
        // The old player is stopped before the id check, so an unknown name still silences the
        // current clip.
        stopPlayer();
        // getIdentifier returns 0 when no raw resource has that name.
        if (rawId == 0) return;
        try {
            final var created = MediaPlayer.create(this.activity, rawId);
            if (created != null) {
                // Media usage, music content.
                created.setAudioAttributes(new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_MEDIA)
                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                        .build());
                created.setLooping(true);
                created.start();
            }
            this.player = created;
            // When create returns null no tile counts as playing, so the index stays -1.
            this.currentIndex = created != null ? tileIndex : -1;
        } catch (final RuntimeException ignored) {
            // Playback could not start; stay silent instead of crashing.
            stopPlayer();
        }
    }

    public void stopPlayer() {
        final var toRelease = this.player;
        if (toRelease != null) {
            try {
                toRelease.stop();
            } catch (final IllegalStateException ignored) {
                // Never started — nothing to stop before releasing.
            }
            toRelease.release();
        }
        this.player = null;
        // Both fields are reset even when there was no player, leaving the object in the idle
        // state.
        this.currentIndex = -1;
    }
}
