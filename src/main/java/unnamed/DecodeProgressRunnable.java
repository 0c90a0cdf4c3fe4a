package unnamed;

import ai.vocal.remover.splitter.ui.activity.MusicEditorActivity;

/** Shows the waveform decoder's progress (a fraction of the file read) in the music editor. */
public final class DecodeProgressRunnable implements Runnable {
    public final MusicEditorActivity activity;
    public final double progress;

    public DecodeProgressRunnable(MusicEditorActivity activity, double progress) {
        this.activity = activity;
        this.progress = progress;
    }

    @Override
    public void run() {
        activity.updateProgress((int) Math.min(100, Math.max(0, progress * 100)));
    }
}
