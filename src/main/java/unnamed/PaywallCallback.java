package unnamed;

import ai.vocal.remover.splitter.billing.BillingActivity;
import ai.vocal.remover.splitter.billing.PromotionBillingActivity;
import ai.vocal.remover.splitter.billing.TrialTimelineActivity;

import java.util.function.BooleanSupplier;

/**
 * A paywall's offer: whether it is ready to buy (for its PaywallVisit), and, for the paywall's
 * discount sheet, buying a product.
 */
public final class PaywallCallback implements BooleanSupplier {
    public final Object owner;

    public PaywallCallback(Object owner) {
        this.owner = owner;
    }

    @Override
    public boolean getAsBoolean() {
        if (owner instanceof BillingActivity) {
            return ((BillingActivity) owner).selectedProduct != null;
        }
        if (owner instanceof TrialTimelineActivity) {
            return ((TrialTimelineActivity) owner).offerReady;
        }
        return ((PromotionBillingActivity) owner).selectedProduct != null;
    }

    public void purchase(ProductInfo product) {
        ((BillingActivity) owner).startPurchase(product);
    }
}
