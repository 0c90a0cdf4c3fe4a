package unnamed;

import com.android.billingclient.api.ProductDetails;

import java.util.List;

/**
 * One plan as the paywalls show it: a product with its chosen offer. A subscription takes its
 * free-trial offer first, then an offer with a discounted first period, then the base plan; the
 * last pricing phase is the recurring price.
 */
public final class ProductInfo {
    public final ProductDetails details;
    /** The offer to buy; null for a one-time product. */
    public final String offerToken;
    /** The recurring (or one-time) price, formatted, with its micros and currency code. */
    public final String price;
    public final CharSequence label;
    public final long priceMicros;
    public final String currency;
    /** Months in the recurring period; 0 for a one-time product or a weekly plan. */
    public final int periodMonths;
    public final long initialPriceMicros;
    public final long renewalPriceMicros;
    public int trialDays;
    /** Length in days of a discounted first period, and its formatted price. */
    public int offerDays;
    public String offerTitle = "";

    public ProductInfo(ProductDetails details, String offerToken, String price, long priceMicros, String currency, int periodMonths, long initialPriceMicros) {
        this.details = details;
        this.offerToken = offerToken;
        this.price = price;
        this.label = price;
        this.priceMicros = priceMicros;
        this.currency = currency;
        this.periodMonths = periodMonths;
        this.initialPriceMicros = initialPriceMicros;
        this.renewalPriceMicros = priceMicros;
    }

    /** Returns null when the product has no offer that can be bought. */
    public static ProductInfo fromDetails(ProductDetails details) {
        ProductDetails.OneTimePurchaseOfferDetails once = details.getOneTimePurchaseOfferDetails();
        if (once != null) {
            return new ProductInfo(details, null, once.getFormattedPrice(), once.getPriceAmountMicros(), once.getPriceCurrencyCode(), 0, once.getPriceAmountMicros());
        }
        List<ProductDetails.SubscriptionOfferDetails> offers = details.getSubscriptionOfferDetails();
        ProductDetails.SubscriptionOfferDetails chosen = null;
        int chosenRank = -1;
        for (ProductDetails.SubscriptionOfferDetails offer : offers == null ? List.<ProductDetails.SubscriptionOfferDetails>of() : offers) {
            List<ProductDetails.PricingPhase> phases = offer.getPricingPhases().getPricingPhaseList();
            if (phases.isEmpty()) {
                continue;
            }
            int rank = phases.size() == 1 ? 0 : phases.get(0).getPriceAmountMicros() == 0 ? 2 : 1;
            if (rank > chosenRank) {
                chosen = offer;
                chosenRank = rank;
            }
        }
        if (chosen == null) {
            return null;
        }
        List<ProductDetails.PricingPhase> phases = chosen.getPricingPhases().getPricingPhaseList();
        ProductDetails.PricingPhase first = phases.get(0);
        ProductDetails.PricingPhase recurring = phases.get(phases.size() - 1);
        ProductInfo info = new ProductInfo(details, chosen.getOfferToken(), recurring.getFormattedPrice(), recurring.getPriceAmountMicros(),
                recurring.getPriceCurrencyCode(), periodDays(recurring.getBillingPeriod()) / 30, first.getPriceAmountMicros());
        if (phases.size() > 1) {
            int days = periodDays(first.getBillingPeriod()) * Math.max(1, first.getBillingCycleCount());
            if (first.getPriceAmountMicros() == 0) {
                info.trialDays = days;
            } else {
                info.offerDays = days;
                info.offerTitle = first.getFormattedPrice();
            }
        }
        return info;
    }

    /** Days in an ISO 8601 period such as P3D, P1W, P1M or P1Y (a month 30 days, a year 360). */
    public static int periodDays(String period) {
        int days = 0;
        int number = 0;
        for (char c : period.toCharArray()) {
            if (Character.isDigit(c)) {
                number = number * 10 + (c - '0');
            } else {
                days += number * (c == 'Y' ? 360 : c == 'M' ? 30 : c == 'W' ? 7 : c == 'D' ? 1 : 0);
                number = 0;
            }
        }
        return days;
    }

    public boolean isTrial() {
        return trialDays > 0;
    }

    /** The first charge, formatted: the discounted first period's price, else the plan's. */
    public String getFormattedPrice() {
        return offerDays > 0 ? offerTitle : price;
    }

    /** Percent saved on the first charge against the recurring price. */
    public int getSavingsPercent() {
        return renewalPriceMicros <= 0 ? 0 : (int) ((100 * (renewalPriceMicros - initialPriceMicros)) / renewalPriceMicros);
    }
}
