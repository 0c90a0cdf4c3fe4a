package unnamed;

import android.content.DialogInterface;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import ai.vocal.remover.splitter.R;
import ai.vocal.remover.splitter.ui.view.ProgressFragment;

/**
 * Colours the buttons of the progress overlay's interrupt confirmation once it is shown: continue
 * in the accent colour, interrupt in the error colour.
 */
public final class InterruptDialogShowListener implements DialogInterface.OnShowListener {
    public final ProgressFragment fragment;

    public InterruptDialogShowListener(ProgressFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        AlertDialog dialog = (AlertDialog) dialogInterface;
        Button positive = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        Button negative = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        if (positive != null) {
            positive.setTextColor(dialog.getContext().getColor(R.color.accent));
        }
        if (negative != null) {
            negative.setTextColor(dialog.getContext().getColor(ai.vocal.remover.splitter.R.color.status_error));
        }
    }
}
