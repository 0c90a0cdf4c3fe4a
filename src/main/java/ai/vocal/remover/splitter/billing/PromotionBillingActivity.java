/*
 * Runs a promotional subscription paywall with a countdown, shown only while no purchase exists
 * and the promotion window is active. onCreate binds the views, starts a PromotionCountdownTimer
 * from the remaining promotion time and queues a BillingCallback on the shared BillingManager.
 * onProductDetailsLoaded pairs the "yearly_off" offer with the "yearly" product, fills in the
 * prices and enables the purchase button. The button queues a PurchaseFlow for selectedProduct,
 * and onPurchasesUpdated acknowledges completed purchases. onBillingError handles billing
 * failures: it either shows a toast or calls showPurchaseError, which clears the promotion window
 * and locks the screen in its loading state.
 */
package ai.vocal.remover.splitter.billing;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.TypefaceSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.ViewCompat;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsResult;
import com.android.billingclient.api.UnfetchedProduct;
import com.gyf.immersionbar.BarParams;
import com.gyf.immersionbar.ImmersionBar;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import unnamed.AppUtils;
import unnamed.BackPressCallback;
import unnamed.BaseActivity;
import unnamed.BillingCallback;
import unnamed.BillingRetry;
import unnamed.PaywallCallback;
import unnamed.PurchaseFlow;
import unnamed.BillingListener;
import unnamed.BillingManager;
import unnamed.InsetsHandler;
import unnamed.LayoutChangeListener;
import unnamed.PaywallPrefs;
import unnamed.PaywallUtils;
import unnamed.PaywallVisit;
import unnamed.ProductInfo;
import unnamed.PromotionCountdownTimer;
import unnamed.PurchaseCallback;
import unnamed.PurchaseListener;

public class PromotionBillingActivity extends BaseActivity implements View.OnClickListener, BillingListener, PurchaseListener {
    public static final int DEFAULT_CODE = 0;

    public BillingManager billing;
    /**
     * The discounted "yearly_off" product. It is null until details load and again after errors or
     * expiry, and while it is null the purchase click does nothing.
     */
    public ProductInfo selectedProduct;
    public CountDownTimer countdownTimer;
    public TextView expiredText;
    public TextView purchaseButton;
    public TextView priceTitle;
    public TextView originalPriceText;

    public TextView billedText;
    public TextView monthlyPriceText;
    public TextView termsText;
    public TextView minuteTens;
    public TextView minuteOnes;
    public TextView secondTens;
    public TextView secondOnes;
    public TextView loadingView;

    public String source;
    public ImageView heroImage;
    public View priceSection;
    /**
     * The regular "yearly" product, used only to check that the offer has the same period and
     * currency.
     */
    public ProductInfo yearlyProduct;
    public View countdownGroup;
    public View contentGroup;
    public View footerGroup;
    public View savingsSection;
    public PaywallVisit visitTracker;
    /**
     * Limits showPurchaseError to one toast per activity instance.
     */
    public boolean errorShown;
    /**
     * Set by the first close click, so later clicks neither log a second close nor call finish
     * again.
     */
    public boolean purchaseInProgress;

    /**
     * Ends the promotion: it clears the saved window, stops the timer and returns to the loading
     * view with the button disabled. priceSection becomes INVISIBLE (4) and keeps its space, while
     * content and footer become GONE (8).
     */
    public final void showPurchaseError(int messageRes) {
        PaywallPrefs.clearPromoWindow(this);
        CountDownTimer countDownTimer = this.countdownTimer;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        this.selectedProduct = null;
        this.priceSection.setVisibility(4);
        this.priceSection.setContentDescription(null);
        this.contentGroup.setVisibility(8);
        this.footerGroup.setVisibility(8);
        this.loadingView.setVisibility(0);
        this.setPurchaseEnabled(false);
        this.purchaseButton.setText(2131952597);
        if (!this.errorShown) {
            this.errorShown = true;
            this.showToast(messageRes);
        }
    }

    /**
     * Called from onCreate when no promotion time remains. It zeroes the digits and puts the same
     * expired text on both the label and the button.
     */
    public final void showExpired() {
        PaywallPrefs.clearPromoWindow(this);
        PaywallUtils.logEvent(this, "promo_expired", PaywallUtils.createPaywallBundle("promotion", this.source));
        this.selectedProduct = null;
        this.updateCountdown(0L);
        this.expiredText.setText(2131952587);
        this.purchaseButton.setText(2131952587);
        this.setPurchaseEnabled(false);
    }

