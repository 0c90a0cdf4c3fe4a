package unnamed;

import ai.vocal.remover.splitter.ui.dialog.MetronomeDialog;

/**
 * The repeat of a held −/+ button in MetronomeDialog: steps the BPM by delta and comes back every
 * 60 ms until the dialog removes it from its handler (on lifting the finger).
 */
public final class StepRepeatRunnable implements Runnable {
    /** Time between two repeated steps. */
    public static final long REPEAT_MS = 60L;

    public final MetronomeDialog dialog;
    public final int delta;

    public StepRepeatRunnable(MetronomeDialog dialog, int delta) {
        this.dialog = dialog;
        this.delta = delta;
    }

    @Override
    public void run() {
        dialog.step(delta);
        dialog.getHandler().postDelayed(this, REPEAT_MS);
    }
}
