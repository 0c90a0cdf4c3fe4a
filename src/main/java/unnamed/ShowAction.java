package unnamed;

import android.content.DialogInterface;

/**
 * A dialog's show listener whose action is chosen by kind. Kind 2 is the result screen's rating
 * dialog: once it is on screen its window is set up again (dim, transparent background, full
 * size), as the window only takes some attributes once it is attached.
 */
public final class ShowAction implements DialogInterface.OnShowListener {
    public final Object target;
    public final int kind;

    public ShowAction(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        switch (kind) {
            case 2:
                ((ResultDialog) target).configureWindow();
                break;
            default:
                break;
        }
    }
}
