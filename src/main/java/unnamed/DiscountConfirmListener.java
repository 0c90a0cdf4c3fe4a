package unnamed;

import android.app.Dialog;
import android.view.View;

/** The discount sheet's Continue: marks the sheet as bought from, closes it and buys the offer. */
public final class DiscountConfirmListener implements View.OnClickListener {
    public final boolean[] purchased;
    public final Dialog sheet;
    public final PaywallCallback callback;
    public final ProductInfo product;
    public final int kind;

    public DiscountConfirmListener(boolean[] purchased, Dialog sheet, PaywallCallback callback, ProductInfo product, int kind) {
        this.purchased = purchased;
        this.sheet = sheet;
        this.callback = callback;
        this.product = product;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        purchased[0] = true;
        sheet.dismiss();
        callback.purchase(product);
    }
}
