/*
 * Runs a subscription paywall with weekly, yearly and lifetime plans, plus static helpers that
 * decide whether to open it or a promotion screen instead. onCreate builds the screen with the
 * plan cards disabled and shows a headline from offer data cached in the billing prefs. It then
 * asks BillingManager for product data. onProductDetailsLoaded fills the ProductInfo fields,
 * caches the yearly offer for the next visit and calls refreshPlanUi, which picks a usable tab and
 * has selectPlan redraw prices and terms. Clicks go through startPurchase, results come back
 * through onPurchasesUpdated or onBillingError, and closePaywall or showDiscountSheet decide what
 * follows a close or a cancelled checkout.
 */
package ai.vocal.remover.splitter.billing;

import ai.vocal.remover.splitter.R;
import ai.vocal.remover.splitter.SplitterApp;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.switchmaterial.SwitchMaterial;
import androidx.core.view.ViewCompat;
import androidx.lifecycle.Lifecycle;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsResult;
import com.android.billingclient.api.UnfetchedProduct;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.gyf.immersionbar.BarParams;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.Currency;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import unnamed.PaywallUtils;
import unnamed.FeatureRow;
import unnamed.BillingCallback;
import unnamed.BillingRetry;
import unnamed.DiscountConfirmListener;
import unnamed.RemoteConfig;
import unnamed.UserProfile;
import unnamed.PaywallVisit;
import unnamed.PurchaseFlow;
import unnamed.ExportFeature;
import unnamed.InsetsListener;
import unnamed.ActionListener;
import unnamed.BillingCountdownTimer;
import unnamed.ShowHandler;
import unnamed.BaseActivity;
import unnamed.FeatureFlags;
import unnamed.PaywallCallback;
import unnamed.VisitCloseCallback;
import unnamed.BillingListener;
import unnamed.DialogCloseListener;
import unnamed.ReminderSwitchListener;
import unnamed.AppContextProvider;
import unnamed.PurchaseListener;
import unnamed.DeferredAction;
import unnamed.LongClickConsumer;
import unnamed.BackPressCallback;
import unnamed.BillingTimerText;
import unnamed.PaywallPrefs;
import unnamed.BillingManager;
import unnamed.DismissHandler;
import unnamed.PurchaseCallback;
import unnamed.ProductInfo;
import unnamed.AppUtils;

/**
 * Acts as its own click listener for the close button, the three plan cards and the continue
 * button, and as the BillingListener and PurchaseListener handed to the BillingCallback and
 * PurchaseFlow objects it schedules on BillingManager.
 */
public class BillingActivity extends BaseActivity implements View.OnClickListener, BillingListener, PurchaseListener {
    /**
     * Set once by closePaywall, so repeated close requests return early and the close is logged
     * only once; showDiscountSheet also refuses to open after it is set.
     */
    public boolean closed;
    public BillingManager billingClient;
    public View closeButton;
    public ProductInfo discountProduct;
    /**
     * Plan type passed to logPurchase when a purchase completes; startPurchase resets it to
     * "standard" before each checkout.
     */
    public String planType = "standard";
    public View weeklyCard;
    public View yearlyCard;
    public View lifetimeCard;
    public View yearlyBadge;
    public TextView headlineText;
    public TextView subtitleText;
    /**
     * These three stay null until product details arrive, and clearUnavailablePlan can set them
     * back to null, so the UI code checks each one for null before using it.
     */
    public ProductInfo yearlyProduct;
    public ProductInfo lifetimeProduct;
    public ProductInfo weeklyProduct;
    public String source;
    /**
     * Holds the product of the current tab and is written only in selectPlan; it can be null while
     * a tab is chosen, and then the continue button stays disabled.
     */
    public ProductInfo selectedProduct;
    /**
     * Remembered when checkout starts so that onPurchasesUpdated can attach it to the purchase
     * log.
     */
    public ProductInfo pendingProduct;
    public TextView yearlyPrice;
    public TextView lifetimeLabel;
    public TextView lifetimePrice;
    public TextView weeklyLabel;
    public TextView weeklyPrice;
    public TextView detailsText;
    public TextView ctaButton;
    public TextView discountText;
    public View trialNote;
    public SwitchMaterial reminderSwitch;
    /**
     * Tab index read by selectPlan: 0 is weekly, 2 is lifetime and any other value is yearly;
     * starting at 1 makes yearly the default.
     */
    public int selectedTab = 1;
    public View continueButton;
    public View offerBanner;
    public TextView offerBannerText;
    /**
     * Cleared on the onboarding path, where the banner is hidden, so later yearly loads do not
     * rewrite the banner text.
     */
    public boolean showOffer = true;
    /**
     * Set when the discount sheet opens; closePaywall then skips maybeShowPromotion and passes the
     * flag on to the trial timeline screen.
     */
    public boolean promoShown;
    public BottomSheetDialog discountDialog;
    /**
     * Makes the "product unavailable" toast appear at most once per screen, even when several
     * plans are missing.
     */
    public boolean toastShown;
    public PaywallVisit impressionTracker;
    /**
     * viewCount counts fresh creations of this screen across the process, and viewIndex is this
     * screen's place in that count; for example, the first paywall gets 1 and the second gets 2.
     */
    public int viewIndex;
    public static int viewCount;
    /**
     * Set.add returns false for a key that is already present, so each unfetched or no-offer
     * product error is logged only once per screen.
     */
    public final HashSet<String> loggedKeys = new HashSet<>();