    public final void setPurchaseEnabled(boolean enabled) {
        this.purchaseButton.setEnabled(enabled);
        this.purchaseButton.setAlpha(enabled ? 1.0F : 0.45F);
    }

    public final void showToast(int messageRes) {
        // No toast is shown once the activity is finishing or destroyed. Duration 1 is
        // Toast.LENGTH_LONG.
        if (!this.isFinishing() && !this.isDestroyed()) {
            Toast.makeText(this, messageRes, 1).show();
        }
    }

    public final void updateCountdown(long remainingMillis) {
        // Rounds up to whole seconds so the display only reads 00:00 at the end. Example: 61001 ms
        // gives (61001 + 999) / 1000 = 62 s, shown as 01:02. Negative input becomes 0.
        remainingMillis = Math.max(0L, (remainingMillis + 999L) / 1000L);
        // Minutes are capped at 99 to fit two digits, and from here remainingMillis holds seconds
        // in the range 0 to 59.
        long minutes = Math.min(99L, remainingMillis / 60L);
        remainingMillis %= 60L;
        this.minuteTens.setText(String.valueOf(minutes / 10L));
        this.minuteOnes.setText(String.valueOf(minutes % 10L));
        this.secondTens.setText(String.valueOf(remainingMillis / 10L));
        this.secondOnes.setText(String.valueOf(remainingMillis % 10L));
        // The same time as one mm:ss string, used as the countdown's content description.
        this.countdownGroup.setContentDescription(this.getString(2131952593, new Object[]{String.format(Locale.US, "%02d:%02d", minutes, remainingMillis)}));
    }

    @Override
    public final void onPurchasesLoaded(String str, ArrayList arrayList) {
        // A loaded purchase list gets the same handling as an update and passes the same first
        // argument.
        onPurchasesUpdated(str, arrayList);
    }

    @Override
    public final void onBillingError(String action, int responseCode, int errorCode) {
        PaywallUtils.logBillingError(this, "promotion", this.source, action, responseCode, errorCode);
        // errorCode is checked before responseCode, so reordering these branches changes which
        // message appears. Response codes 12, -1 and 2 share one message. Code 7 enqueues a
        // BillingRetry instead of showing a message.
        if (errorCode == 1) {
            this.showToast(2131951672);
        } else if (errorCode == 2) {
            this.showPurchaseError(2131951678);
        } else if (responseCode == 7) {
            BillingManager billing = this.billing;
            billing.runWhenConnected(new BillingRetry(billing, 2));
        } else if (responseCode == 3) {
            this.showToast(2131951690);
        } else if (responseCode == 4) {
            this.showPurchaseError(2131951681);
        } else if (responseCode != 12 && responseCode != -1 && responseCode != 2) {
            this.showToast(2131951670);
        } else {
            this.showToast(2131952249);
        }
    }

