/*
 * Tests for SplitterApp under Robolectric. The first test checks that startup records an install
 * time, prunes leftover hifi cache folders and keeps the first install time when onCreate runs
 * again. The second test checks that attachBaseContext applies the language index stored in
 * user_data, and that a first run resets the index to 0.
 */
package ai.vocal.remover.splitter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class SplitterAppTest {

    @Test
    public void startRunsStartupWorkAndRecordsInstallTimeOnce() throws Exception {
        // Robolectric has already run onCreate once for this instance, which must have set the
        // static instance.
        SplitterApp app = (SplitterApp) RuntimeEnvironment.getApplication();
        assertTrue(SplitterApp.instance == app);
        SharedPreferences prefs = app.getSharedPreferences("user_data", Context.MODE_PRIVATE);
        long installTime = prefs.getLong("installTime", 0L);
        // The default of 0 marks a missing key, so a positive value proves the first onCreate
        // stored it.
        assertTrue(installTime > 0);

        // a hifi export folder left from an earlier run is pruned by the startup work
        File stale = new File(app.getCacheDir(), "hifi/session/part.wav");
        // Both calls must succeed, or the pruning check below would pass trivially.
        assertTrue(stale.getParentFile().mkdirs() && stale.createNewFile());
        app.onCreate();
        File hifi = new File(app.getCacheDir(), "hifi");
        // Polls for up to 100 x 50 ms = 5 s, because the pruning can finish after onCreate
        // returns.
        for (int i = 0; i < 100 && hifi.list().length > 0; i++) {
            Thread.sleep(50);
        }
        assertEquals(0, hifi.list().length);
        // An unchanged value shows that a second onCreate does not overwrite the first install
        // time.
        assertEquals(installTime, prefs.getLong("installTime", 0L));
    }

    @Test
    public void savedLanguageAppliesToTheContext() {
        Context base = RuntimeEnvironment.getApplication();
        // apply updates the in-memory preferences at once, so the new app below reads 7 without
        // waiting for the disk write.
        base.getSharedPreferences("user_data", Context.MODE_PRIVATE).edit().putInt("language_selected", 7).apply();
        // This instance is not created by Robolectric, so attachBaseContext is called directly on
        // the shared base context.
        SplitterApp app = new SplitterApp();
        app.attachBaseContext(base);
        assertEquals(new Locale("ru"), app.getResources().getConfiguration().getLocales().get(0));

        // on a first run the choice is reset to 0, the system language
        base.getSharedPreferences("user_data", Context.MODE_PRIVATE).edit().putBoolean("init_language", false).apply();
        app = new SplitterApp();
        app.attachBaseContext(base);
        assertEquals(0, base.getSharedPreferences("user_data", Context.MODE_PRIVATE).getInt("language_selected", -1));
        // Only the absence of ru is checked, because index 0 follows whatever the test system
        // locale is.
        assertFalse(new Locale("ru").equals(app.getResources().getConfiguration().getLocales().get(0)));
    }
}