    /**
     * Chooses the promotion screen or this one. Starting an activity from a context that is not an
     * Activity needs FLAG_ACTIVITY_NEW_TASK, so the flag is added only in that case.
     */
    public static Intent createIntent(Context context, String str, boolean promo) {
        Intent it;
        if (promo) {
            it = new Intent(context, (Class<?>) PromotionBillingActivity.class);
        } else {
            it = new Intent(context, (Class<?>) BillingActivity.class);
        }
        it.putExtra("source", str);
        if (!(context instanceof Activity)) {
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return it;
    }

    /**
     * PaywallPrefs.shouldShowPromo decides per source whether the promotion screen opens instead
     * of the standard paywall.
     */
    public static void launchBilling(Context context, String source) {
        context.startActivity(createIntent(context, source, PaywallPrefs.shouldShowPromo(context, source)));
    }

    /**
     * Does nothing once AppUtils.hasPurchase is true; otherwise it applies the gate below and may
     * open PromotionBillingActivity directly.
     */
    public static void maybeShowPromotion(BaseActivity activity, String source) {
        // Read before activatePromo can change the promo state. It records whether a window was
        // already active on entry, and in that case the activation is not logged a second time.
        boolean softBlocked = PaywallPrefs.isPromoActive(activity);
        if (!AppUtils.hasPurchase()) {
            boolean relaxedGate = RemoteConfig.getInstance().getBoolean("promo_relaxed_gate");
            // Precedence groups this as relaxedGate || (high-intent source && !checked), so the
            // remote flag alone opens the gate and also bypasses the static checked flag, which
            // the promotion sets once it opens.
            if (relaxedGate || PaywallPrefs.isPromoFeature(source) && !PaywallPrefs.checked) {
                long now = System.currentTimeMillis();
                // When isPromoActiveAt returns true (the window is open), the close counting and the
                // canActivatePromo check are skipped and the promotion still opens. Only the false
                // branch can return early.
                if (!PaywallPrefs.isPromoActiveAt(activity, now)) {
                    // Worked example of the non-relaxed path: with no splits yet, the first
                    // qualifying close stores a count of 1 and returns, and the second stores 2
                    // and goes on; once allSplitCount is positive, the first close already goes
                    // on.
                    SharedPreferences promo = activity.getApplicationContext().getSharedPreferences("promotion_offer", 0);
                    if (!relaxedGate) {
                        int closeCount = promo.getInt("high_intent_close_count", 0) + 1;
                        promo.edit().putInt("high_intent_close_count", closeCount).apply();
                        SplitterApp app = SplitterApp.instance;
                        SharedPreferences billing = AppContextProvider.getAppContext().getSharedPreferences("billing", 0);
                        if (billing.getInt("allSplitCount", 0) <= 0 && closeCount < 2) {
                            return;
                        }
                    }
                    if (!PaywallPrefs.canActivatePromo(promo, now)) {
                        return;
                    }
                    // The time is marked only after canActivatePromo passes, so a rejected attempt
                    // does not use up the slot.
                    PaywallPrefs.activatePromo(promo, now);
                }
                if (!softBlocked) {
                    PaywallUtils.logPromoActivated(activity, source, "paywall_close");
                }
                // Built directly rather than through createIntent, so no NEW_TASK flag is added;
                // the caller here is always an activity.
                Intent it = new Intent(activity, (Class<?>) PromotionBillingActivity.class);
                it.putExtra("source", source);
                activity.startActivity(it);
            }
        }
    }

    /**
     * Disabled views are also dimmed to 45% alpha, so plans that are not loaded look inactive as
     * well as ignoring clicks.
     */
    public static void setViewEnabled(View view, boolean z) {
        view.setEnabled(z);
        view.setAlpha(z ? 1.0f : 0.45f);
    }

    /**
     * Mode 1 with positive days shows the trial wording, and mode 2 with positive days and a
     * non-empty title shows the welcome wording, with 7 and 30 days getting their own strings.
     * Anything else falls back to the default text. The accent string is then coloured where it
     * first appears in the text; for mode 2 the accent is the offer title itself.
     */
    public final void setOfferSubtitle(String offerTitle, int mode, int days) {
        String text;
        String accent;
        if (mode == 1 && days > 0) {
            text = getString(R.string.paywall_offer_trial_subtitle, Integer.valueOf(days));
            accent = getString(R.string.paywall_offer_trial_accent);
        } else if (mode == 2 && days > 0 && !offerTitle.isEmpty()) {
            if (days == 7) {
                text = getString(R.string.paywall_offer_welcome_week, offerTitle);
            } else if (days == 30) {
                text = getString(R.string.paywall_offer_welcome_month, offerTitle);
            } else {
                text = getString(R.string.paywall_offer_welcome_days, Integer.valueOf(days), offerTitle);
            }
            accent = offerTitle;
        } else {
            text = getString(R.string.paywall_offer_default);
            accent = getString(R.string.paywall_offer_default_accent);
        }
        SpannableString span = new SpannableString(text);
        // An empty accent is skipped rather than searched for. An accent missing from the
        // localized text gives -1, and then the text is shown without colour.
        int start = accent.isEmpty() ? -1 : text.indexOf(accent);
        if (start >= 0) {
            span.setSpan(new ForegroundColorSpan(getColor(R.color.brand)), start, accent.length() + start, 33);
        }
        offerBannerText.setText(span);
    }

    /**
     * Sets up the views, starts the billing connection and fills the feature list. The list is
     * built from the onboarding profile only when the source is "Onboarding" and a profile bundle
     * was passed; otherwise a fixed list is used with the offer banner. It finishes by recording
     * the view time and registering the back-press callback.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a fresh creation advances the static counter. A recreated activity takes back its
        // saved index, so a rotation does not count as a new view.
        if (savedInstanceState == null) {
            int i = viewCount + 1;
            viewCount = i;
            this.viewIndex = i;
        } else {
            this.viewIndex = savedInstanceState.getInt("paywall_view_index", viewCount);
        }
        setContentView(R.layout.activity_billing);
        ImmersionBar immersionBar = ImmersionBar.with(this);
        BarParams barParams = immersionBar.getBarParams();
        barParams.statusBarColor = 0;
        barParams.navigationBarColor = 0;
        barParams.fullScreen = true;
        barParams.navigationBarColor = 0;
        barParams.fullScreen = true;
        immersionBar.init();
        // Converts 8 dp to pixels with the usual +0.5; at density 2.0 this gives 16.5. The music
        // image then swings between that offset and 0 every 350 ms, reversing forever.
        float density = getApplicationContext().getResources().getDisplayMetrics().density;
        float temp = (8.0f * density) + 0.5f;
        ObjectAnimator animator = ObjectAnimator.ofFloat(findViewById(R.id.imageMusic), "translationX", temp, 0.0f);
        animator.setDuration(350L);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.start();
        continueButton = findViewById(R.id.buttonContinue);
        yearlyCard = findViewById(R.id.cardYearly);
        lifetimeCard = findViewById(R.id.cardLifetime);
        weeklyCard = findViewById(R.id.cardWeekly);
        yearlyBadge = findViewById(R.id.textViewBestOffer);
        yearlyPrice = findViewById(R.id.textViewPriceYearly);
        detailsText = findViewById(R.id.textViewDetails);
        lifetimePrice = findViewById(R.id.textViewPriceLifetime);
        weeklyPrice = findViewById(R.id.textViewPriceWeekly);
        headlineText = findViewById(R.id.textViewHeadline);
        subtitleText = findViewById(R.id.textViewSubtitle);
        lifetimeLabel = findViewById(R.id.textViewLifetime);
        weeklyLabel = findViewById(R.id.textViewWeekly);
        ctaButton = findViewById(R.id.buttonCta);
        discountText = findViewById(R.id.textViewDiscount);
        trialNote = findViewById(R.id.textViewTrialNote);
        reminderSwitch = findViewById(R.id.switchReminder);
        SplitterApp app = SplitterApp.instance;
        // The reminder switch starts from the trial_reminder_enabled flag in the billing prefs,
        // and ReminderSwitchListener handles later changes.
        reminderSwitch.setChecked(AppContextProvider.getAppContext().getSharedPreferences("billing", 0).getBoolean("trial_reminder_enabled", false));
        reminderSwitch.setOnCheckedChangeListener(new ReminderSwitchListener());
        ctaButton.setOnClickListener(new ActionListener(1, this));
        offerBanner = findViewById(R.id.offerBanner);
        offerBannerText = findViewById(R.id.offerBannerText);
        View root = findViewById(R.id.rootContainer);
        // The details text's bottom margin is read as the layout declares it before any insets are
        // applied, and given to InsetsListener. requestApplyInsets asks for an insets pass right
        // away instead of waiting for the next one.
        int baseMargin = ((ViewGroup.MarginLayoutParams) detailsText.getLayoutParams()).bottomMargin;
        InsetsListener insetsListener = new InsetsListener(baseMargin, 0, this);
        ViewCompat.setOnApplyWindowInsetsListener(root, insetsListener);
        root.requestApplyInsets();
        continueButton.setOnClickListener(this);
        yearlyCard.setOnClickListener(this);
        lifetimeCard.setOnClickListener(this);
        weeklyCard.setOnClickListener(this);
        // Cards and the continue button start disabled; refreshPlanUi enables each one once its
        // product has loaded.
        setViewEnabled(yearlyCard, false);
        setViewEnabled(lifetimeCard, false);
        setViewEnabled(weeklyCard, false);
        setViewEnabled(continueButton, false);
        // These prefs are written by onProductDetailsLoaded on an earlier visit. For example, mode
        // 2 with 7 days and a stored title shows the one-week welcome headline with that title
        // before any product data arrives.
        int offerMode = AppUtils.getBillingPrefs().getInt("paywall_offer_mode", 0);
        int offerDays = AppUtils.getBillingPrefs().getInt("paywall_offer_days", 0);
        String cachedPrice = AppUtils.getBillingPrefs().getString("paywall_offer_price", "");
        if (offerMode == 1 && offerDays > 0) {
            headlineText.setText(getString(R.string.billing_headline_trial, Integer.valueOf(offerDays)));
            subtitleText.setText(R.string.billing_subtitle_trial);
        } else if (offerMode == 2 && offerDays > 0 && !cachedPrice.isEmpty()) {
            headlineText.setText(formatOfferDays(offerDays));
            subtitleText.setText(cachedPrice);
        } else {
            headlineText.setText(R.string.paywall_headline);
            subtitleText.setText("");
        }
        // Runs with all products still null: the yearly price stays invisible, the details text is
        // left unchanged and the yearly badge is shown.
        selectPlan(1);
        closeButton = findViewById(R.id.buttonClose);
        closeButton.setOnClickListener(this);
        // billingClient must be set here, because onDestroy, onResume, startPurchase and the error
        // handler all call runWhenConnected on it.
        BillingManager billingManagerInstance = BillingManager.getInstance(getApplicationContext());
        this.billingClient = billingManagerInstance;
        billingManagerInstance.runWhenConnected(new BillingCallback(billingManagerInstance, (BillingListener) this, 2));
        this.source = getIntent().getStringExtra("source");
        // A missing or blank source becomes "unknown", so the analytics bundles and source
        // comparisons never see null.
        if (this.source == null || this.source.trim().isEmpty()) {
            this.source = "unknown";
        }
        // Created before the first onPause, onResume or refreshPlanUi, which all read or update
        // the tracker.
        this.impressionTracker = new PaywallVisit(this, "standard", this.source, savedInstanceState, new PaywallCallback(this));
        Bundle profileBundle = getIntent().getBundleExtra("onboarding_profile");
        // The personalised feature list needs both the Onboarding source and a profile bundle; any
        // other case takes the generic branch below.
        boolean usePaywallDataModel = "Onboarding".equals(this.source);
        if (usePaywallDataModel && profileBundle != null) {
            UserProfile profile;
            if (profileBundle == null) {
                profile = new UserProfile();
            } else {
                profile = new UserProfile(
                        profileBundle.getString("intent"),
                        profileBundle.getString("sing_goal"),
                        profileBundle.getString("confidence"),
                        profileBundle.getString("hardest"),
                        profileBundle.getString("retake"),
                        profileBundle.getString("instrument"),
                        profileBundle.getString("level"),
                        profileBundle.getString("goal"),
                        profileBundle.getString("frequency"),
                        profileBundle.getString("usecase"),
                        profileBundle.getString("experience"),
                        profileBundle.getString("output"),
                        profileBundle.getString("priority"));
            }
            // The title follows the profile intent: karaoke and practice each have their own
            // string, and any other value, including null, uses the default title.
            TextView titleView = findViewById(R.id.textViewTitle);
            String intent = profile.intent;
            titleView.setText(Intrinsics.areEqual(intent, "karaoke") ? R.string.onboarding_paywall_title_karaoke
                    : Intrinsics.areEqual(intent, "practice") ? R.string.onboarding_paywall_title_practice
                    : R.string.onboarding_paywall_title_default);
            ArrayList<ExportFeature> timelineSteps;
            // For karaoke, entries 1 and 2 swap when hardest is "pitch", or when a retake answer
            // of whole, part or keep exists. The list then reads SONGS, RERECORD, SCORING,
            // EFFECTS, TRACKS, CHORDS.
            if (Intrinsics.areEqual(intent, "karaoke")) {
                timelineSteps = CollectionsKt.arrayListOf(new ExportFeature[]{
                        ExportFeature.SONGS,
                        ExportFeature.SCORING,
                        ExportFeature.RERECORD,
                        ExportFeature.EFFECTS,
                        ExportFeature.TRACKS,
                        ExportFeature.CHORDS});
                if (!Intrinsics.areEqual(profile.hardest, "pitch")) {
                    boolean hasRetake = profile.hasRetake();
                    String retake = profile.retake;
                    if (Intrinsics.areEqual(hasRetake ? retake : null, "whole")
                            || Intrinsics.areEqual(profile.hasRetake() ? retake : null, "part")
                            || Intrinsics.areEqual(profile.hasRetake() ? retake : null, "keep")) {
                        ExportFeature swapped = timelineSteps.get(1);
                        timelineSteps.set(1, timelineSteps.get(2));
                        timelineSteps.set(2, swapped);
                    }
                } else {
                    ExportFeature swapped = timelineSteps.get(1);
                    timelineSteps.set(1, timelineSteps.get(2));
                    timelineSteps.set(2, swapped);
                }
            } else if (Intrinsics.areEqual(intent, "practice")) {
                timelineSteps = CollectionsKt.arrayListOf(new ExportFeature[]{
                        ExportFeature.SONGS,
                        ExportFeature.TRACKS,
                        ExportFeature.CHORDS,
                        ExportFeature.FORMATS,
                        ExportFeature.LENGTH});
                if (Intrinsics.areEqual(profile.goal, "by_ear")) {
                    ExportFeature swapped = timelineSteps.get(1);
                    timelineSteps.set(1, timelineSteps.get(2));
                    timelineSteps.set(2, swapped);
                }
                if (Intrinsics.areEqual(profile.frequency, "few_weekly")) {
                    timelineSteps.remove(ExportFeature.SONGS);
                    timelineSteps.add(2, ExportFeature.SONGS);
                }
            } else {
                timelineSteps = CollectionsKt.arrayListOf(new ExportFeature[]{
                        ExportFeature.SONGS,
                        ExportFeature.TRACKS,
                        ExportFeature.FORMATS,
                        ExportFeature.LENGTH,
                        ExportFeature.CHORDS});
                String priority = profile.priority;
                if (Intrinsics.areEqual(priority, "detail") && timelineSteps.remove(ExportFeature.FORMATS)) {
                    timelineSteps.add(0, ExportFeature.FORMATS);
                }
                if ((Intrinsics.areEqual(priority, "editing") || Intrinsics.areEqual(profile.output, "all")
                        || Intrinsics.areEqual(profile.usecase, "remix")) && timelineSteps.remove(ExportFeature.TRACKS)) {
                    timelineSteps.add(0, ExportFeature.TRACKS);
                }
            }
            // Each feature becomes a row of its resolved title, subtitle and detail strings, and
            // only the first four rows are shown on this path.
            ArrayList<FeatureRow> rows = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(timelineSteps, 10));
            int stepCount = timelineSteps.size();
            for (int idx = 0; idx < stepCount; idx++) {
                ExportFeature feature = timelineSteps.get(idx);
                String title = getString(feature.titleRes);
                String subtitle = getString(feature.subtitleRes);
                String detail = getString(feature.detailRes);
                rows.add(new FeatureRow(title, subtitle, detail));
            }
            addFeatureRows(CollectionsKt.take(rows, 4));
            // The onboarding variant hides the offer banner, fades the main views in, and posts
            // DeferredAction on the close button after a remote delay.
            showOffer = false;
            offerBanner.setVisibility(View.GONE);
            animateEntrance();

            RemoteConfig remoteConfig = RemoteConfig.getInstance();
            // The remote value is clamped to 0–5000 ms; for example, a value of 8000 waits 5000 ms
            // and a negative one posts with no delay.
            long close_delay = AppUtils.clampLong(remoteConfig.getLong("paywall_close_delay_ms"), 0L, 5000L);
            closeButton.postDelayed(new DeferredAction(this, 0), close_delay);
        }
        else {
            // The generic list shows all its entries, with no four-row cap.
            ArrayList<ExportFeature> entranceFeatures = CollectionsKt.arrayListOf(
                    new ExportFeature[]{
                            ExportFeature.TRACKS,
                            ExportFeature.SONGS,
                            ExportFeature.FORMATS,
                            ExportFeature.CHORDS});

            // HIFI goes right after FORMATS: FORMATS is at index 2, so HIFI is inserted at 3,
            // giving TRACKS, SONGS, FORMATS, HIFI, CHORDS. Coming from "exportSheet_hifi" then
            // moves HIFI to the front.
            if (RemoteConfig.getInstance().getBoolean("hifi_export_enabled")) {
                int index = entranceFeatures.indexOf(ExportFeature.FORMATS) + 1;
                entranceFeatures.add(index, ExportFeature.HIFI);

                if (Intrinsics.areEqual(source, "exportSheet_hifi") && entranceFeatures.remove(ExportFeature.HIFI)) {
                    entranceFeatures.add(0, ExportFeature.HIFI);
                }
            }

            // From "KaraokeDenoise", and only when FeatureFlags reports denoise support, DENOISE
            // ends up first in the list.
            if (Intrinsics.areEqual(source, "KaraokeDenoise") && FeatureFlags.isDenoiseSupported()) {
                entranceFeatures.remove(ExportFeature.DENOISE);
                entranceFeatures.add(0, ExportFeature.DENOISE);
            }

            ArrayList<FeatureRow> rows = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(entranceFeatures, 10));
            int featureCount = entranceFeatures.size();
            for (int idx = 0; idx < featureCount; idx++) {
                ExportFeature feature = entranceFeatures.get(idx);
                String title = getString(feature.titleRes);
                String subtitle = getString(feature.subtitleRes);
                String detail = getString(feature.detailRes);
                rows.add(new FeatureRow(title, subtitle, detail));
            }
            addFeatureRows(rows);
            // The banner reads the same cached offer prefs as the headline, so both show the last
            // known yearly offer until fresh data replaces them.
            int offerModeCached = AppUtils.getBillingPrefs().getInt("paywall_offer_mode", 0);
            int offerDaysCached = AppUtils.getBillingPrefs().getInt("paywall_offer_days", 0);
            String annualHintPrice = AppUtils.getBillingPrefs().getString("paywall_offer_price", "");
            setOfferSubtitle(annualHintPrice, offerModeCached, offerDaysCached);
            offerBanner.setVisibility(View.VISIBLE);
            offerBanner.setAlpha(1.0f);
            // The banner text starts at twice its width and 1.5 times its height, and shrinks
            // about its centre to normal size over 700 ms, once.
            Animation bannerScale = new ScaleAnimation(2.0f, 1.0f, 1.5f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            bannerScale.setDuration(700L);
            bannerScale.setRepeatCount(0);
            offerBannerText.startAnimation(bannerScale);
            // DeferredAction runs on the banner two seconds after the entrance animation starts.
            offerBanner.postDelayed(new DeferredAction(this, 1), 2000L);
        }
        SplitterApp app3 = SplitterApp.instance;
        Context applicationContext = AppContextProvider.getAppContext();
        // Stores the time of this view under view_billing_time in the shared billing prefs.
        applicationContext.getSharedPreferences("billing", 0).edit().putLong("view_billing_time", System.currentTimeMillis()).apply();
        PaywallUtils.logEvent(this, "paywall_view", PaywallUtils.createPaywallBundle("standard", this.source));
        // Registered with this activity as lifecycle owner, so the dispatcher removes the callback
        // when the activity is destroyed.
        BackPressCallback backCallback = new BackPressCallback(this, 0);
        getOnBackPressedDispatcher().addCallback(this, backCallback);
    }


    /**
     * Schedules a final BillingCallback while connected and dismisses any open discount sheet, so
     * the sheet's window does not outlive the activity.
     */
    @Override
    public final void onDestroy() {
        if (billingClient != null) {
            billingClient.runWhenConnected(new BillingCallback(billingClient, (BillingListener) this, 1));
        }
        if (discountDialog != null && discountDialog.isShowing()) {
            discountDialog.dismiss();
        }
        discountDialog = null;
        super.onDestroy();
    }

    /**
     * Marks the tracker as not resumed, so its later refresh calls see the screen as hidden.
     */
    @Override
    public final void onPause() {
        impressionTracker.resumed = false;
        super.onPause();
    }

    /**
     * Each return to the screen schedules a BillingCallback with this activity as
     * PurchaseListener, and then refreshes the tracker now that the screen is marked resumed.
     */
    @Override
    public final void onResume() {
        super.onResume();
        if (billingClient != null) {
            billingClient.runWhenConnected(new BillingCallback(billingClient, (PurchaseListener) this, 0));
        }
        impressionTracker.resumed = true;
        impressionTracker.refresh();
    }

    /**
     * Saves viewIndex for onCreate to restore, together with the tracker's open time and impressed
     * flag.
     */
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("paywall_view_index", viewIndex);
        outState.putLong("paywall_visit_opened_at", impressionTracker.openedAt);
        outState.putBoolean("paywall_visit_impressed", impressionTracker.impressed);
    }

