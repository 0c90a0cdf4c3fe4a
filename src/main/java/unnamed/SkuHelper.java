package unnamed;

/** The store's product ids as the app sorts them. */
public final class SkuHelper {
    private SkuHelper() {
    }

    /** The subscription plans: weekly, monthly, yearly and the discounted yearly_off. */
    public static boolean isSubscription(String sku) {
        return "weekly".equals(sku) || "monthly".equals(sku) || "yearly".equals(sku) || "yearly_off".equals(sku);
    }

    /**
     * The scramble step of the hidden-string decoder. Its table is empty and stays so; no string
     * is decoded.
     */
    public static long scramble(long state) {
        throw new UnsupportedOperationException("no string table");
    }
}
