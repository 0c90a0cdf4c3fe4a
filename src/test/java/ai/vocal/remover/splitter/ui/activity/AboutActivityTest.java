/*
 * Opens AboutActivity the way the tools tab does and checks the version line, the intent started
 * by each option row and that Up finishes the screen. The feedback and share rows start a wrapper
 * intent whose inner intent sits under EXTRA_INTENT, while the rate row starts its market link
 * directly.
 */
package ai.vocal.remover.splitter.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ai.vocal.remover.splitter.R;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    public void showsVersionOpensEachOptionAndUpFinishes() {
        Context context = RuntimeEnvironment.getApplication();
        // as ToolsTabFragment opens it
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class,
                new Intent(context, AboutActivity.class)).setup().get();
        assertEquals("Version 3.1.1", ((TextView) activity.findViewById(R.id.tv_version)).getText().toString());

        activity.findViewById(R.id.tv_feedback).performClick();
        // The started intent is a wrapper; the mail intent itself is read from its EXTRA_INTENT.
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());

        activity.findViewById(R.id.tv_rate).performClick();
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=ai.vocal.remover.splitter", rate.getDataString());

        activity.findViewById(R.id.tv_share).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // Only the end of the share text is fixed; whatever comes before the store link is not
        // checked.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)
                .endsWith("https://play.google.com/store/apps/details?id=ai.vocal.remover.splitter"));

        // the toolbar's Up button
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // The loop keeps the last toolbar child that has a content description and takes it as the
        // Up button.
        View up = null;
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i).getContentDescription() != null) {
                up = toolbar.getChildAt(i);
            }
        }
        up.performClick();
        assertTrue(activity.isFinishing());
    }
}