    /**
     * Week and month get their own headlines; any other count goes into the generic days string,
     * for example 14.
     */
    public final String formatOfferDays(int days) {
        if (days == 7) {
            return getString(R.string.billing_headline_welcome_week);
        }
        if (days == 30) {
            return getString(R.string.billing_headline_welcome_month);
        }
        return getString(R.string.billing_headline_welcome_days, Integer.valueOf(days));
    }

    /**
     * Logs the visit duration as elapsedRealtime minus the tracker's openedAt. It sets RESULT_OK,
     * then opens the trial timeline when the yearly plan has a trial, or otherwise tries the
     * promotion if the discount sheet has not appeared yet. Either way it finishes.
     */
    public final void closePaywall() {
        if (closed) {
            return;
        }
        closed = true;
        PaywallUtils.logPaywallClose(impressionTracker.activity, impressionTracker.paywallType, impressionTracker.source, SystemClock.elapsedRealtime() - impressionTracker.openedAt, impressionTracker.impressed);
        setResult(RESULT_OK);
        // The timeline screen gets the original source and the promoShown flag, so it knows where
        // the user came from and whether a promotion was already offered.
        if (yearlyProduct != null && yearlyProduct.isTrial()) {
            String bp_source = source;
            boolean ow = promoShown;
            Intent it = new Intent(this, (Class<?>) TrialTimelineActivity.class);
            it.putExtra("source", "timeline_close");
            it.putExtra("paywall_origin_source", bp_source);
            it.putExtra("promotion_already_shown", ow);
            startActivity(it);
        } else if (!promoShown) {
            maybeShowPromotion(this, source);
        }
        finish();
    }

