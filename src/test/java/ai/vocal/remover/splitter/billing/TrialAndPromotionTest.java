/*
 * Covers what follows a closed paywall: the trial timeline screen, the one-hour promotion it may
 * open, and the PaywallPrefs gate that limits promotion activations. Helpers close a paywall to
 * get the timeline intent, then build the timeline or the promotion from it. The screens pass
 * state through the promotion_offer prefs, which hold the close count, activation count, last
 * activation time and window end, and through the billing prefs. Looper time is advanced to drive
 * the promotion's countdown.
 */
package ai.vocal.remover.splitter.billing;

import static ai.vocal.remover.splitter.billing.PaywallTestSupport.idle;
import static ai.vocal.remover.splitter.billing.PaywallTestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppUtils;
import unnamed.PaywallPrefs;
import unnamed.RemoteConfig;

@RunWith(RobolectricTestRunner.class)
public class TrialAndPromotionTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        PaywallTestSupport.reset();
    }

    /** The paywall's close, which hands on to the trial timeline with its intent. */
    private Intent closePaywall(String source) {
        BillingActivity.launchBilling(context, source);
        BillingActivity paywall = Robolectric.buildActivity(BillingActivity.class, nextStarted()).setup().get();
        idle();
        paywall.closeButton.performClick();
        // The close starts the timeline from the paywall itself, so the intent is read from the
        // paywall's shadow.
        return shadowOf(paywall).getNextStartedActivity();
    }

    private TrialTimelineActivity openTimeline(String source) {
        TrialTimelineActivity timeline = Robolectric.buildActivity(TrialTimelineActivity.class, closePaywall(source)).setup().get();
        idle();
        return timeline;
    }

    private PromotionBillingActivity openPromotion(Intent intent) {
        PromotionBillingActivity promotion = Robolectric.buildActivity(PromotionBillingActivity.class, intent).setup().get();
        idle();
        return promotion;
    }

    @Test
    public void trialTimelineShowsTheYearlyTrialBuysUnpaidAndCloses() {
        TrialTimelineActivity timeline = openTimeline("Home");
        assertEquals("3 days for $0.00", timeline.titleView.getText().toString());
        assertEquals("Day 2: a reminder before the trial ends", timeline.savingsView.getText().toString());
        assertTrue(timeline.continueButton.isEnabled());
        // The offer the timeline holds is the yearly plan's trial offer.
        assertTrue(timeline.trialOffer.isTrial());

        timeline.continueButton.performClick();
        idle();
        assertFalse(AppUtils.hasPurchase());
        // An unpaid end leaves the timeline open so the user can try again.
        assertFalse(timeline.isFinishing());

        // "Home" is not a high-intent source: the close offers no promotion
        timeline.findViewById(ai.vocal.remover.splitter.R.id.buttonClose).performClick();
        assertTrue(timeline.isFinishing());
        assertNull(shadowOf(timeline).getNextStartedActivity());
    }

    @Test
    public void promotionGateCountsHighIntentClosesAndLimitsActivations() {
        SharedPreferences promo = context.getSharedPreferences("promotion_offer", 0);
        // the first high-intent close without a completed split only counts
        TrialTimelineActivity first = openTimeline("exportSheet_wav");
        // exportSheet_wav counts as a high-intent source, unlike Home in the previous test.
        first.completeAndClose();
        assertNull(shadowOf(first).getNextStartedActivity());
        assertEquals(1, promo.getInt("high_intent_close_count", 0));

        // the second opens the promotion and its one-hour window
        TrialTimelineActivity second = openTimeline("exportSheet_wav");
        second.completeAndClose();
        Intent intent = shadowOf(second).getNextStartedActivity();
        assertEquals(PromotionBillingActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, promo.getInt("activation_count", 0));
        // The window spans 3,600,000 ms, one hour, from the activation time.
        assertEquals(3600000L, promo.getLong("window_end_ms", 0) - promo.getLong("last_activation_ms", 0));
        // while the window is open, a high-intent paywall opens the promotion instead
        BillingActivity.launchBilling(context, "5Tracks");
        // Launching the paywall now starts the promotion instead of BillingActivity.
        assertEquals(PromotionBillingActivity.class.getName(), nextStarted().getComponent().getClassName());

        // at most one activation each six hours, three in all, unless the remote flag relaxes it
        long now = System.currentTimeMillis();
        // With one activation 5 hours ago the gate is shut, and at exactly 6 hours it opens, so
        // the six-hour mark itself passes. A count of 3 shuts the gate again at any age, and the
        // relaxed remote flag reopens it.
        promo.edit().putLong("last_activation_ms", now - 5 * 3600000L).putInt("activation_count", 1).apply();
        assertFalse(PaywallPrefs.canActivatePromo(promo, now));
        promo.edit().putLong("last_activation_ms", now - 6 * 3600000L).apply();
        assertTrue(PaywallPrefs.canActivatePromo(promo, now));
        promo.edit().putInt("activation_count", 3).apply();
        assertFalse(PaywallPrefs.canActivatePromo(promo, now));
        RemoteConfig.getInstance().secondaryStore.values.put("promo_relaxed_gate", "true");
        assertTrue(PaywallPrefs.canActivatePromo(promo, now));
    }

    @Test
    public void promotionCountsDownItsHourAndStopsSellingWhenItEnds() {
        // a completed split lets the first high-intent close through
        AppUtils.getBillingPrefs().edit().putInt("allSplitCount", 1).apply();
        TrialTimelineActivity timeline = openTimeline("UltraQuality");
        timeline.completeAndClose();
        PromotionBillingActivity promotion = openPromotion(shadowOf(timeline).getNextStartedActivity());
        assertFalse(promotion.isFinishing());
        // The countdown is four separate digit views, joined here as mm:ss.
        assertEquals("60:00", promotion.minuteTens.getText() + "" + promotion.minuteOnes.getText() + ":"
                + promotion.secondTens.getText() + promotion.secondOnes.getText());
        // yearly_off's first year at 14.99 against the yearly 29.99
        assertEquals("50% OFF", promotion.priceTitle.getText().toString());
        // The discounted price and the yearly price are separated by two spaces in the label.
        assertEquals("$14.99  $29.99", promotion.originalPriceText.getText().toString());
        assertTrue(promotion.purchaseButton.isEnabled());

        promotion.purchaseButton.performClick();
        idle();
        assertFalse(AppUtils.hasPurchase());
        assertFalse(promotion.isFinishing());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(20));
        // After 20 minutes, 40 minutes remain, so the minute digits read 4 and 0.
        assertEquals("40", promotion.minuteTens.getText() + "" + promotion.minuteOnes.getText());
        // Forty-one more minutes runs past the hour. The display stops at 00:00, the button is
        // disabled and relabelled, and the promotion counts as inactive.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(41));
        assertEquals("00:00", promotion.minuteTens.getText() + "" + promotion.minuteOnes.getText() + ":"
                + promotion.secondTens.getText() + promotion.secondOnes.getText());
        assertFalse(promotion.purchaseButton.isEnabled());
        assertEquals("Offer expired", promotion.purchaseButton.getText().toString());
        assertFalse(PaywallPrefs.isPromoActive(context));
    }

    @Test
    public void withThePurchaseOwnedThePremiumStateIsStoredAndNoPaywallStays() throws Exception {
        // the test alone makes the store stand-in hold a paid yearly subscription
        PaywallTestSupport.ownPurchase("yearly");
        Intent toTimeline = closePaywall("exportSheet_wav");
        // Opening the paywall queried the store, which stored the owned yearly purchase.
        assertTrue(AppUtils.hasPurchase());
        assertEquals("yearly", AppUtils.getBillingPrefs().getString("sku_SUBS", ""));

        // Only create() runs because the timeline finishes in onCreate once premium is stored.
        TrialTimelineActivity timeline = Robolectric.buildActivity(TrialTimelineActivity.class, toTimeline).create().get();
        assertTrue(timeline.isFinishing());

        RemoteConfig.getInstance().secondaryStore.values.put("promo_relaxed_gate", "true");
        // Even with the relaxed gate, stored premium keeps maybeShowPromotion from starting
        // anything.
        BillingActivity.maybeShowPromotion(timeline, "exportSheet_wav");
        assertNull(shadowOf(timeline).getNextStartedActivity());

        // Activates a promotion window so that only the premium state can explain the finish
        // below.
        PaywallPrefs.activatePromo(context.getSharedPreferences("promotion_offer", 0), System.currentTimeMillis());
        // an activity that finishes in onCreate is not resumed
        PromotionBillingActivity promotion = Robolectric.buildActivity(PromotionBillingActivity.class,
                new Intent(context, PromotionBillingActivity.class).putExtra("source", "5Tracks")).create().get();
        assertTrue(promotion.isFinishing());
    }
}
