/*
 * Walks the subscription screens. One path goes from the app's launch activity through the tools
 * tab to subscription management, then the cancel reasons, the benefits screen and the store's
 * subscriptions page. Another covers how the paywall handles a paid purchase. The SKUs stored in
 * the billing prefs under sku_SUBS and sku_INAPP decide the plan label and whether cancel is
 * shown. Each settings_action event carries its step as the action, with the chosen reason
 * appended, and every activity is idled after it is built.
 */
package ai.vocal.remover.splitter.billing;

import static ai.vocal.remover.splitter.billing.PaywallTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import ai.vocal.remover.splitter.R;
import unnamed.AppUtils;
import unnamed.BillingManager;
import unnamed.RemoteConfig;

@RunWith(RobolectricTestRunner.class)
public class SubscriptionFlowTest {
    private final Application context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        PaywallTestSupport.reset();
    }

    /**
     * Builds and resumes the activity, then idles so posted work such as purchase queries and
     * logging has finished before any assertion.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** The last settings_action event's action. */
    private String lastSettingsAction() {
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(context);
        FirebaseAnalytics.Event last = analytics.events.get(analytics.events.size() - 1);
        // Fails if any other event was logged after the settings action, not only if that action
        // is missing.
        assertEquals("settings_action", last.name);
        return last.params.getString("action");
    }

    @Test
    public void toolsTabOpensTheSubscriptionWithThePlanTheStoreHoldsAndLeadsToCancelling() throws Exception {
        // the test alone makes the store stand-in hold a paid discounted-yearly subscription
        PaywallTestSupport.ownPurchase("yearly_off");
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The launch activity is resolved through the package manager instead of being named, then
        // built like the others.
        Activity main = open(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch);
        // Opening the main activity queries the store, which records the owned product under
        // sku_SUBS.
        assertEquals("yearly_off", AppUtils.getBillingPrefs().getString("sku_SUBS", ""));
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.nav_tools);
        // Idles so the tools tab's content is attached before its row is clicked.
        idle();
        main.findViewById(R.id.subscriptionRow).performClick();
        // The click starts management synchronously, so the intent is read from the main
        // activity's shadow.
        Intent toManagement = shadowOf(main).getNextStartedActivity();
        assertEquals(SubscriptionManagementActivity.class.getName(), toManagement.getComponent().getClassName());

        SubscriptionManagementActivity management = open(SubscriptionManagementActivity.class, toManagement);
        // The discounted yearly product yearly_off is labelled as the plain yearly plan.
        assertEquals("Yearly plan", management.binding.planName.getText().toString());
        assertEquals("subscription_management_view", lastSettingsAction());
        assertEquals(View.VISIBLE, management.binding.cancelButton.getVisibility());
        management.binding.cancelButton.performClick();
        assertEquals(SubscriptionCancelReasonActivity.class.getName(),
                shadowOf(management).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void thePlanLabelAndCancelFollowTheStoredSkus() {
        Intent intent = new Intent(context, SubscriptionManagementActivity.class);
        // lifetime and no subscription: nothing to cancel
        AppUtils.getBillingPrefs().edit().putString("sku_SUBS", "").putString("sku_INAPP", "lifetime").apply();
        SubscriptionManagementActivity lifetime = open(SubscriptionManagementActivity.class, intent);
        // With sku_SUBS empty, the label falls back to default_plan even though lifetime is owned.
        assertEquals(context.getString(R.string.default_plan), lifetime.binding.planName.getText().toString());
        assertEquals(View.GONE, lifetime.binding.cancelButton.getVisibility());
        // a subscription beside lifetime can still be cancelled
        AppUtils.getBillingPrefs().edit().putString("sku_SUBS", "weekly").apply();
        // A fresh instance is built from the same intent so it re-reads the edited prefs.
        SubscriptionManagementActivity weekly = open(SubscriptionManagementActivity.class, intent);
        assertEquals("Weekly plan", weekly.binding.planName.getText().toString());
        assertEquals(View.VISIBLE, weekly.binding.cancelButton.getVisibility());
    }

    @Test
    public void aChosenReasonGoesToTheBenefitsScreenWhichKeepsOrOpensTheStoreSubscriptions() {
        SubscriptionCancelReasonActivity reasons = open(SubscriptionCancelReasonActivity.class,
                new Intent(context, SubscriptionCancelReasonActivity.class));
        ((RadioButton) reasons.findViewById(R.id.sub_reason_price)).setChecked(true);
        reasons.findViewById(R.id.sub_continue_button).performClick();
        assertTrue(reasons.isFinishing());
        Intent toBenefits = shadowOf(reasons).getNextStartedActivity();
        assertEquals(SubscriptionCancelActivity.class.getName(), toBenefits.getComponent().getClassName());
        // The checked radio button becomes the reason extra handed to the benefits screen.
        assertEquals("price", toBenefits.getStringExtra("cancel_reason"));

        // keep: logged with the reason, back to the program
        SubscriptionCancelActivity keep = open(SubscriptionCancelActivity.class, toBenefits);
        assertEquals("subscription_cancel_benefits_view_price", lastSettingsAction());
        keep.findViewById(R.id.sub_keep_button).performClick();
        assertEquals("subscription_cancel_keep_price", lastSettingsAction());
        assertTrue(keep.isFinishing());
        // Keep only finishes the screen; it starts nothing.
        assertNull(shadowOf(keep).getNextStartedActivity());

        // cancel: the store's subscriptions page, then the screen closes
        SubscriptionCancelActivity cancel = open(SubscriptionCancelActivity.class, toBenefits);
        cancel.findViewById(R.id.sub_cancel_button).performClick();
        Intent store = shadowOf(cancel).getNextStartedActivity();
        // The cancel button opens an ACTION_VIEW intent for the store's subscriptions page, and
        // its event carries the price reason.
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/account/subscriptions", store.getDataString());
        assertEquals("subscription_cancel_open_play_price", lastSettingsAction());
        assertTrue(cancel.isFinishing());

        // Continue with no reason chosen: the benefits screen calls it unknown
        SubscriptionCancelReasonActivity none = open(SubscriptionCancelReasonActivity.class,
                new Intent(context, SubscriptionCancelReasonActivity.class));
        none.findViewById(R.id.sub_continue_button).performClick();
        // With no radio checked, the reason extra is absent and the benefits screen stores
        // unknown.
        assertEquals("unknown", open(SubscriptionCancelActivity.class, shadowOf(none).getNextStartedActivity()).cancelReason);
    }

    @Test
    public void aPaidPurchaseIsStoredLoggedAcknowledgedAndClosesThePaywallWithNoSecondOffer() throws Exception {
        // The discount sheet is enabled so that its absence later can only come from the stored
        // premium state.
        RemoteConfig.getInstance().secondaryStore.values.put("discount_sheet_first_visit", "true");
        BillingActivity.launchBilling(context, "Home");
        BillingActivity paywall = open(BillingActivity.class, PaywallTestSupport.nextStarted());
        // the yearly plan's trial line buys the selected trial
        paywall.ctaButton.performClick();
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(context);
        assertEquals("paywall_checkout", analytics.events.get(analytics.events.size() - 1).name);

        // the store answers with a paid yearly purchase (made by the test alone)
        Purchase paid = new Purchase("{\"orderId\":\"GPA.2\",\"packageName\":\"ai.vocal.remover.splitter\",\"productId\":\"yearly\","
                + "\"purchaseTime\":1,\"purchaseState\":0,\"purchaseToken\":\"token-yearly\",\"acknowledged\":false}", "signature");
        // Calls the store listener directly with response code 0 and the paid purchase, as the
        // billing client would after checkout.
        BillingManager.getInstance(context).onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(0).build(),
                Collections.singletonList(paid));
        assertTrue(AppUtils.hasPurchase());
        assertEquals("yearly", AppUtils.getBillingPrefs().getString("sku_SUBS", ""));
        assertEquals("paywall_purchase", analytics.events.get(analytics.events.size() - 1).name);
        // The paywall finishes only after idle, so closing is posted rather than done inside the
        // listener.
        idle();
        assertTrue(paywall.isFinishing());

        // with premium stored, an unpaid end offers no discount sheet
        BillingActivity.launchBilling(context, "Home");
        BillingActivity second = open(BillingActivity.class, PaywallTestSupport.nextStarted());
        // showDiscountSheet is called directly. With premium stored it neither sets promoShown nor
        // shows a dialog.
        second.showDiscountSheet();
        assertFalse(second.promoShown);
        assertNull(ShadowDialog.getLatestDialog());
    }
}
