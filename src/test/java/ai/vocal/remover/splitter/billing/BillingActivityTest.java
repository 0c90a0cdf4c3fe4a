/*
 * Drives the paywall screen under Robolectric and checks its views, recorded analytics events,
 * toasts, dialogs and the next activity it starts. Each test resets process-wide billing, flag and
 * promotion state, opens the screen, then idles the main looper so queued store callbacks run.
 * Product details and store errors are passed straight to the activity's callbacks. The discount
 * sheet's countdown is driven by advancing looper time, so the order launch, build, idle matters
 * in every test.
 */
package ai.vocal.remover.splitter.billing;

import static ai.vocal.remover.splitter.billing.PaywallTestSupport.idle;
import static ai.vocal.remover.splitter.billing.PaywallTestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.QueryProductDetailsResult;
import com.android.billingclient.api.UnfetchedProduct;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.time.Duration;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ai.vocal.remover.splitter.R;
import unnamed.AppUtils;
import unnamed.RemoteConfig;

@RunWith(RobolectricTestRunner.class)
public class BillingActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Clears the billing singleton, owned purchases, paywall flags, the view count and remote
        // values. Without this, a purchase or flag from an earlier test would leak into this one.
        PaywallTestSupport.reset();
    }

    private BillingActivity open(String source) {
        // as a screen opens the paywall
        BillingActivity.launchBilling(context, source);
        // Going through launchBilling and reading the started intent also checks that the launcher
        // targets BillingActivity, rather than building the intent by hand.
        Intent intent = nextStarted();
        assertEquals(BillingActivity.class.getName(), intent.getComponent().getClassName());
        // setup() runs create, start and resume, so the views exist before any assertion.
        BillingActivity activity = Robolectric.buildActivity(BillingActivity.class, intent).setup().get();
        // Runs the work posted during setup, such as product loading, so prices and card states
        // are filled in before the caller reads them.
        idle();
        return activity;
    }

    private String lastEvent() {
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(context);
        // Reads the newest recorded event. It throws on an empty list, so call it only after an
        // action that logs.
        return analytics.events.get(analytics.events.size() - 1).name;
    }

    @Test
    public void showsPlansBuysUnpaidAndClosesToTheTrialTimeline() {
        BillingActivity activity = open("5Tracks");
        assertTrue(activity.yearlyCard.isEnabled());
        assertTrue(activity.weeklyCard.isEnabled());
        assertTrue(activity.lifetimeCard.isEnabled());
        assertTrue(activity.continueButton.isEnabled());
        assertEquals("$4.99", activity.weeklyPrice.getText().toString());
        assertEquals("$49.99", activity.lifetimePrice.getText().toString());
        assertEquals("$29.99 / year", activity.yearlyPrice.getText().toString());
        // 52 weekly payments of 4.99 (259.48) against 29.99 a year
        assertEquals("Save 88%", activity.discountText.getText().toString());
        assertEquals("Try 3 days free", activity.headlineText.getText().toString());
        assertEquals(View.VISIBLE, activity.reminderSwitch.getVisibility());

        // a card tap selects the plan and buys it; the store ends it unpaid
        activity.weeklyCard.performClick();
        // The weekly card tap leaves selectedTab at 0.
        assertEquals(0, activity.selectedTab);
        assertEquals("paywall_checkout", lastEvent());
        // Lets the unpaid store result reach the activity. Nothing is stored as purchased and the
        // paywall stays open so another plan can be picked.
        idle();
        assertFalse(AppUtils.hasPurchase());
        assertFalse(activity.isFinishing());

        // the yearly plan has a free trial, so closing leads to the trial timeline
        activity.closeButton.performClick();
        assertTrue(activity.isFinishing());
        Intent timeline = shadowOf(activity).getNextStartedActivity();
        assertEquals(TrialTimelineActivity.class.getName(), timeline.getComponent().getClassName());
        assertEquals("5Tracks", timeline.getStringExtra("paywall_origin_source"));
        // The default passed here is true, so reading false proves the extra was set to false
        // explicitly.
        assertFalse(timeline.getBooleanExtra("promotion_already_shown", true));
    }

    @Test
    public void cardsStayDisabledUntilTheirProductArrivesAndErrorsMapToMessages() throws Exception {
        BillingActivity activity = open("Home");
        // the store no longer offers the lifetime plan: its card is disabled, once with a message
        UnfetchedProduct lifetime = UnfetchedProduct.fromJson("{\"productId\":\"lifetime\",\"type\":\"inapp\",\"statusCode\":3}");
        // Response code 0 with no fetched products and one unfetched product feeds the same
        // callback the store query would reach.
        BillingResult ok = BillingResult.newBuilder().setResponseCode(0).build();
        activity.onProductDetailsLoaded(ok, QueryProductDetailsResult.create(Collections.emptyList(), Collections.singletonList(lifetime)));
        assertFalse(activity.lifetimeCard.isEnabled());
        // With no product kept, the lifetime card has nothing to sell even if it were tapped.
        assertNull(activity.lifetimeProduct);
        assertEquals(context.getString(R.string.toast_product_unavailable), ShadowToast.getTextOfLatestToast());

        // Each store error code maps to its own toast. For code 6, the last argument picks the
        // message: 1 gives the API-not-available text, 0 gives the generic error.
        activity.onBillingError("launchBillingFlow", 12, 0);
        assertEquals(context.getString(R.string.toast_offline), ShadowToast.getTextOfLatestToast());
        activity.onBillingError("launchBillingFlow", 3, 0);
        assertEquals(context.getString(R.string.tv_retry_verification_message), ShadowToast.getTextOfLatestToast());
        activity.onBillingError("launchBillingFlow", 6, 1);
        assertEquals(context.getString(R.string.api_not_available_message), ShadowToast.getTextOfLatestToast());
        activity.onBillingError("launchBillingFlow", 6, 0);
        assertEquals(context.getString(R.string.toast_error), ShadowToast.getTextOfLatestToast());
        // already owned: the purchases are queried again, with no message
        int toasts = ShadowToast.shownToastCount();
        activity.onBillingError("launchBillingFlow", 7, 0);
        idle();
        assertEquals(toasts, ShadowToast.shownToastCount());
        // The error is still logged as billing_error when no toast is shown.
        assertEquals("billing_error", lastEvent());
    }

    @Test
    public void leavingTheStoreUnpaidOffersTheDiscountSheetUntilItsTimerEnds() {
        // Turns the first-visit discount sheet on through the remote values that reset() emptied.
        RemoteConfig.getInstance().secondaryStore.values.put("discount_sheet_first_visit", "true");
        BillingActivity activity = open("Home");
        activity.yearlyCard.performClick();
        idle();
        android.app.Dialog sheet = ShadowDialog.getLatestDialog();
        assertNotNull(sheet);
        assertTrue(sheet.isShowing());
        assertTrue(activity.promoShown);
        assertEquals("Wait! Get it for $14.99", ((TextView) sheet.findViewById(R.id.tvDiscountTitle)).getText().toString());
        // The pattern accepts 60:00 or 59:5x because the countdown may already have ticked once
        // before it is read.
        assertTrue(((TextView) sheet.findViewById(R.id.tvDiscountCountdown)).getText().toString().matches("Offer ends in (60:00|59:5\\d)"));
        // the sheet opened the promotion's one-hour window
        assertEquals(1, context.getSharedPreferences("promotion_offer", 0).getInt("activation_count", 0));

        // Thirty minutes of looper time ticks the countdown to about 30:00. Thirty-one more, past
        // the hour, dismisses the sheet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(30));
        assertTrue(((TextView) sheet.findViewById(R.id.tvDiscountCountdown)).getText().toString().matches("Offer ends in (30:00|29:5\\d)"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(31));
        assertFalse(sheet.isShowing());
    }

    @Test
    public void onboardingTailorsTheFeatureListToTheProfile() {
        android.os.Bundle profile = new android.os.Bundle();
        profile.putString("intent", "karaoke");
        profile.putString("hardest", "pitch");
        // Built with createIntent rather than launchBilling, because the profile bundle has to
        // travel in the intent.
        Intent intent = BillingActivity.createIntent(context, "Onboarding", false).putExtra("onboarding_profile", profile);
        BillingActivity activity = Robolectric.buildActivity(BillingActivity.class, intent).setup().get();
        android.view.ViewGroup rows = activity.findViewById(R.id.listFeatures);
        // karaoke lists songs, scoring, retakes, effects...; a hard pitch puts retakes before scoring
        assertEquals(4, rows.getChildCount());
        String[] titles = new String[4];
        for (int i = 0; i < 4; i++) {
            titles[i] = ((TextView) rows.getChildAt(i).findViewById(R.id.title)).getText().toString();
        }
        assertEquals("Unlimited songs|Punch-in retakes|Detailed scores|Vocal effects", String.join("|", titles));
        // The offer banner is hidden on the onboarding paywall.
        assertEquals(View.GONE, activity.offerBanner.getVisibility());
        assertEquals(context.getString(R.string.onboarding_paywall_title_karaoke),
                ((TextView) activity.findViewById(R.id.textViewTitle)).getText().toString());
    }
}