    @Override
    public void onClick(View v) {
        // onCreate looks up this ID as closeButton. Closing logs how long the paywall was open and
        // finishes with RESULT_OK (-1).
        if (v.getId() == 2131362676) {
            if (this.purchaseInProgress) {
                return;
            }

            this.purchaseInProgress = true;
            PaywallVisit visitTracker = this.visitTracker;
            PaywallUtils.logPaywallClose(visitTracker.activity, visitTracker.paywallType, visitTracker.source, SystemClock.elapsedRealtime() - visitTracker.openedAt, visitTracker.impressed);
            this.setResult(-1);
            this.finish();
            return;
        }

        // The purchase view acts only after onProductDetailsLoaded has set selectedProduct.
        if (v.getId() == 2131362677 && this.selectedProduct != null) {
            PaywallUtils.logCheckout(this, "promotion", this.source, this.selectedProduct);
            BillingManager billing = this.billing;
            billing.runWhenConnected(new PurchaseFlow(billing, this, this.selectedProduct, 1));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With an existing purchase or an inactive promotion window, the activity finishes at once
        // without setting any layout.
        if (!AppUtils.hasPurchase() && PaywallPrefs.isPromoActive(this)) {
            this.setContentView(2131558438);
            this.source = this.getIntent().getStringExtra("source");
            // A missing or blank source becomes "unknown", so every logged event carries a value.
            if (this.source == null || this.source.trim().isEmpty()) {
                this.source = "unknown";
            }
            this.visitTracker = new PaywallVisit(this, "promotion", this.source, savedInstanceState, new PaywallCallback(this));
            PaywallPrefs.checked = true;
            ImmersionBar bar = ImmersionBar.with(this);
            BarParams barConfig = bar.getBarParams();
            // Transparent bars with full-screen layout let content draw behind the system bars.
            // The InsetsHandler installed below receives their insets.
            barConfig.statusBarColor = 0;
            barConfig.navigationBarColor = 0;
            barConfig.fullScreen = true;
            barConfig.navigationBarColor = 0;
            barConfig.fullScreen = true;
            bar.init();
            this.heroImage = this.findViewById(2131362680);
            this.heroImage.addOnLayoutChangeListener(new LayoutChangeListener(3, this));
            this.priceSection = this.findViewById(2131362679);
            this.priceTitle = this.findViewById(2131362678);
            this.loadingView = this.findViewById(2131362691);
            this.originalPriceText = this.findViewById(2131362685);
            View view2 = this.findViewById(2131362687);

            this.billedText = (TextView) view2;
            this.savingsSection = this.findViewById(2131362696);
            this.monthlyPriceText = this.findViewById(2131362695);
            this.expiredText = this.findViewById(2131362694);
            this.countdownGroup = this.findViewById(2131362692);
            this.minuteTens = this.findViewById(2131362681);
            this.minuteOnes = this.findViewById(2131362682);
            this.secondTens = this.findViewById(2131362689);
            this.secondOnes = this.findViewById(2131362690);
            this.purchaseButton = this.findViewById(2131362677);
            this.termsText = this.findViewById(2131362684);
            this.contentGroup = this.findViewById(2131362686);
            this.footerGroup = this.findViewById(2131362693);
            this.purchaseButton.setOnClickListener(this);
            // The button stays disabled until product details confirm the offer.
            this.setPurchaseEnabled(false);

            this.findViewById(2131362676).setOnClickListener(this);
            View rootView = this.findViewById(2131362697);
            View footerView = this.findViewById(2131362675);
            View closeButton = this.findViewById(2131362676);
            // The base top margin and bottom padding are read before the insets listener is
            // installed, so InsetsHandler gets the layout's own values.
            int topMargin = ((ViewGroup.MarginLayoutParams) closeButton.getLayoutParams()).topMargin;
            int paddingBottom = footerView.getPaddingBottom();

            InsetsHandler handler = new InsetsHandler(topMargin, paddingBottom, closeButton, footerView);
            ViewCompat.setOnApplyWindowInsetsListener(rootView, handler);
            rootView.requestApplyInsets();
            PaywallUtils.logEvent(this, "paywall_view", PaywallUtils.createPaywallBundle("promotion", this.source));
            this.billing = BillingManager.getInstance(this.getApplicationContext());
            this.billing.runWhenConnected(new BillingCallback(this.billing, (BillingListener) this, 2));

            // Any earlier timer is cancelled first, so only one timer updates the digits.
            CountDownTimer countDownTimer = this.countdownTimer;
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }

            long remainingMillis = PaywallPrefs.getPromoRemainingMs(this);
            // A window that has already run out shows the expired state instead of starting a
            // timer.
            if (remainingMillis <= 0L) {
                this.showExpired();
            } else {
                this.updateCountdown(remainingMillis);
                this.countdownTimer = new PromotionCountdownTimer(this, remainingMillis).start();
            }

            this.getOnBackPressedDispatcher().addCallback(this, new BackPressCallback(this, 4));
        } else {
            this.finish();
        }
    }

    @Override
    public final void onDestroy() {
        // Stopping the timer here means it no longer updates this activity's views after
        // destruction. The billing callback is queued before super.onDestroy.
        CountDownTimer timer = this.countdownTimer;
        if (timer != null) {
            timer.cancel();
        }

        BillingManager billing = this.billing;
        if (billing != null) {
            billing.runWhenConnected(new BillingCallback(billing, (BillingListener) this, 1));
        }

        super.onDestroy();
    }

    @Override
    public final void onPause() {
        this.visitTracker.resumed = false;
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Purchases are queried again on each resume while the promotion is active. The cast
        // selects the PurchaseListener type, since this activity implements both listener
        // interfaces.
        if (this.billing != null && PaywallPrefs.isPromoActive(this)) {
            BillingManager billing = this.billing;
            billing.runWhenConnected(new BillingCallback(billing, (PurchaseListener) this, 0));
        }

        this.visitTracker.resumed = true;
        this.visitTracker.refresh();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        PaywallVisit visitTracker = this.visitTracker;
        // onCreate passes the saved bundle to the PaywallVisit it builds, so these values travel
        // with a recreated activity.
        outState.putLong("paywall_visit_opened_at", visitTracker.openedAt);
        outState.putBoolean("paywall_visit_impressed", visitTracker.impressed);
    }

