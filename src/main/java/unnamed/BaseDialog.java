package unnamed;

import android.app.Dialog;
import android.content.Context;

/**
 * The app's base of its own dialogs, as UpgradeClickListener knows it: a dialog that the upgrade
 * button dismisses before it opens the paywall.
 */
public class BaseDialog extends Dialog {
    public BaseDialog(Context context) {
        super(context);
    }
}
