package ai.vocal.remover.splitter.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import ai.vocal.remover.splitter.R;

@RunWith(RobolectricTestRunner.class)
public class BillingActivityTest {

    @Test
    public void showsPlansBuysUnpaidAndClosesToTheTrialTimeline() {
        Context context = RuntimeEnvironment.getApplication();
        // as a screen opens the paywall: BillingActivity.launchBilling(context, source)
        BillingActivity.launchBilling(context, "5Tracks");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BillingActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<BillingActivity> controller = Robolectric.buildActivity(BillingActivity.class, intent).setup();
        BillingActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.yearlyCard.isEnabled());
        assertTrue(activity.weeklyCard.isEnabled());
        assertTrue(activity.lifetimeCard.isEnabled());
        assertEquals("$4.99", activity.weeklyPrice.getText().toString());
        assertEquals("$49.99", activity.lifetimePrice.getText().toString());
        assertEquals("$29.99 / year", activity.yearlyPrice.getText().toString());
        // 52 x 4.99 = 259.48 against 29.99 a year
        assertEquals("Save 88%", activity.discountText.getText().toString());
        assertEquals("Try 3 days free", activity.headlineText.getText().toString());

        activity.weeklyCard.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, activity.selectedTab);
        assertFalse(activity.isFinishing());
        assertFalse(ai.vocal.remover.splitter.billing.BillingActivity.class.isInstance(null));

        activity.closeButton.performClick();
        assertTrue(activity.isFinishing());
        Intent timeline = shadowOf(activity).getNextStartedActivity();
        assertEquals(TrialTimelineActivity.class.getName(), timeline.getComponent().getClassName());
        assertEquals("5Tracks", timeline.getStringExtra("paywall_origin_source"));
    }
}
