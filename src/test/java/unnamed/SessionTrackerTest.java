/*
 * Checks the single editor_session event that a tracker from AnalyticsEvents.createEventTracker
 * sends. Tool names, property keys, values and count keys are lowercased and trimmed, with spaces
 * becoming underscores. At most 25 parameters are sent, and properties take room before counts.
 * Foreground time is summed only between onStart and onStop.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class SessionTrackerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Every tracker in the test records into this one list, so the tests read the last entry or
     * compare counts before and after.
     */
    private final List<FirebaseAnalytics.Event> events = FirebaseAnalytics.getInstance(context).events;

    private int sessionEvents() {
        int n = 0;
        for (FirebaseAnalytics.Event event : events) {
            if (event.name.equals("editor_session")) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void reportsOneSessionOfAtMost25ParametersPropertiesFirst() {
        SessionTracker tracker = AnalyticsEvents.createEventTracker(context, "Music Editor");
        for (int i = 0; i < 20; i++) {
            tracker.putProperty("prop " + i, "Value " + i);
        }
        tracker.putProperty("Format Final", " FLAC ");
        SessionTracker.incrementCount(tracker, "act_record");
        SessionTracker.incrementCount(tracker, "act_stop");
        SessionTracker.incrementCount(tracker, "act_trim");
        // Taking the count before reporting lets the assert below ignore events added earlier.
        int before = sessionEvents();
        // Only the first reportSession sends: the second report, and the count and property added
        // after it, change nothing that is sent.
        tracker.reportSession("Back Pressed");
        tracker.reportSession("destroyed");
        SessionTracker.incrementCount(tracker, "act_speed");
        tracker.putProperty("late", "x");
        assertEquals(before + 1, sessionEvents());

        Bundle params = events.get(events.size() - 1).params;
        assertEquals(25, params.size());
        // 'Music Editor' comes out as music_editor under the same sanitizing used for property
        // keys.
        assertEquals("music_editor", params.getString("tool"));
        assertEquals("back_pressed", params.getString("exit_reason"));
        // The clock was never advanced and no onStart ran, so the session lands in the shortest
        // bucket.
        assertEquals("lt_5s", params.getString("session_bucket"));
        // act_record and act_stop are both recording, act_trim is trim
        assertEquals(2L, params.getLong("feature_count"));
        assertEquals("value_0", params.getString("prop_0"));
        // ' FLAC ' is trimmed and lowercased, and so is its key 'Format Final'.
        assertEquals("flac", params.getString("format_final"));
        // 21 properties leave no room for the counts
        assertFalse(params.containsKey("act_record"));
    }

    @Test
    public void countsShareASanitizedKeyAndTimeAddsUpWhileStarted() {
        SessionTracker tracker = AnalyticsEvents.createEventTracker(context, "mixer");
        tracker.onStart(null);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(20));
        tracker.onStop(null);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(300));
        // The 300 s between the two onStop calls pass while stopped, and the second onStop adds
        // nothing.
        tracker.onStop(null);
        tracker.onStart(null);
        tracker.onStart(null);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(50));
        SessionTracker.incrementCount(tracker, "act_stop");
        // 'Act Stop!' sanitizes to act_stop, so both increments land on one counter and give 2.
        SessionTracker.incrementCount(tracker, "Act Stop!");
        // The report comes while still started, so the open 50 s interval is included.
        tracker.reportSession("finish");

        Bundle params = events.get(events.size() - 1).params;
        assertEquals("editor_session", events.get(events.size() - 1).name);
        // 20 s and 50 s in the foreground
        assertEquals("1_2m", params.getString("session_bucket"));
        assertEquals(2L, params.getLong("act_stop"));
    }
}
