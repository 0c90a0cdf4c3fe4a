package unnamed;

import android.view.View;

import ai.vocal.remover.splitter.audio.edit.dialog.AudioTrimDialog;

/** The trim sheet's buttons, chosen by kind: 0 closes it, 1 trims the track to the selection. */
public final class TrimClickListener implements View.OnClickListener {
    public final AudioTrimDialog dialog;
    public final int kind;

    public TrimClickListener(AudioTrimDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                dialog.dismissAllowingStateLoss();
                break;
            case 1:
                dialog.trim();
                break;
            default:
                break;
        }
    }
}
