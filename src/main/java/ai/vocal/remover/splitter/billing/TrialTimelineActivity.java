/*
 * Shows a free-trial offer page for the "yearly" subscription and closes it when the user buys,
 * dismisses it, or when no trial exists. onCreate reads the intent extras, creates the
 * PaywallVisit tracker, and leaves at once if a purchase is already held. Otherwise it fills the
 * labels with a three-day placeholder and hands this activity to the billing manager.
 * onProductDetailsLoaded stores the offer in trialOffer, rewrites the labels and terms, and
 * enables the continue button, whose click starts a PurchaseFlow. Purchase callbacks acknowledge
 * the first qualifying purchase, and every close path goes through completeAndClose, which the
 * finishing flag makes run at most once.
 */
package ai.vocal.remover.splitter.billing;

import ai.vocal.remover.splitter.R;
import ai.vocal.remover.splitter.SplitterApp;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.ViewCompat;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsResult;
import com.gyf.immersionbar.BarParams;
import com.gyf.immersionbar.ImmersionBar;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;

import unnamed.AppContextProvider;
import unnamed.AppUtils;
import unnamed.BackPressCallback;
import unnamed.BaseActivity;
import unnamed.BillingCallback;
import unnamed.BillingListener;
import unnamed.BillingManager;
import unnamed.BillingRetry;
import unnamed.InsetsListener;
import unnamed.LongClickConsumer;
import unnamed.PaywallCallback;
import unnamed.PaywallPrefs;
import unnamed.PaywallUtils;
import unnamed.PaywallVisit;
import unnamed.ProductInfo;
import unnamed.PurchaseCallback;
import unnamed.PurchaseFlow;
import unnamed.PurchaseListener;

