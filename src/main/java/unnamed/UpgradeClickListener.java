/*
 * Click handler for an upgrade button in a dialog. It marks the shared clicked flag, logs a
 * limit-hit event with action upgrade, dismisses the dialog and opens billing for the given sku.
 */
package unnamed;

import ai.vocal.remover.splitter.billing.BillingActivity;

import android.view.View;

public final class UpgradeClickListener implements View.OnClickListener
{
    public final int kind;
    /**
     * One-element holder shared with whoever built the listener; only index 0 is ever written, and
     * always to true.
     */
    public final boolean[] clicked;
    public final BaseActivity activity;
    public final String source;
    public final BaseDialog dialog;
    public final String sku;

    public UpgradeClickListener(boolean[] clicked, BaseActivity activity, String source, BaseDialog dialog, String sku, int kind)
    {
        this.kind = kind;
        this.clicked = clicked;
        this.activity = activity;
        this.source = source;
        this.dialog = dialog;
        this.sku = sku;
    }

    @Override
    public final void onClick(View view)
    {
        // Both branches run identical steps, so kind does not change behaviour; in each, the
        // dialog is dismissed before billing is launched.
        switch (this.kind) {
            case 0:
                this.clicked[0] = true;
                BaseActivity host = this.activity;
                String source = this.source;
                String action = "upgrade";

                AnalyticsEvents.logLimitHit(host, source, action);
                this.dialog.dismiss();
                BillingActivity.launchBilling(host, this.sku);
                break;

            default:
                this.clicked[0] = true;
                BaseActivity host2 = this.activity;
                String source2 = this.source;
                String action2 = "upgrade";

                AnalyticsEvents.logLimitHit(host2, source2, action2);
                this.dialog.dismiss();
                BillingActivity.launchBilling(host2, this.sku);
                break;
        }
    }
}
