package com.android.billingclient.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Stand-in for the Play Store's billing service, which is not here: a plain BillingClient that
 * connects at once, offers the products that the app asks for (weekly; yearly with a free-trial
 * offer; lifetime; yearly_off with a first-year discount) with prices, holds no purchases and ends
 * every purchase flow unpaid (USER_CANCELED). It sits in the library's package because the
 * library builds ProductDetails and UnfetchedProduct from their JSON through package-private
 * constructors. Answers come on the main thread, as the real client's do.
 */
public final class PlayStoreStandIn extends BillingClient {
    /** Owned purchases. Empty: nothing here can buy. */
    private static final List<Purchase> owned = new ArrayList<>();

    private final PurchasesUpdatedListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean ready;

    public PlayStoreStandIn(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    private static BillingResult result(int code) {
        return BillingResult.newBuilder().setResponseCode(code).build();
    }

    /** The catalogue as the store would serve it, or null for a product it doesn't sell. */
    private static String catalogue(String productId) {
        switch (productId) {
            case "weekly":
                return subs(productId, phase("P1W", 4990000L, "$4.99", 1, 0));
            case "yearly":
                return subs(productId, phase("P1Y", 29990000L, "$29.99", 1, 0)
                        + "]},{\"basePlanId\":\"yearly\",\"offerId\":\"trial\",\"offerIdToken\":\"yearly-trial\",\"offerTags\":[],\"pricingPhases\":["
                        + phase("P3D", 0L, "Free", 2, 1) + "," + phase("P1Y", 29990000L, "$29.99", 1, 0));
            case "yearly_off":
                return subs(productId, phase("P1Y", 14990000L, "$14.99", 2, 1) + "," + phase("P1Y", 29990000L, "$29.99", 1, 0));
            case "lifetime":
                return "{\"productId\":\"lifetime\",\"type\":\"inapp\",\"title\":\"lifetime\",\"name\":\"lifetime\",\"description\":\"\","
                        + "\"oneTimePurchaseOfferDetails\":{\"formattedPrice\":\"$49.99\",\"priceAmountMicros\":49990000,\"priceCurrencyCode\":\"USD\",\"offerIdToken\":\"lifetime\"}}";
            default:
                return null;
        }
    }

    private static String subs(String productId, String phases) {
        return "{\"productId\":\"" + productId + "\",\"type\":\"subs\",\"title\":\"" + productId + "\",\"name\":\"" + productId
                + "\",\"description\":\"\",\"subscriptionOfferDetails\":[{\"basePlanId\":\"" + productId + "\",\"offerIdToken\":\""
                + productId + "-base\",\"offerTags\":[],\"pricingPhases\":[" + phases + "]}]}";
    }

    private static String phase(String period, long micros, String formatted, int recurrenceMode, int cycles) {
        return "{\"billingPeriod\":\"" + period + "\",\"priceAmountMicros\":" + micros + ",\"formattedPrice\":\"" + formatted
                + "\",\"priceCurrencyCode\":\"USD\",\"recurrenceMode\":" + recurrenceMode + ",\"billingCycleCount\":" + cycles + "}";
    }

    @Override
    public void startConnection(BillingClientStateListener stateListener) {
        ready = true;
        main.post(() -> stateListener.onBillingSetupFinished(result(BillingResponseCode.OK)));
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public int getConnectionState() {
        return ready ? ConnectionState.CONNECTED : ConnectionState.DISCONNECTED;
    }

    @Override
    public void endConnection() {
        ready = false;
    }

    @Override
    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
        List<ProductDetails> details = new ArrayList<>();
        List<UnfetchedProduct> unfetched = new ArrayList<>();
        try {
            for (Object item : params.zza()) {
                QueryProductDetailsParams.Product product = (QueryProductDetailsParams.Product) item;
                String json = catalogue(product.zza());
                if (json != null && json.contains("\"type\":\"" + product.zzb() + "\"")) {
                    details.add(new ProductDetails(json));
                } else {
                    unfetched.add(new UnfetchedProduct("{\"productId\":\"" + product.zza() + "\",\"type\":\"" + product.zzb() + "\",\"statusCode\":3}"));
                }
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        QueryProductDetailsResult found = QueryProductDetailsResult.create(details, unfetched);
        main.post(() -> responseListener.onProductDetailsResponse(result(BillingResponseCode.OK), found));
    }

    @Override
    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener responseListener) {
        List<Purchase> ofType = new ArrayList<>();
        for (Purchase purchase : owned) {
            boolean lifetime = purchase.getProducts().contains("lifetime");
            if (lifetime == ProductType.INAPP.equals(params.zza())) {
                ofType.add(purchase);
            }
        }
        main.post(() -> responseListener.onQueryPurchasesResponse(result(BillingResponseCode.OK), ofType));
    }

    /** Every purchase ends unpaid, as if the buyer left the store's sheet. */
    @Override
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        main.post(() -> listener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED), null));
        return result(BillingResponseCode.OK);
    }

    @Override
    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        main.post(() -> responseListener.onAcknowledgePurchaseResponse(result(BillingResponseCode.OK)));
    }

    @Override
    public void consumeAsync(ConsumeParams params, ConsumeResponseListener responseListener) {
        main.post(() -> responseListener.onConsumeResponse(result(BillingResponseCode.ITEM_NOT_OWNED), params.getPurchaseToken()));
    }

    @Override
    public BillingResult isFeatureSupported(String feature) {
        return result(BillingResponseCode.FEATURE_NOT_SUPPORTED);
    }

    @Override
    public BillingResult showAlternativeBillingOnlyInformationDialog(Activity activity, AlternativeBillingOnlyInformationDialogListener l) {
        return result(BillingResponseCode.FEATURE_NOT_SUPPORTED);
    }

    @Override
    public BillingResult showExternalOfferInformationDialog(Activity activity, ExternalOfferInformationDialogListener l) {
        return result(BillingResponseCode.FEATURE_NOT_SUPPORTED);
    }

    @Override
    public BillingResult showInAppMessages(Activity activity, InAppMessageParams params, InAppMessageResponseListener l) {
        return result(BillingResponseCode.FEATURE_NOT_SUPPORTED);
    }

    @Override
    public void createAlternativeBillingOnlyReportingDetailsAsync(AlternativeBillingOnlyReportingDetailsListener l) {
        l.onAlternativeBillingOnlyTokenResponse(result(BillingResponseCode.FEATURE_NOT_SUPPORTED), null);
    }

    @Override
    public void createExternalOfferReportingDetailsAsync(ExternalOfferReportingDetailsListener l) {
        l.onExternalOfferReportingDetailsResponse(result(BillingResponseCode.FEATURE_NOT_SUPPORTED), null);
    }

    @Override
    public void getBillingConfigAsync(GetBillingConfigParams params, BillingConfigResponseListener l) {
        l.onBillingConfigResponse(result(BillingResponseCode.FEATURE_NOT_SUPPORTED), null);
    }

    @Override
    public void isAlternativeBillingOnlyAvailableAsync(AlternativeBillingOnlyAvailabilityListener l) {
        l.onAlternativeBillingOnlyAvailabilityResponse(result(BillingResponseCode.FEATURE_NOT_SUPPORTED));
    }

    @Override
    public void isExternalOfferAvailableAsync(ExternalOfferAvailabilityListener l) {
        l.onExternalOfferAvailabilityResponse(result(BillingResponseCode.FEATURE_NOT_SUPPORTED));
    }
}