    @Override
    public final void onProductDetailsLoaded(BillingResult billingResult, QueryProductDetailsResult detailsResult) {
        List<UnfetchedProduct> items = detailsResult.getUnfetchedProductList();
        // Results that arrive after the activity is finishing or destroyed are dropped.
        if (this.isFinishing() || this.isDestroyed()) {
            return;
        }

        if (billingResult.getResponseCode() != 0) {
            // The sub-response code is passed as errorCode, so onBillingError's errorCode branches
            // can apply to a failed query.
            this.onBillingError("queryProductDetails", billingResult.getResponseCode(), billingResult.getOnPurchasesUpdatedSubResponseCode());
            return;
        }

        List<ProductDetails> productDetails = detailsResult.getProductDetailsList();
        boolean appliedOffers = false;

        // This pass over unfetched products sets appliedOffers once any of them has product type
        // "subs", and the loop after it does the same for fetched details. If neither list
        // contains a subscription, the method returns and the screen stays as it is.
        Iterator iterator = items.iterator();

        UnfetchedProduct detail;
        while (true) {
            do {
                if (!iterator.hasNext()) {
                    iterator = productDetails.iterator();

                    while (iterator.hasNext()) {
                        ProductDetails info = (ProductDetails) iterator.next();
                        if (!appliedOffers && !"subs".equals(info.getProductType())) {
                            appliedOffers = false;
                        } else {
                            appliedOffers = true;
                        }
                    }

                    if (!appliedOffers) {
                        return;
                    }

                    // Both products are cleared first, so values from an earlier result are never
                    // reused.
                    this.selectedProduct = null;
                    this.yearlyProduct = null;
                    iterator = items.iterator();

                    // If "yearly_off" could not be fetched, the offer is treated as unavailable
                    // and the screen is locked.
                    while (iterator.hasNext()) {
                        detail = (UnfetchedProduct) iterator.next();
                        if ("yearly_off".equals(detail.getProductId())) {
                            this.showPurchaseError(2131951681);
                            return;
                        }
                    }

                    boolean missingPricingPhase = false;
                    iterator = productDetails.iterator();

                    // Scans fetched details for the offer and the regular yearly product. A null
                    // from ProductInfo.fromDetails for the offer gets its own error message.
                    while (true) {
                        while (iterator.hasNext()) {
                            ProductDetails subscriptionDetail = (ProductDetails) iterator.next();
                            if ("yearly_off".equals(subscriptionDetail.getProductId())) {
                                this.selectedProduct = ProductInfo.fromDetails(subscriptionDetail);
                                if (this.selectedProduct == null) {
                                    missingPricingPhase = true;
                                }
                            } else if ("yearly".equals(subscriptionDetail.getProductId())) {
                                this.yearlyProduct = ProductInfo.fromDetails(subscriptionDetail);
                            }
                        }

                        if (missingPricingPhase) {
                            this.showPurchaseError(2131952585);
                            return;
                        }

                        if (this.selectedProduct == null || this.yearlyProduct == null) {
                            this.showPurchaseError(2131951681);
                            return;
                        }

                        // The discount is shown only when both products bill over the same number
                        // of months in the same currency. Otherwise the same message as an
                        // unusable offer price is shown.
                        if (this.selectedProduct.periodMonths == this.yearlyProduct.periodMonths && this.selectedProduct.currency.equals(this.yearlyProduct.currency)) {
                            if (this.selectedProduct == null) {
                                return;
                            }

                            int savingsPercent = this.selectedProduct.getSavingsPercent();
                            ProductInfo selected = this.selectedProduct;
                            String priceText = selected.getFormattedPrice();
                            String originalPrice = selected.price;

                            String monthlyPriceText = null;
                            try {
                                Locale locale = this.getResources().getConfiguration().getLocales().get(0);
                                NumberFormat formatter = NumberFormat.getCurrencyInstance(locale);
                                formatter.setCurrency(Currency.getInstance(selected.currency));
                                // initialPriceMicros / 1000000 is the price in currency units,
                                // which is then split over 52 and formatted for the device's first
                                // locale. Example: 26000000 micros gives 26.00 / 52 = 0.50. If
                                // Currency.getInstance rejects the code, the exception is caught
                                // and the savings section is hidden.
                                monthlyPriceText = formatter.format(selected.initialPriceMicros / 1000000.0D / 52.0D);
                            } catch (RuntimeException e) {
                                monthlyPriceText = null;
                            }

                            loadingView.setVisibility(8);
                            priceSection.setVisibility(0);
                            contentGroup.setVisibility(0);
                            footerGroup.setVisibility(0);
                            priceTitle.setText(getString(2131951780, savingsPercent));
                            priceSection.setContentDescription(getString(2131952596, savingsPercent));

                            // Builds "price  original", where only the original part is struck
                            // through, half-size, recoloured and medium-weight. Span flag 33 is
                            // SPAN_EXCLUSIVE_EXCLUSIVE.
                            SpannableStringBuilder strokedOriginal = new SpannableStringBuilder(priceText).append("  ");
                            int originalStart = strokedOriginal.length();
                            strokedOriginal.append(originalPrice);
                            int originalEnd = strokedOriginal.length();
                            strokedOriginal.setSpan(new StrikethroughSpan(), originalStart, originalEnd, 33);
                            strokedOriginal.setSpan(new RelativeSizeSpan(0.5F), originalStart, originalEnd, 33);
                            strokedOriginal.setSpan(new ForegroundColorSpan(this.getColor(2131100788)), originalStart, originalEnd, 33);
                            strokedOriginal.setSpan(new TypefaceSpan("sans-serif-medium"), originalStart, originalEnd, 33);
                            originalPriceText.setText(strokedOriginal);
                            originalPriceText.setContentDescription(getString(2131951781, priceText, originalPrice));

                            billedText.setText(getString(2131952592, originalPrice));

                            if (monthlyPriceText != null) {
                                this.monthlyPriceText.setText(monthlyPriceText);
                                this.savingsSection.setVisibility(0);
                            } else {
                                this.savingsSection.setVisibility(8);
                            }

                            this.purchaseButton.setText(2131951891);
                            this.termsText.setText(this.getString(2131952588, priceText, originalPrice));
                            this.termsText.append(" ");
                            this.termsText.append(this.getText(2131951679));

                            // LinkMovementMethod makes links in the appended text tappable.
                            this.termsText.setMovementMethod(LinkMovementMethod.getInstance());
                            this.termsText.scrollTo(0, 0);
                            // The promotion window is checked again here. If it closed while
                            // details were loading, the button stays disabled.
                            this.setPurchaseEnabled(PaywallPrefs.isPromoActive(this));
                            this.visitTracker.refresh();
                            return;
                        }

                        this.showPurchaseError(2131952585);
                        return;
                    }
                }

                detail = (UnfetchedProduct) iterator.next();
            } while (!appliedOffers && !"subs".equals(detail.getProductType()));

            appliedOffers = true;
        }
    }

