/*
 * Launches the app from the package's launcher intent, so the test fails unless that intent
 * resolves to MainActivity. It then switches bottom-navigation tabs and checks that the fragment
 * under each tag has the expected class, is visible and has a view. Idling the main looper after
 * each switch lets the fragment transaction commit before the check.
 */
package ai.vocal.remover.splitter.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import ai.vocal.remover.splitter.R;
import ai.vocal.remover.splitter.ui.fragment.KaraokeTabFragment;
import ai.vocal.remover.splitter.ui.fragment.SeparateTabFragment;
import ai.vocal.remover.splitter.ui.fragment.ToolsTabFragment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsFromTheLauncherOnTheFirstTabAndShowsEachTabWhenChosen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The launcher intent comes from the manifest, not from a hard-coded class.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity started = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        assertTrue(started instanceof MainActivity);
        MainActivity activity = (MainActivity) started;
        ShadowLooper.idleMainLooper();

        assertShown(activity, "tab_separate", SeparateTabFragment.class);
        BottomNavigationView navigation = activity.findViewById(R.id.bottom_navigation);
        navigation.setSelectedItemId(R.id.nav_karaoke);
        ShadowLooper.idleMainLooper();
        assertShown(activity, "tab_karaoke", KaraokeTabFragment.class);
        // The earlier tab's fragment can still be found by its tag but is no longer visible, so
        // switching tabs hides fragments without removing them.
        assertFalse(activity.getSupportFragmentManager().findFragmentByTag("tab_separate").isVisible());
        navigation.setSelectedItemId(R.id.nav_tools);
        ShadowLooper.idleMainLooper();
        assertShown(activity, "tab_tools", ToolsTabFragment.class);
        navigation.setSelectedItemId(R.id.nav_separate);
        ShadowLooper.idleMainLooper();
        assertShown(activity, "tab_separate", SeparateTabFragment.class);
        assertFalse(activity.getSupportFragmentManager().findFragmentByTag("tab_tools").isVisible());
    }

    /**
     * Checks that the fragment under this tag exists, has this exact class, is visible and has a
     * view; the tag names whichever assertion fails.
     */
    private static void assertShown(MainActivity activity, String tag, Class<? extends Fragment> type) {
        Fragment tab = activity.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag, tab);
        assertEquals(type, tab.getClass());
        assertTrue(tag + " visible", tab.isVisible());
        assertNotNull(tab.getView());
    }
}
