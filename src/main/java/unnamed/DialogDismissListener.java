package unnamed;

import android.app.Dialog;
import android.view.View;

/**
 * Closes a dialog from one of its buttons. The kinds are the buttons that use it: 1 the audio
 * output guide's "got it", 2 the karaoke exit confirmation's cancel, 3 the karaoke export sheet's
 * cancel; each only dismisses.
 */
public final class DialogDismissListener implements View.OnClickListener {
    public final Dialog dialog;
    public final int kind;

    public DialogDismissListener(Dialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