    @Override
    public final void onPurchasesUpdated(String pendingRef, ArrayList purchases) {
        // These three flags pick the final toast. Any processed purchase suppresses both messages.
        boolean processed = false;
        boolean pendingSeen = false;
        boolean statusOnly = false;
        if (purchases != null) {
            Iterator iterator = purchases.iterator();

            while (iterator.hasNext()) {
                Purchase purchase = (Purchase) iterator.next();
                // In Play Billing, purchase state 2 is PENDING and 1 is PURCHASED. All other
                // states are skipped.
                if (purchase.getPurchaseState() == 2) {
                    pendingSeen = true;
                } else {
                    if (purchase.getPurchaseState() != 1) {
                        continue;
                    }

                    // A purchase marked "suspended" only affects the message. Valid purchases are
                    // marked as shown, logged only when pendingRef is null, and acknowledged.
                    if (BillingManager.isSuspended(purchase)) {
                        statusOnly = true;
                    } else if (AppUtils.storeSkus(purchase)) {
                        PaywallPrefs.clearPromoWindow(this);
                        if (pendingRef == null) {
                            // The first SKU is logged as the product ID, or "unknown" when the
                            // purchase has none.
                            String productId = purchase.getSkus().isEmpty() ? "unknown" : (String) purchase.getSkus().get(0);
                            PaywallUtils.logPurchase(this, "promotion", this.source, productId, this.selectedProduct);
                        }

                        this.billing.acknowledge(purchase, new PurchaseCallback(this, 1));
                        processed = true;
                    }
                }
            }
        }

        // A pending purchase takes precedence over a suspended one when choosing the message.
        if (!processed && pendingSeen) {
            this.showToast(2131951683);
        } else if (!processed && statusOnly) {
            this.showToast(2131951684);
        }

    }

}