public class TrialTimelineActivity extends BaseActivity
        implements View.OnClickListener, BillingListener, PurchaseListener {

    public static final int DEFAULT_STATE;

    static {
        DEFAULT_STATE = 0;
    }

    public TextView titleView;
    public TextView priceView;
    public TextView trialDetailView;
    public TextView savingsView;
    public TextView renewalView;
    public TextView termsView;
    public View continueButton;

    public BillingManager billingManager;
    /**
     * Null until the yearly details load, so a continue click does nothing before then and
     * showPrices formats in the device's default currency.
     */
    public ProductInfo trialOffer;
    public String source;
    public String paywallOriginSource;
    /**
     * When true, completeAndClose skips BillingActivity.maybeShowPromotion.
     */
    public boolean promotionAlreadyShown;
    public boolean offerReady;
    /**
     * Set by the first completeAndClose call so later calls return without logging a second close.
     */
    public boolean finishing;
    public PaywallVisit impressionTracker;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing or blank "source" becomes "timeline_close", and the origin then falls back to
        // that source, so analytics never gets a null origin.
        source = getIntent().getStringExtra("source");
        if (source == null || source.trim().isEmpty()) {
            source = "timeline_close";
        }
        paywallOriginSource = getIntent().getStringExtra("paywall_origin_source");
        if (paywallOriginSource == null || paywallOriginSource.trim().isEmpty()) {
            paywallOriginSource = source;
        }
        promotionAlreadyShown = getIntent().getBooleanExtra("promotion_already_shown", false);
        // Built before the early exit because onPause reads the tracker without a null check,
        // while billingManager stays null on that path.
        impressionTracker = new PaywallVisit(this, "trial_timeline", paywallOriginSource, savedInstanceState, new PaywallCallback(this));
        // A user who already holds a purchase never sees the layout; setContentView and the
        // billing setup are skipped.
        if (AppUtils.hasPurchase()) {
            finish();
            return;
        }

        setContentView(R.layout.activity_trial_timeline);
        // Transparent status and navigation bars drawn behind the content
        ImmersionBar immersionBar = ImmersionBar.with(this);
        BarParams barSettings = immersionBar.getBarParams();
        barSettings.statusBarColor = 0;
        barSettings.navigationBarColor = 0;
        barSettings.fullScreen = true;
        barSettings.navigationBarColor = 0;
        barSettings.fullScreen = true;
        immersionBar.init();
        titleView = findViewById(R.id.trialTitle);
        priceView = findViewById(R.id.trialYearlyPrice);
        trialDetailView = findViewById(R.id.trialDetail);
        savingsView = findViewById(R.id.trialSavings);
        renewalView = findViewById(R.id.trialRenewal);
        termsView = findViewById(R.id.trialTerms);
        continueButton = findViewById(R.id.buttonContinue);

        continueButton.setOnClickListener(this);
        findViewById(R.id.buttonClose).setOnClickListener(this);
        // Kept disabled and dimmed until onProductDetailsLoaded finds a trial offer.
        continueButton.setEnabled(false);
        continueButton.setAlpha(0.45f);

        View contentContainer = findViewById(R.id.trialTimelineScrollContent);
        // The terms view's layout bottom margin is read once, before any insets arrive, and passed
        // to the listener as its base value.
        final int buttonsBottomMargin = ((ViewGroup.MarginLayoutParams) termsView.getLayoutParams()).bottomMargin;
        InsetsListener insetsListener = new InsetsListener(buttonsBottomMargin, 4, this);
        // Keep the content clear of the system bars
        ViewCompat.setOnApplyWindowInsetsListener(contentContainer, insetsListener);
        contentContainer.requestApplyInsets();
        // Oscillates the arrow between 8 dp, rounded by the +0.5, and 0 px; at density 2.75 the
        // start is 8 × 2.75 + 0.5 = 22.5 px.
        ObjectAnimator arrowAnim = ObjectAnimator.ofFloat(
                findViewById(R.id.trialArrow), "translationX",
                new float[]{8f * getApplicationContext().getResources().getDisplayMetrics().density + 0.5f, 0f});
        arrowAnim.setDuration(350L);
        arrowAnim.setRepeatCount(ValueAnimator.INFINITE);
        arrowAnim.setRepeatMode(ValueAnimator.REVERSE);
        arrowAnim.start();

        // Placeholder labels with three trial days until the real trial length arrives.
        showPrices(3);

        billingManager = BillingManager.getInstance(getApplicationContext());
        billingManager.runWhenConnected(new BillingCallback(billingManager, (BillingListener) this, 2));
        SplitterApp app = SplitterApp.instance;
        // Stores the paywall view time, in epoch milliseconds, in the "billing" preferences.
        AppContextProvider.getAppContext().getSharedPreferences("billing", 0).edit().putLong("view_billing_time", System.currentTimeMillis()).apply();
        PaywallUtils.logEvent(this, "paywall_view", PaywallUtils.createPaywallBundle("trial_timeline", paywallOriginSource));
        getOnBackPressedDispatcher().addCallback(this, new BackPressCallback(this, 5));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // billingManager is null when onCreate finished early because a purchase was already held.
        if (billingManager != null) {
            billingManager.runWhenConnected(new BillingCallback(billingManager, (PurchaseListener) this, 0));
        }
        impressionTracker.resumed = true;
        impressionTracker.refresh();
    }

    @Override
    public final void onPause() {
        impressionTracker.resumed = false;
        super.onPause();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        PaywallVisit visit = impressionTracker;
        // The tracker is rebuilt in onCreate from the saved bundle, so its open time and
        // impression flag survive recreation.
        outState.putLong("paywall_visit_opened_at", visit.openedAt);
        outState.putBoolean("paywall_visit_impressed", visit.impressed);
    }

    @Override
    public final void onDestroy() {
        if (billingManager != null) {
            billingManager.runWhenConnected(new BillingCallback(billingManager, (BillingListener) this, 1));
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.buttonContinue) {
            if (trialOffer != null) {
                PaywallUtils.logCheckout(this, "trial_timeline", paywallOriginSource, trialOffer);
                // Skipped while trialOffer is null; the disabled button normally prevents that
                // click anyway.
                billingManager.runWhenConnected(new PurchaseFlow(billingManager, this, trialOffer, 1));
            }
        } else if (id == R.id.buttonClose) {
            completeAndClose();
        }
    }

    @Override
    public final void onPurchasesUpdated(String error, ArrayList purchases) {
        onPurchasesLoaded(error, purchases);
    }

    @Override
    public final void onBillingError(String operation, int responseCode, int extraCode) {
        PaywallUtils.logBillingError(this, "trial_timeline", paywallOriginSource, operation, responseCode, extraCode);
        // Play Billing codes: network error, service disconnected and service unavailable show a
        // retry-later toast, item already owned starts a BillingRetry, user cancel stays silent,
        // and any other code reports offers unavailable.
        if (responseCode == 12 || responseCode == -1 || responseCode == 2) {
            showToast(R.string.please_try_again_later);
        } else if (responseCode == 7) {
            billingManager.runWhenConnected(new BillingRetry(billingManager, 2));
        } else if (responseCode != 1) {
            showToast(R.string.offers_unavailable);
        }
    }

    @Override
    public final void onProductDetailsLoaded(BillingResult result, QueryProductDetailsResult productDetailsResult) {
        // Results that arrive after finishing, or with any code other than OK (0), are ignored.
        if (isFinishing() || isDestroyed() || result.getResponseCode() != 0) {
            return;
        }
        for (ProductDetails product : productDetailsResult.getProductDetailsList()) {
            if (!"yearly".equals(product.getProductId())) {
                continue;
            }
            // Details that yield no ProductInfo are skipped, leaving the placeholders and the
            // disabled button in place.
            ProductInfo info = ProductInfo.fromDetails(product);
            if (info == null) {
                continue;
            }
            int trialDays = info.trialDays;
            trialOffer = info;
            // Without a trial the page has nothing to offer, so it closes through the normal close
            // path, with logging and a possible promotion.
            if (!info.isTrial()) {
                completeAndClose();
                return;
            }
            showPrices(trialDays);
            // The terms are built from four pieces: the base text, a bullet with trial days and
            // price, a third bullet, and the terms-and-conditions text.
            termsView.setText(getString(R.string.subs_terms_text));
            termsView.append(getString(R.string.bullet_two_text, trialDays, info.price));
            termsView.append(getText(R.string.bullet_three_text));
            termsView.append(" ");
            termsView.append(getText(R.string.terms_and_conditions_text));
            // Needed for links inside the appended spanned text to respond to taps; scrollTo then
            // puts the view back at its first line.
            termsView.setMovementMethod(LinkMovementMethod.getInstance());
            termsView.scrollTo(0, 0);
            termsView.setOnLongClickListener(new LongClickConsumer(3));
            continueButton.setEnabled(true);
            continueButton.setAlpha(1f);
            offerReady = true;
            // Refreshed after the offer is shown.
            impressionTracker.refresh();
        }
    }

    @Override
    public final void onPurchasesLoaded(String errorCode, ArrayList purchases) {
        // A null list does nothing.
        if (purchases == null) {
            return;
        }
        for (Object item : purchases) {
            Purchase purchase = (Purchase) item;
            // Requires the PURCHASED state (1), a purchase that is not suspended, and storeSkus to
            // succeed; only the first match is acknowledged before returning.
            if (purchase.getPurchaseState() == 1
                    && !BillingManager.isSuspended(purchase)
                    && AppUtils.storeSkus(purchase)) {
                PaywallPrefs.clearPromoWindow(this);
                // The purchase is logged only when no error code came with it; the offer is
                // attached only for a yearly purchase.
                if (errorCode == null) {
                    boolean yearly = purchase.getProducts().contains("yearly");
                    PaywallUtils.logPurchase(this, "trial_timeline", paywallOriginSource,
                            purchase.getProducts().isEmpty() ? "unknown" : (String) purchase.getProducts().get(0), yearly ? trialOffer : null);
                }
                billingManager.acknowledge(purchase, new PurchaseCallback(this, 2));
                return;
            }
        }
    }

    public final void showPrices(int trialDays) {
        // Kept if formatting throws, for example when the offer's currency code is not a valid ISO
        // code.
        String freeLabel = "$0.00";
        try {
            // Uses the default locale's pattern with the offer's currency, so a EUR offer shown on
            // a US-locale device reads "€0.00".
            NumberFormat format = NumberFormat.getCurrencyInstance();
            ProductInfo info = trialOffer;
            if (info != null) {
                format.setCurrency(Currency.getInstance(info.currency));
            }
            freeLabel = format.format(0L);
        } catch (RuntimeException ignored) {
        }

        String titleText = getString(R.string.trial_timeline_title, trialDays, freeLabel);
        SpannableString titleSpan = new SpannableString(titleText);
        // Colours only the first place the free label appears; if the formatted title does not
        // contain it, the title stays plain.
        int start = titleText.indexOf(freeLabel);
        if (start >= 0) {
            titleSpan.setSpan(new ForegroundColorSpan(getColor(R.color.colorAccent)),
                    start, start + freeLabel.length(), android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        titleView.setText(titleSpan);
        priceView.setText(freeLabel);
        trialDetailView.setText(getString(R.string.trial_timeline_trial_today_value, freeLabel, trialDays));
        // Shows trialDays − 1 days without payment, so 3 trial days gives 2; below 2 days the view
        // keeps its earlier text.
        if (trialDays >= 2) {
            savingsView.setText(getString(R.string.trial_timeline_no_payment, trialDays - 1));
        }
        renewalView.setText(getString(R.string.trial_timeline_before_after, trialDays));
    }

    public final void completeAndClose() {
        if (finishing) {
            return;
        }
        finishing = true;
        PaywallVisit visit = impressionTracker;
        // The close is logged with the time since the tracker's openedAt on the elapsedRealtime
        // clock, plus whether an impression was counted.
        PaywallUtils.logPaywallClose(visit.activity, visit.paywallType, visit.source, SystemClock.elapsedRealtime() - visit.openedAt, visit.impressed);
        setResult(RESULT_OK);
        if (!promotionAlreadyShown) {
            BillingActivity.maybeShowPromotion(this, paywallOriginSource);
        }
        finish();
    }

    public final void showToast(int message) {
        // No toast once the activity is finishing or destroyed, such as an error that arrives
        // after a close.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }
}