    /**
     * Called after every change to the product fields. It enables the cards that have products,
     * moves to a usable tab and recomputes the savings line.
     */
    public final void refreshPlanUi() {
        setViewEnabled(yearlyCard, yearlyProduct != null);
        setViewEnabled(lifetimeCard, lifetimeProduct != null);
        setViewEnabled(weeklyCard, weeklyProduct != null);
        // When the chosen tab has no product, yearly is preferred, then weekly, then lifetime. If
        // none has loaded, the tab stays as it is and selectedProduct stays null.
        ProductInfo selected = selectedTab == 0 ? weeklyProduct : selectedTab == 2 ? lifetimeProduct : yearlyProduct;
        if (selected == null) {
            if (yearlyProduct != null) {
                selectedTab = 1;
            } else if (weeklyProduct != null) {
                selectedTab = 0;
            } else if (lifetimeProduct != null) {
                selectedTab = 2;
            }
        }
        selectPlan(selectedTab);
        setViewEnabled(continueButton, selectedProduct != null);
        // Savings compare 52 weekly payments with one yearly payment in the same currency. For
        // example, weekly 2,990,000 micros × 52 = 155,480,000 and yearly 29,990,000 give 100 ×
        // 125,490,000 / 155,480,000 = 80 after integer division. The long arithmetic keeps the
        // ×100 step from overflowing.
        int save = 0;
        if (yearlyProduct != null && weeklyProduct != null && yearlyProduct.currency.equals(weeklyProduct.currency)) {
            long weeklyAnnual = weeklyProduct.priceMicros * 52;
            long annual = yearlyProduct.priceMicros;
            if (weeklyAnnual > 0 && annual > 0 && annual < weeklyAnnual) {
                save = (int) ((100 * (weeklyAnnual - annual)) / weeklyAnnual);
            }
        }
        // A zero saving covers different currencies, a missing plan or a yearly price that is not
        // lower; in each case the plain subtitle is shown.
        if (save > 0) {
            discountText.setText(getString(R.string.billing_discount_offer, save));
        } else {
            discountText.setText(R.string.paywall_subtitle);
        }
        impressionTracker.refresh();
    }

