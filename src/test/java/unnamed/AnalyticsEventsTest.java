/*
 * Checks how AnalyticsEvents turns app labels into analytics parameters and user properties. The
 * results are read back from the FirebaseAnalytics instance's events list and userProperties map.
 * last() takes the newest event and asserts its name, so each check must come right after the call
 * it verifies. Labels come out lowercased, with runs of other characters turned into underscores,
 * edges trimmed and length capped. Unknown formats and empty labels fall back to fixed words.
 * Optional fields are dropped by flag bits or, for some counts and durations, when not positive.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsEventsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * This instance exposes the recorded events and user properties as fields, which the tests
     * read directly.
     */
    private final FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(context);

    /**
     * Fails if the newest event has another name. An empty list would throw from get(-1).
     */
    private Bundle last(String name) {
        List<FirebaseAnalytics.Event> events = analytics.events;
        FirebaseAnalytics.Event event = events.get(events.size() - 1);
        assertEquals(name, event.name);
        return event.params;
    }

    @Test
    public void labelsAreSanitizedAndFormatsNormalized() {
        // "--" holds no letters or digits, so nothing survives sanitizing and entry_source falls
        // back to unknown.
        AnalyticsEvents.logToolOpened(context, "  Hi-Fi Mode! ", "--");
        Bundle params = last("tool_opened");
        assertEquals("hi_fi_mode", params.getString("tool"));
        assertEquals("unknown", params.getString("entry_source"));

        // Sanitized, this becomes 63 a's followed by "_b", 65 characters in all.
        String longLabel = "a".repeat(63) + " b";
        AnalyticsEvents.logExportSheet(context, longLabel, "Save", " MP3 ", 2, 0, true);
        params = last("export_sheet");
        // cut to 64 after the edge underscores are stripped, so one stays at the end
        assertEquals("a".repeat(63) + "_", params.getString("tool"));
        assertEquals("mp3", params.getString("format"));
        // A stem count of 2 is sent, a selected count of 0 is dropped, and true is sent as 1L.
        assertEquals(2L, params.getLong("stem_count"));
        assertFalse(params.containsKey("selected_count"));
        assertEquals(1L, params.getLong("hifi"));

        // An unrecognised format maps to "other", while null maps to "unknown".
        AnalyticsEvents.logExportSheet(context, "mixer", "save", "xyz", 0, 3, null);
        assertEquals("other", last("export_sheet").getString("format"));
        assertEquals("unknown", AnalyticsEvents.normalizeFormat(null));
    }

    @Test
    public void optionalFieldsAreDroppedByFlagsOrWhenNotPositive() {
        // 0x18 drops format and stem count; hifi is never sent
        AnalyticsEvents.logExportSheetSimple(context, "splitter", "open", "wav", 5, 2, 0x18);
        Bundle params = last("export_sheet");
        assertFalse(params.containsKey("format"));
        assertFalse(params.containsKey("stem_count"));
        assertEquals(2L, params.getLong("selected_count"));
        assertFalse(params.containsKey("hifi"));

        // A negative item count is sent as 0. A zero duration counts as none here: the bucket is
        // unknown and no raw duration is sent, although bucketDurationMs(0) alone gives lt_5s.
        AnalyticsEvents.logMediaSelected(context, "mixer", "audio", -1, 0L, 0);
        params = last("media_selected");
        assertEquals(0L, params.getLong("item_count"));
        assertEquals("unknown", params.getString("duration_bucket"));
        assertFalse(params.containsKey("input_duration_ms"));
        AnalyticsEvents.logMediaSelected(context, "mixer", "audio", 2, 150000L, 2);
        params = last("media_selected");
        assertEquals("2_3m", params.getString("duration_bucket"));
        assertEquals(150000L, params.getLong("input_duration_ms"));

        // 4 and 0x10 drop step and destination
        AnalyticsEvents.logOnboardingFlow(context, "Assigned", "k1", "Show", "tools", 0x14);
        params = last("onboarding_flow");
        assertEquals("assigned", params.getString("action"));
        assertEquals("show", params.getString("outcome"));
        assertFalse(params.containsKey("step"));
        assertFalse(params.containsKey("destination"));
    }

    @Test
    public void durationsFallInBucketsWithExclusiveUpperBounds() {
        // -1 is unknown, and every upper bound is exclusive, so 5000 lands in 5_15s, 60000 in 1_2m
        // and 1800000 in gte_30m.
        assertEquals("unknown", AnalyticsEvents.bucketDurationMs(-1));
        assertEquals("lt_5s", AnalyticsEvents.bucketDurationMs(0));
        assertEquals("5_15s", AnalyticsEvents.bucketDurationMs(5000));
        assertEquals("30_60s", AnalyticsEvents.bucketDurationMs(45000));
        assertEquals("gte_30m", AnalyticsEvents.bucketDurationMs(1800000));
        assertEquals("lt_1m", AnalyticsEvents.bucketLengthMs(59999));
        assertEquals("1_2m", AnalyticsEvents.bucketLengthMs(60000));
        assertEquals("10_30m", AnalyticsEvents.bucketLengthMs(1799999));
    }

    @Test
    public void userPropertiesCarryTierBucketAndEveryOnboardingKey() {
        Map<String, String> properties = analytics.userProperties;
        AnalyticsEvents.setUserTier(context, true);
        assertEquals("premium", properties.get("user_tier"));
        AnalyticsEvents.setUserTier(context, false);
        assertEquals("free", properties.get("user_tier"));

        // The sanitized label has 42 characters. Its first 36 end on the underscore after "name".
        AnalyticsEvents.setOnboardingBucket(context, "Control Group With A Very Long Name Indeed");
        // sanitized, then cut to 36 characters
        assertEquals("control_group_with_a_very_long_name_", properties.get("onboarding_bucket"));

        // The first argument and the last four strings feed onboarding_intent, onb_usecase,
        // onb_experience, onb_output and onb_priority. "stems" is outside the output options and
        // the sing goal is unanswered, so both keys are set with a null value.
        AnalyticsEvents.setUserProperties(context, new UserProfile("split", null, null, null, null, null, null, null,
                null, "remix", "first", "stems", "speed"));
        assertEquals("split", properties.get("onboarding_intent"));
        assertEquals("remix", properties.get("onb_usecase"));
        assertEquals("first", properties.get("onb_experience"));
        // not one of the output question's options
        assertTrue(properties.containsKey("onb_output"));
        assertNull(properties.get("onb_output"));
        assertEquals("speed", properties.get("onb_priority"));
        assertTrue(properties.containsKey("onb_sing_goal"));
        assertNull(properties.get("onb_sing_goal"));
    }
}
