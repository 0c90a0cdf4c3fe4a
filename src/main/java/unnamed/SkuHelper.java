package unnamed;

/** The store's product ids as the app sorts them. */
public final class SkuHelper {
    private SkuHelper() {
    }

    /** The subscription plans: weekly, monthly, yearly and the discounted yearly_off. */
    public static boolean isSubscription(String sku) {
        return "weekly".equals(sku) || "monthly".equals(sku) || "yearly".equals(sku) || "yearly_off".equals(sku);
    }
}