    /**
     * Resets the weekly and lifetime cards to unselected and hides the yearly badge, then marks
     * only the chosen tab. The yearly choice is shown by the badge. Afterwards it rebuilds the
     * price, call-to-action and terms text for that tab.
     */
    public final void selectPlan(int tab) {
        selectedTab = tab;
        weeklyCard.setBackgroundResource(R.drawable.bg_card_unselected);
        lifetimeCard.setBackgroundResource(R.drawable.bg_card_unselected);
        yearlyBadge.setVisibility(View.GONE);
        highlightPrices(weeklyLabel, weeklyPrice, false);
        highlightPrices(lifetimeLabel, lifetimePrice, false);

        switch (selectedTab) {
            case 0:
                weeklyCard.setBackgroundResource(R.drawable.bg_card_selected);
                highlightPrices(weeklyLabel, weeklyPrice, true);
                selectedProduct = weeklyProduct;
                break;
            case 2:
                lifetimeCard.setBackgroundResource(R.drawable.bg_card_selected);
                highlightPrices(lifetimeLabel, lifetimePrice, true);
                selectedProduct = lifetimeProduct;
                break;
            default:
                yearlyBadge.setVisibility(View.VISIBLE);
                selectedProduct = yearlyProduct;
                break;
        }

        if (yearlyProduct == null) {
            yearlyPrice.setVisibility(View.INVISIBLE);
        } else {
            yearlyPrice.setText(getString(R.string.billing_yearly_price, yearlyProduct.price));
            yearlyPrice.setVisibility(View.VISIBLE);
        }
        // On the lifetime tab the trial note is hidden and the call-to-action and switch are left
        // as they were. On the other tabs the trial call-to-action, the clickable button and the
        // reminder switch appear only for a yearly plan with a trial.
        if (selectedTab == 2) {
            trialNote.setVisibility(View.GONE);
        } else {
            trialNote.setVisibility(View.VISIBLE);
            boolean trial = selectedTab == 1 && yearlyProduct != null && yearlyProduct.isTrial();
            ctaButton.setText(trial ? R.string.trial_regular_cta : R.string.billing_cta);
            ctaButton.setClickable(trial);
            reminderSwitch.setVisibility(trial ? View.VISIBLE : View.GONE);
        }

        // The terms text is rebuilt from scratch with setText, then appended to. When the product
        // for the tab is null, the text from the previous selection stays.
        switch (selectedTab) {
            case 0:
                if (weeklyProduct != null) {
                    detailsText.setText(getResources().getString(R.string.paywall_terms_renewal_common));
                    detailsText.append(getResources().getString(R.string.paywall_terms_charge_recurring, weeklyProduct.price));
                    CharSequence periodText = getText(R.string.paywall_terms_auto_renew);
                    detailsText.append(periodText);
                    detailsText.append(" ");
                    detailsText.append(getText(R.string.paywall_terms_privacy_links));
                    detailsText.setMovementMethod(LinkMovementMethod.getInstance());
                    detailsText.scrollTo(0, 0);
                    detailsText.setOnLongClickListener(new LongClickConsumer(0));
                    break;
                }
                break;
            default:
                if (yearlyProduct != null) {
                    // offerDays picks the wording together with isTrial: trial plus offer, trial
                    // only, offer only, or standard price. Each branch formats its string with the
                    // yearly price and the values it needs.
                    int discountPercent = yearlyProduct.offerDays;
                    detailsText.setText(getResources().getString(R.string.paywall_terms_renewal_common));
                    boolean isTrial = yearlyProduct.isTrial();
                    int trialDays = yearlyProduct.trialDays;
                    String title = yearlyProduct.offerTitle;
                    String price = yearlyProduct.price;
                    if (isTrial && discountPercent > 0) {
                        detailsText.append(getResources().getString(R.string.trial_regular_terms, trialDays, title, discountPercent, price));
                    } else if (yearlyProduct.isTrial()) {
                        detailsText.append(getResources().getString(R.string.trial_charge, trialDays, price));
                    } else if (discountPercent > 0) {
                        detailsText.append(getResources().getString(R.string.paywall_terms_charge_discount, title, discountPercent, price));
                    } else {
                        detailsText.append(getResources().getString(R.string.paywall_terms_charge_standard, title, price));
                    }
                    CharSequence periodText = getText(R.string.paywall_terms_auto_renew);
                    detailsText.append(periodText);
                    detailsText.append(" ");
                    detailsText.append(getText(R.string.paywall_terms_privacy_links));
                    detailsText.setMovementMethod(LinkMovementMethod.getInstance());
                    detailsText.scrollTo(0, 0);
                    detailsText.setOnLongClickListener(new LongClickConsumer(2));
                    break;
                }
                break;
            // The lifetime terms are a single one-time-charge sentence using the product label,
            // plus the privacy links, with scrolling instead of link handling.
            case 2:
                if (lifetimeProduct != null) {
                    CharSequence price = lifetimeProduct.label;
                    detailsText.setText(getResources().getString(R.string.paywall_terms_one_time, price));
                    detailsText.append(" ");
                    detailsText.append(getText(R.string.paywall_terms_privacy_links));
                    detailsText.setMovementMethod(ScrollingMovementMethod.getInstance());
                    detailsText.scrollTo(0, 0);
                    break;
                }
                break;
        }
    }

