package unnamed;

import ai.vocal.remover.splitter.audio.edit.dialog.AudioTrimDialog;

/** Moves the trim sheet's play head with its preview player, every UPDATE_MS while it plays. */
public final class TrimProgressRunnable implements Runnable {
    public static final long UPDATE_MS = 50L;
    public final AudioTrimDialog dialog;

    public TrimProgressRunnable(AudioTrimDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        AudioPlayer player = dialog.player;
        if (player == null || dialog.trimView == null) {
            return;
        }
        dialog.trimView.setPlayPosition(player.getCurrentPosition());
        if (player.isPlaying()) {
            dialog.mHandler.postDelayed(this, UPDATE_MS);
        }
    }
}
