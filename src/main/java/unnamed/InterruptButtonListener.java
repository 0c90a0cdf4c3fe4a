package unnamed;

import android.content.DialogInterface;

import ai.vocal.remover.splitter.ui.view.ProgressFragment;

/**
 * The interrupt button of the progress overlay's confirmation: tells the screen to cancel its job
 * and closes the overlay.
 */
public final class InterruptButtonListener implements DialogInterface.OnClickListener {
    public final ProgressFragment fragment;

    public InterruptButtonListener(ProgressFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        ActionHandler handler = fragment.mDismissListener;
        if (handler != null) {
            handler.cancelProcessing(true);
        }
        fragment.dismissAllowingStateLoss();
    }
}