    /**
     * Selected plans use the brand colours for title and price, and unselected plans use the
     * primary and secondary text colours.
     */
    public final void highlightPrices(TextView titleView, TextView priceView, boolean selected) {
        int color = selected ? R.color.brand : R.color.text_primary;
        titleView.setTextColor(getColor(color));
        int priceColor = selected ? R.color.brand_light : R.color.text_secondary;
        priceView.setTextColor(getColor(priceColor));
    }

    /**
     * Rows are appended to what the container already holds. Inflating with attachToRoot set to
     * false still applies the container's layout params before addView adds the row.
     */
    public final void addFeatureRows(List<FeatureRow> list) {
        ViewGroup listContainer = findViewById(R.id.listFeatures);
        LayoutInflater inflater = LayoutInflater.from(this);
        for (FeatureRow item : list) {
            View v = inflater.inflate(R.layout.item_feature_row, listContainer, false);
            ((TextView) v.findViewById(R.id.title)).setText(item.title);
            ((TextView) v.findViewById(R.id.subtitle)).setText(item.subtitle);
            ((TextView) v.findViewById(R.id.detail)).setText(item.detail);
            listContainer.addView(v);
        }
    }

    /**
     * Records the product and logs checkout before the purchase flow runs. The result comes back
     * later through onPurchasesUpdated or onBillingError.
     */
    public final void startPurchase(ProductInfo productInfo) {
        pendingProduct = productInfo;
        planType = "standard";
        PaywallUtils.logCheckout(this, "standard", source, productInfo);
        billingClient.runWhenConnected(new PurchaseFlow(billingClient, this, productInfo, 1));
    }

