/*
 * Checks the parameters that the paywall adds to its paywall_view event from the stored onboarding
 * answers. A helper opens the paywall from the HomeVip source and returns the params of the newest
 * paywall_view event. The test calls it once before and once after writing the onboarding
 * preferences, so it can compare the event without a bucket and with one.
 */
package ai.vocal.remover.splitter.billing;

import static ai.vocal.remover.splitter.billing.PaywallTestSupport.idle;
import static ai.vocal.remover.splitter.billing.PaywallTestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PaywallAnalyticsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        PaywallTestSupport.reset();
    }

    private Bundle paywallView() {
        BillingActivity.launchBilling(context, "HomeVip");
        Robolectric.buildActivity(BillingActivity.class, nextStarted()).setup();
        idle();
        List<FirebaseAnalytics.Event> events = FirebaseAnalytics.getInstance(context).events;
        // Scans backward, so the event from this opening wins over one logged by an earlier call
        // in the same test.
        for (int i = events.size() - 1; i >= 0; i--) {
            if (events.get(i).name.equals("paywall_view")) {
                return events.get(i).params;
            }
        }
        throw new AssertionError("no paywall_view");
    }

    @Test
    public void paywallEventsCarryTheOnboardingBucketAndTheAnswersOnTheChosenPages() {
        // no bucket yet: nothing is added
        assertFalse(paywallView().containsKey("onboarding_bucket"));

        // commit() writes at once, so the next paywallView reads these values.
        context.getSharedPreferences("onboarding", 0).edit()
                .putString("bucket", "onboarding")
                .putString("profile_intent", "karaoke")
                .putString("profile_sing_goal", "covers")
                // not one of the hardest question's options
                .putString("profile_hardest", "everything")
                .putString("profile_retake", "whole")
                // a practice question, not on the karaoke pages
                .putString("profile_instrument", "guitar")
                .commit();
        Bundle params = paywallView();
        // Seven keys are checked by name and the size of 8 pins the total. A stray key, such as
        // the hardest or instrument answer, would make the count fail.
        assertEquals("standard", params.getString("paywall_page"));
        assertEquals("onboarding", params.getString("onboarding_bucket"));
        assertEquals("legacy", params.getString("onboarding_version"));
        assertEquals("en_us", params.getString("app_language"));
        assertEquals("karaoke", params.getString("onboarding_intent"));
        assertEquals("covers", params.getString("onb_sing_goal"));
        // the retake question has no user property of its own
        assertEquals("whole", params.getString("onb_retake"));
        // The hardest answer is dropped because its value is not one of that question's options.
        // The instrument answer is dropped because it belongs to other pages.
        assertFalse(params.containsKey("onb_hardest"));
        assertFalse(params.containsKey("onb_instrument"));
        assertEquals(8, params.size());
    }
}