    /**
     * Skips the toast when the activity is finishing or destroyed, because billing callbacks can
     * arrive after the screen has closed.
     */
    public final void showToast(int resId) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        Toast.makeText(this, resId, Toast.LENGTH_LONG).show();
    }

    /**
     * Loaded purchases go through the same handling as updates; with a non-null type, purchases
     * are still stored and acknowledged, but not logged as new ones.
     */
    @Override
    public final void onPurchasesLoaded(String type, ArrayList list) {
        onPurchasesUpdated(type, list);
    }

    /**
     * The order of the checks matters: the two debugMessage cases win over any responseCode. Code
     * 7 schedules a BillingRetry with no toast, code 3 shows the verification message, code 4
     * shows the unavailable message, and codes 12, -1 and 2 share the offline toast.
     */
    @Override
    public final void onBillingError(String stage, int responseCode, int debugMessage) {
        PaywallUtils.logBillingError(this, "standard", source, stage, responseCode, debugMessage);
        if (debugMessage == 1) {
            showToast(R.string.api_not_available_message);
            return;
        }
        if (debugMessage == 2) {
            showToast(R.string.sync_purchases);
            // After the sync message, a purchase callback is scheduled again so the purchase state
            // can be reloaded.
            billingClient.runWhenConnected(new BillingCallback(billingClient, (PurchaseListener) this, 0));
            return;
        }
        if (responseCode == 7) {
            billingClient.runWhenConnected(new BillingRetry(billingClient, 2));
            return;
        }
        if (responseCode == 3) {
            showToast(R.string.tv_retry_verification_message);
            return;
        }
        if (responseCode == 4) {
            showToast(R.string.toast_product_unavailable);
        } else if (responseCode == 12 || responseCode == -1 || responseCode == 2) {
            showToast(R.string.toast_offline);
        } else {
            showToast(R.string.toast_error);
        }
    }

    /**
     * The plan name is sanitized before it goes into the shared paywall bundle.
     */
    public final void logPlanSelect(String planType) {
        Bundle params = PaywallUtils.createPaywallBundle("standard", source);
        params.putString("plan", PaywallUtils.sanitizeParam(planType));
        PaywallUtils.logEvent(this, "paywall_plan_select", params);
    }

    /**
     * Missing lifetime or yearly products are cleared and bring up the one-time toast. A missing
     * weekly product also hides its card, but without a toast, and unknown ids only refresh the
     * UI.
     */
    public final void clearUnavailablePlan(String productId) {
        if ("lifetime".equals(productId)) {
            lifetimeProduct = null;
        } else if ("yearly".equals(productId)) {
            yearlyProduct = null;
        } else {
            if ("weekly".equals(productId)) {
                weeklyProduct = null;
                weeklyCard.setVisibility(View.GONE);
            }
            refreshPlanUi();
            return;
        }

        if (!toastShown) {
            toastShown = true;
            showToast(R.string.toast_product_unavailable);
        }

        refreshPlanUi();
    }

    /**
     * Fades seven views in one after another, each 120 ms after the previous one; the last starts
     * at 720 ms and is fully visible at 1100 ms.
     */
    public final void animateEntrance() {
        View[] views = {
                findViewById(R.id.textViewTitle),
                findViewById(R.id.imageHeader),
                findViewById(R.id.featuresCard),
                yearlyPrice,
                trialNote,
                findViewById(R.id.actionContainer),
                detailsText
        };
        for (int i = 0; i < views.length; i++) {
            View v = views[i];
            v.setAlpha(0f);
            v.animate()
                    .alpha(1f)
                    .setStartDelay(i * 120L)
                    .setDuration(380L)
                    .setInterpolator(new DecelerateInterpolator())
                    .start();
        }
    }

    /**
     * A tap on a plan card selects that plan and starts its checkout at once, while the continue
     * button buys whatever is selected. A tap on a card whose product is missing does nothing.
     */
    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.buttonClose) {
            closePaywall();
        } else if (viewId == R.id.cardLifetime) {
            if (lifetimeProduct != null) {
                logPlanSelect("lifetime");
                selectPlan(2);
                startPurchase(lifetimeProduct);
            }
        } else if (viewId == R.id.buttonContinue) {
            if (selectedProduct != null) {
                startPurchase(selectedProduct);
            }
        } else if (viewId == R.id.cardWeekly) {
            if (weeklyProduct != null) {
                logPlanSelect("weekly");
                selectPlan(0);
                startPurchase(weeklyProduct);
            }
        } else if (viewId == R.id.cardYearly) {
            if (yearlyProduct != null) {
                logPlanSelect("yearly");
                selectPlan(1);
                startPurchase(yearlyProduct);
            }
        }
    }

    /**
     * Offers the discounted yearly product after a cancelled checkout, with a countdown to the end
     * of the promo window.
     */
    @Override
    public final void showDiscountSheet() {
        RemoteConfig remoteConfig = RemoteConfig.getInstance();
        boolean firstViewEligible = remoteConfig.getBoolean("discount_sheet_first_visit");
        // Unless the remote flag allows the first visit, the sheet needs a second paywall view in
        // this process; for example, viewIndex 1 returns here.
        if (!firstViewEligible && viewIndex < 2) return;
        // It also requires that the sheet has not been shown yet, that a discount product was
        // loaded, that the screen is open and at least STARTED, and that there is no existing
        // purchase.
        if (promoShown || discountProduct == null || closed || isFinishing() || isDestroyed() || AppUtils.hasPurchase() || getLifecycle().getCurrentState().compareTo(Lifecycle.State.STARTED) < 0) {
            return;
        }
        boolean softBlocked = PaywallPrefs.isPromoActive(this);
        if (!AppUtils.hasPurchase()) {
            long now = System.currentTimeMillis();
            // This uses the same window rules as maybeShowPromotion: an active window is reused,
            // and a new one is opened only if canActivatePromo allows it.
            if (!PaywallPrefs.isPromoActiveAt(this, now)) {
                SharedPreferences promo = getApplicationContext().getSharedPreferences("promotion_offer", 0);
                if (!PaywallPrefs.canActivatePromo(promo, now)) {
                    return;
                }
                PaywallPrefs.activatePromo(promo, now);
            }
            if (!softBlocked) {
                PaywallUtils.logPromoActivated(this, source, "checkout_cancel");
            }
            // Set before the sheet is built, so a later close does not also launch the promotion
            // screen.
            promoShown = true;
            PaywallUtils.logEvent(this, "paywall_view", PaywallUtils.createPaywallBundle("discount_sheet", source));
            // Logs a view and an impression for the sheet under the "discount_sheet" paywall type.
            Bundle impressionBundle = PaywallUtils.createPaywallBundle("discount_sheet", source);
            impressionBundle.putLong("ready_ms", Math.max(0L, 0L));
            PaywallUtils.logEvent(this, "paywall_impression", impressionBundle);
            // The time the sheet was first shown, passed to VisitCloseCallback.
            long firstImpressionElapsed = SystemClock.elapsedRealtime();
            PaywallCallback purchaseCallback = new PaywallCallback(this);
            VisitCloseCallback discountCallback = new VisitCloseCallback(this, firstImpressionElapsed, 0);
            BottomSheetDialog sheet = new BottomSheetDialog(this);
            sheet.setCanceledOnTouchOutside(false);
            View sheetView = LayoutInflater.from(this).inflate(R.layout.layout_paywall_discount, null, false);
            ((TextView) sheetView.findViewById(R.id.tvDiscountTitle)).setText(getString(R.string.paywall_discount_title, discountProduct.getFormattedPrice()));
            ((TextView) sheetView.findViewById(R.id.tvDiscountSubtitle)).setText(getString(R.string.paywall_discount_subtitle, discountProduct.offerTitle, discountProduct.price));
            // The struck-through original price appears only when the yearly and discount products
            // match in both price micros and currency.
            if (yearlyProduct != null && yearlyProduct.priceMicros == discountProduct.priceMicros && yearlyProduct.currency.equals(discountProduct.currency)) {
                ((TextView) sheetView.findViewById(R.id.tvDiscountOfferLabel)).setText(discountProduct.offerTitle);
                TextView originalPrice = sheetView.findViewById(R.id.tvDiscountOriginalPrice);
                originalPrice.setText(yearlyProduct.price);
                originalPrice.setPaintFlags(originalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                sheetView.findViewById(R.id.layoutDiscountOriginal).setVisibility(View.VISIBLE);
            }
            TextView discountTerms = sheetView.findViewById(R.id.tvDiscountTerms);
            discountTerms.setText(getString(R.string.paywall_terms_renewal_common));
            discountTerms.append(" ");
            discountTerms.append(getString(R.string.paywall_discount_terms, discountProduct.offerTitle, discountProduct.price));
            discountTerms.append(" ");
            discountTerms.append(getString(R.string.paywall_terms_cancel_anytime));
            discountTerms.append(" ");
            discountTerms.append(getText(R.string.paywall_terms_auto_renew));
            discountTerms.setMovementMethod(LinkMovementMethod.getInstance());
            discountTerms.setOnLongClickListener(new LongClickConsumer(1));
            TextView discountCountdown = sheetView.findViewById(R.id.tvDiscountCountdown);
            // The countdown text is filled at once. A timer runs only while time remains, so with
            // no time left the dismiss handler gets a null timer.
            long discountDeadlineMs = PaywallPrefs.getPromoRemainingMs(this);
            BillingTimerText.update(this, discountCountdown, discountDeadlineMs);
            final CountDownTimer discountTimer = discountDeadlineMs <= 0 ? null : new BillingCountdownTimer(discountDeadlineMs, this, discountCountdown, sheet).start();
            // Single-element arrays let the listeners share a mutable pulse animator and a
            // purchased flag after this method returns.
            final ObjectAnimator[] discountPulse = new ObjectAnimator[1];
            final boolean[] discountPurchased = new boolean[1];
            sheetView.findViewById(R.id.btnDiscountContinue).setOnClickListener(new DiscountConfirmListener(discountPurchased, sheet, purchaseCallback, discountProduct, 0));
            sheetView.findViewById(R.id.btnDiscountClose).setOnClickListener(new DialogCloseListener(sheet, 3));
            sheet.setContentView(sheetView);
            sheet.setOnDismissListener(new DismissHandler(discountTimer, discountPulse, discountPurchased, discountCallback, 1));
            sheet.setOnShowListener(new ShowHandler(sheet, this, sheetView, discountPulse, 0));
            sheet.show();
            // Kept so onDestroy can dismiss the sheet if it is still showing.
            discountDialog = sheet;
        }
    }

    /**
     * Ignores results that arrive after the screen has closed. A failed query goes to
     * onBillingError; otherwise products are sorted into plan fields, missing ones are cleared,
     * and refreshPlanUi runs once at the end.
     */
    @Override
    public final void onProductDetailsLoaded(BillingResult result, QueryProductDetailsResult products) {
        List<ProductDetails> details = products.getProductDetailsList();
        if (isFinishing() || isDestroyed()) {
            return;
        }
        List<UnfetchedProduct> unfetched = products.getUnfetchedProductList();
        details.size();
        unfetched.size();

        if (result.getResponseCode() != 0) {
            onBillingError("queryProductDetails", result.getResponseCode(), result.getOnPurchasesUpdatedSubResponseCode());
            return;
        }
        // Each product the store could not return is logged once, keyed by its id, and its plan is
        // cleared.
        for (UnfetchedProduct item : unfetched) {
            String productId = item.getProductId();
            String key = "unfetched_" + productId;
            int responseCode = item.getStatusCode();
            if (loggedKeys.add(key)) {
                PaywallUtils.logBillingError(this, "standard", source, key, responseCode, 0);
            }
            clearUnavailablePlan(productId);
        }
        for (ProductDetails details2 : details) {
            String productId2 = details2.getProductId();
            // "yearly_off" supplies the discount-sheet product and never fills a plan card.
            if ("yearly_off".equals(productId2)) {
                discountProduct = ProductInfo.fromDetails(details2);
            } else {
                ProductInfo uwpProduct = ProductInfo.fromDetails(details2);
                // A product for which fromDetails returns null is treated as unavailable, just
                // like an unfetched one.
                if (uwpProduct == null) {
                    String key = "no_offer_" + productId2;
                    if (loggedKeys.add(key)) {
                        PaywallUtils.logBillingError(this, "standard", source, key, 0, 0);
                    }
                    clearUnavailablePlan(productId2);
                } else {
                    int offerDays = uwpProduct.offerDays;
                    String offerTitle = uwpProduct.offerTitle;
                    int trialDays = uwpProduct.trialDays;
                    CharSequence priceText = uwpProduct.label;

                    if ("lifetime".equals(productId2)) {
                        lifetimeProduct = uwpProduct;
                        lifetimePrice.setText(priceText);
                    } else if ("yearly".equals(productId2)) {
                        yearlyProduct = uwpProduct;
                        if (uwpProduct.isTrial()) {
                            headlineText.setText(getString(R.string.billing_headline_trial, trialDays));
                            subtitleText.setText(R.string.billing_subtitle_trial);
                        } else if (offerDays > 0) {
                            headlineText.setText(formatOfferDays(offerDays));
                            subtitleText.setText(offerTitle);
                        } else {
                            // With no trial or offer, the subtitle shows the yearly price spread
                            // over 52 weeks. For example, 29,990,000 USD micros is 29.99 / 52 ≈
                            // 0.5767, formatted as "$0.58" plus the period string; JPY and KRW are
                            // rounded to whole units.
                            headlineText.setText(R.string.paywall_headline);
                            CharSequence formattedPrice = priceText;
                            String perWeekText = null;
                            try {
                                String amount = uwpProduct.currency;
                                Currency currency = Currency.getInstance(amount);
                                String symbol = currency.getSymbol(Locale.US);
                                double monthlyAmount = (uwpProduct.priceMicros / 1000000.0d) / 52.0d;
                                perWeekText = "JPY".equals(amount) || "KRW".equals(amount) ? symbol + Math.round(monthlyAmount) + getString(R.string.billing_price_period) : String.format(Locale.US, "%s%.2f%s", symbol, monthlyAmount, getString(R.string.billing_price_period));
                                formattedPrice = perWeekText;
                            } catch (RuntimeException e2) {
                                // Unknown currency: keep the store's price label.
                            }
                            // When the separator is found after the first character, the text from
                            // there to the end is drawn at half size.
                            if (perWeekText != null) {
                                int periodIndex = perWeekText.indexOf(47);
                                if (periodIndex > 0) {
                                    SpannableString styledPrice = new SpannableString(formattedPrice);
                                    styledPrice.setSpan(new RelativeSizeSpan(0.5f), periodIndex, perWeekText.length(), 33);
                                    formattedPrice = styledPrice;
                                }
                            }
                            subtitleText.setText(formattedPrice);
                        }
                        // Cached for the next onCreate: trial gives mode 1 with trial days, an
                        // offer gives mode 2 with offer days, and neither gives mode 3 with 0. The
                        // title is kept only for mode 2; for example, a 3-day trial stores 1, 3
                        // and "".
                        int storedDays = uwpProduct.isTrial() ? trialDays : offerDays > 0 ? offerDays : 0;
                        int storedMode = uwpProduct.isTrial() ? 1 : offerDays > 0 ? 2 : 3;
                        if (storedMode != 2) {
                            offerTitle = "";
                        }
                        AppUtils.getBillingPrefs().edit().putInt("paywall_offer_mode", storedMode).putInt("paywall_offer_days", storedDays).putString("paywall_offer_price", offerTitle == null ? "" : offerTitle).apply();
                        // The banner is updated only on the generic path; the onboarding path has
                        // cleared showOffer.
                        if (showOffer) {
                            setOfferSubtitle(offerTitle, storedMode, storedDays);
                        }
                    } else if ("weekly".equals(productId2)) {
                        weeklyProduct = uwpProduct;
                        weeklyPrice.setText(priceText);
                    }
                }
            }
        }
        refreshPlanUi();
    }

    /**
     * Scans every purchase. A pending one sets a flag, a suspended one marks the grace period, and
     * a purchase that AppUtils.storeSkus accepts clears the promo window and is acknowledged. A
     * toast is shown only when nothing was purchased.
     */
    @Override
    public final void onPurchasesUpdated(String type, ArrayList list) {
        boolean purchased = false;
        boolean pending = false;
        boolean inGracePeriod = false;
        if (list != null) {
            int purchaseCount = list.size();
            for (int idx = 0; idx < purchaseCount; idx++) {
                Purchase purchase = (Purchase) list.get(idx);
                // Purchase state 2 is pending, 1 is purchased.
                if (purchase.getPurchaseState() == 2) {
                    pending = true;
                } else if (purchase.getPurchaseState() == 1) {
                    if (BillingManager.isSuspended(purchase)) {
                        inGracePeriod = true;
                    } else if (AppUtils.storeSkus(purchase)) {
                        PaywallPrefs.clearPromoWindow(this);
                        // Only a null type counts as a fresh purchase to log; the first sku is
                        // used, or "unknown" when the list is empty.
                        if (type == null) {
                            String mainSku = purchase.getSkus().isEmpty() ? "unknown" : (String) purchase.getSkus().get(0);
                            PaywallUtils.logPurchase(this, planType, source, mainSku, pendingProduct);
                        }
                        billingClient.acknowledge(purchase, new PurchaseCallback(this, 0));
                        purchased = true;
                    }
                }
            }
        }
        // A completed purchase suppresses both toasts; otherwise a pending message takes priority
        // over a grace-period message.
        if (!purchased && pending) {
            showToast(R.string.toast_purchase_pending);
        } else if (!purchased && inGracePeriod) {
            showToast(R.string.restore_purchase_fail);
        }
    }
}
