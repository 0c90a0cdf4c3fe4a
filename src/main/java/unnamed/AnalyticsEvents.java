/*
 * Builds and sends Firebase Analytics events, turning free-form labels into short lowercase tokens
 * before they reach a bundle. Each log method fills a Bundle with sanitized strings and optional
 * numeric fields, then hands it to logEvent, which drops runtime failures so that analytics never
 * breaks the caller. Durations and file formats are reduced to coarse buckets. Onboarding events
 * also carry the bucket, version, language and profile answers read from preferences and the user
 * profile. The set methods write Firebase user properties, and the create methods return trackers
 * bound to the application context with sanitized labels.
 */
package unnamed;

import ai.vocal.remover.splitter.SplitterApp;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.SetsKt;
import kotlin.text.StringsKt;

public final class AnalyticsEvents {

    /**
     * Formats are matched against the output of sanitizeEventValue, so every entry must be a
     * lowercase token of letters and digits; any value outside the set is reported as "other".
     */
    public final static Set SUPPORTED_FORMATS = SetsKt.setOf(new String[]{"mp3", "wav", "flac", "m4a", "aac", "ogg", "opus", "wma", "amr", "aiff", "alac", "mp4", "3gp", "mkv", "mov", "webm", "avi"});

    /**
     * Maps UI action names to the feature group they belong to, with several actions sharing one
     * group; for example both act_record and act_punch_in map to recording.
     */
    public final static Object FEATURE_ACTIONS = MapsKt.mapOf(new Pair[]{new Pair("panel_chords", "chords"), new Pair("act_chord_seek", "chords"), new Pair("panel_lyrics", "lyrics"), new Pair("act_lyrics_seek", "lyrics"), new Pair("act_lyrics_declined", "lyrics"), new Pair("act_speed", "speed"), new Pair("act_speed_rejected", "speed"), new Pair("act_trim", "trim"), new Pair("act_trim_mode", "trim"), new Pair("act_volume", "volume"), new Pair("act_mute", "volume"), new Pair("act_add_track", "tracks"), new Pair("act_remove_track", "tracks"), new Pair("act_record", "recording"), new Pair("act_pause", "recording"), new Pair("act_stop", "recording"), new Pair("act_rerecord", "recording"), new Pair("act_punch_in", "recording")});

    /**
     * Returns an AudioTaskQueue tagged "analysis" with both labels passed through
     * sanitizeEventValue; it gets the application context, so the queue does not keep the caller's
     * context.
     */
    public static final AudioTaskQueue createAnalysisTracker(Context context, String str, String str2) {
        Context applicationContext = context.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
        String sanitizeEventValue = sanitizeEventValue(str);
        String sanitizeEventValue2 = sanitizeEventValue(str2);
        return new AudioTaskQueue(applicationContext, sanitizeEventValue, sanitizeEventValue2, "analysis");
    }

    /**
     * Adds onboarding fields only when AppUtils.getBucket() is non-empty; otherwise the bundle is
     * left untouched.
     */
    public static final void addOnboardingParams(Context context, Bundle bundle) {
        Intrinsics.checkNotNullParameter(context, "context");
        if (!AppUtils.getBucket().equals("")) {
            bundle.putString("onboarding_bucket", sanitizeEventValue(AppUtils.getBucket()));
            SplitterApp instance = SplitterApp.instance;
            SharedPreferences sharedPreferences = AppContextProvider.getAppContext().getSharedPreferences("onboarding", 0);
            Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getSharedPreferences(...)");
            String string = sharedPreferences.getString("analytics_version", null);
            // A missing analytics_version preference is reported as "legacy".
            if (string == null) {
                string = "legacy";
            }
            bundle.putString("onboarding_version", string);
            // Takes the first locale of the configuration, so with a list of fr-CA then en-US the
            // tag is fr-CA, which sanitizes to fr_ca.
            String languageTag = context.getResources().getConfiguration().getLocales().get(0).toLanguageTag();
            Intrinsics.checkNotNullExpressionValue(languageTag, "toLanguageTag(...)");
            bundle.putString("app_language", sanitizeEventValue(languageTag));
            Set onboardingKeys = OnboardingMapper.onboardingKeys;
            // Onboarding answers are copied as given, without sanitizing, and replace any earlier
            // bundle entry that uses the same key.
            for (Map.Entry entry : (Set<Map.Entry>) OnboardingMapper.buildOnboardingAnswers(AppUtils.getProfile()).entrySet()) {
                bundle.putString((String) entry.getKey(), (String) entry.getValue());
            }
        }
    }

    /**
     * Returns a SessionTracker bound to the application context and the sanitized label.
     */
    public static final SessionTracker createEventTracker(Context context, String str) {
        Context applicationContext = context.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
        String sanitizeEventValue = sanitizeEventValue(str);
        return new SessionTracker(applicationContext, sanitizeEventValue);
    }

    /**
     * Buckets a duration in milliseconds into ranges whose lower bound is inclusive. A negative
     * value gives "unknown" and 0 gives "lt_5s". For 45000, the 30000 check fails and the 60000
     * check matches, giving "30_60s". Values of 1800000 or more give "gte_30m".
     */
    public static final String bucketDurationMs(long j) {
        if (j < 0) {
            return "unknown";
        }
        if (j < 5000) {
            return "lt_5s";
        }
        if (j < 15000) {
            return "5_15s";
        }
        if (j < 30000) {
            return "15_30s";
        }
        if (j < 60000) {
            return "30_60s";
        }
        if (j < 120000) {
            return "1_2m";
        }
        if (j < 300000) {
            return "2_5m";
        }
        if (j < 600000) {
            return "5_10m";
        }
        return j < 1800000 ? "10_30m" : "gte_30m";
    }

    /**
     * A null format yields "unknown". Otherwise the value is sanitized and kept only if it is
     * supported, so " MP3 " becomes "mp3" while "xyz" becomes "other". Sanitizing never returns an
     * empty string, so an empty input also ends as "other".
     */
    public static final String normalizeFormat(String str) {
        if (str != null) {
            String sanitizeEventValue = sanitizeEventValue(str);
            return SUPPORTED_FORMATS.contains(sanitizeEventValue) ? sanitizeEventValue : "other";
        }
        return "unknown";
    }

    /**
     * Every event goes through here; a RuntimeException from getting the Firebase instance or from
     * logging is caught and dropped, so that event is lost without notice.
     */
    public static void logEvent(Context context, String str, Bundle bundle) {
        try {
            Context applicationContext = context.getApplicationContext();
            FirebaseAnalytics instance = FirebaseAnalytics.getInstance(applicationContext);
            instance.logEvent(str, bundle);
        } catch (RuntimeException e) {
        }

    }

    /**
     * Tool and action are always present. Format appears only when non-null, each count only when
     * positive, and hifi only when non-null, stored as the long 1 or 0.
     */
    public static final void logExportSheet(Context context, String tool, String action, String format, int stemCount, int selectedCount, Boolean hifi) {
        Intrinsics.checkNotNullParameter(context, "context");
        Bundle bundle = new Bundle();
        bundle.putString("tool", sanitizeEventValue(tool));
        bundle.putString("action", sanitizeEventValue(action));
        if (format != null) {
            bundle.putString("format", normalizeFormat(format));
        }
        if (stemCount > 0) {
            bundle.putLong("stem_count", stemCount);
        }
        if (selectedCount > 0) {
            bundle.putLong("selected_count", selectedCount);
        }
        if (hifi != null) {
            bundle.putLong("hifi", hifi.booleanValue() ? 1 : 0);
        }
        logEvent(context, "export_sheet", bundle);
    }

    /**
     * Bits of flags drop arguments: 8 omits format, 0x10 zeroes stemCount and 0x20 zeroes
     * selectedCount. For example, flags 0x18 logs neither format nor stem_count. hifi is always
     * null here, so this path never logs it.
     */
    public static void logExportSheetSimple(Context context, String tool, String action, String format, int stemCount, int selectedCount, int flags) {
        logExportSheet(context, tool, action, (flags & 8) != 0 ? null : format, (flags & 0x10) != 0 ? 0 : stemCount, (flags & 0x20) != 0 ? 0 : selectedCount, null);
    }

    /**
     * The action is stored under the "outcome" key, not "action".
     */
    public static final void logLimitHit(Context context, String limitType, String action) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(limitType, "limitType");
        Bundle bundle = new Bundle();
        bundle.putString("limit_type", sanitizeEventValue(limitType));
        bundle.putString("outcome", sanitizeEventValue(action));
        logEvent(context, "limit_hit", bundle);
    }

    public static final void logMediaPermission(Context context, String tool, String action) {
        Intrinsics.checkNotNullParameter(context, "context");
        Bundle bundle = new Bundle();
        bundle.putString("tool", sanitizeEventValue(tool));
        bundle.putString("outcome", sanitizeEventValue(action));
        logEvent(context, "media_permission", bundle);
    }

    /**
     * A negative item count is clamped to 0 and still sent, while the raw duration is sent only
     * when positive. The duration bucket is always present and comes from bucketLengthMs, whose
     * ranges differ from those of bucketDurationMs.
     */
    public static final void logMediaSelected(Context context, String tool, String source, int itemCount, long durationMs, int stemCount) {
        Intrinsics.checkNotNullParameter(context, "context");
        Bundle bundle = new Bundle();
        bundle.putString("tool", sanitizeEventValue(tool));
        bundle.putString("media_type", sanitizeEventValue(source));
        if (itemCount < 0) {
            itemCount = 0;
        }
        bundle.putLong("item_count", itemCount);
        bundle.putString("duration_bucket", bucketLengthMs(durationMs));
        if (durationMs > 0) {
            bundle.putLong("input_duration_ms", durationMs);
        }
        if (stemCount > 0) {
            bundle.putLong("stem_count", stemCount);
        }
        logEvent(context, "media_selected", bundle);
    }

    /**
     * error_code is added only when a code is given.
     */
    public static final void logModelDelivery(Context context, String model, String action, Integer errorCode) {
        Intrinsics.checkNotNullParameter(context, "context");
        Bundle bundle = new Bundle();
        bundle.putString("model", sanitizeEventValue(model));
        bundle.putString("action", sanitizeEventValue(action));
        if (errorCode != null) {
            bundle.putLong("error_code", errorCode.intValue());
        }
        logEvent(context, "model_delivery", bundle);
    }

    /**
     * Bits of i null out optional arguments before the checks: 4 clears entrySource (logged as
     * "step"), 8 clears str ("outcome") and 0x10 clears str2 ("destination"). Onboarding params
     * are added first, so action and the later fields replace any onboarding answer stored under
     * the same key.
     */
    public static void logOnboardingFlow(Context context, String action, String entrySource, String str, String str2, int i) {
        if ((i & 4) != 0) {
            entrySource = null;
        }
        if ((i & 8) != 0) {
            str = null;
        }
        if ((i & 0x10) != 0) {
            str2 = null;
        }
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(action, "action");
        Bundle bundle = new Bundle();
        addOnboardingParams(context, bundle);
        bundle.putString("action", sanitizeEventValue(action));
        if (entrySource != null) {
            bundle.putString("step", sanitizeEventValue(entrySource));
        }
        if (str != null) {
            bundle.putString("outcome", sanitizeEventValue(str));
        }
        if (str2 != null) {
            bundle.putString("destination", sanitizeEventValue(str2));
        }
        logEvent(context, "onboarding_flow", bundle);
    }

    /**
     * A negative count is clamped to 0 and output_count is always sent; the tool is stored under
     * "source".
     */
    public static final void logResultViewed(int outputCount, Context context, String tool) {
        Bundle bundle = new Bundle();
        bundle.putString("source", sanitizeEventValue(tool));
        if (outputCount < 0) {
            outputCount = 0;
        }
        bundle.putLong("output_count", outputCount);
        logEvent(context, "result_viewed", bundle);
    }

    /**
     * The action is recorded under "entry_source".
     */
    public static final void logSettingChanged(Context context, String setting, String value, String action) {
        Intrinsics.checkNotNullParameter(value, "value");
        Bundle bundle = new Bundle();
        bundle.putString("setting", sanitizeEventValue(setting));
        bundle.putString("setting_value", sanitizeEventValue(value));
        bundle.putString("entry_source", sanitizeEventValue(action));
        logEvent(context, "setting_changed", bundle);
    }

    public static final void logSettingsAction(Context context, String action) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(action, "action");
        Bundle bundle = new Bundle();
        bundle.putString("action", sanitizeEventValue(action));
        logEvent(context, "settings_action", bundle);
    }

    /**
     * A negative stem count is logged as 0, and the action goes under "outcome".
     */
    public static final void logStemModeSelected(int stemCount, Context context, String action) {
        Bundle bundle = new Bundle();
        if (stemCount < 0) {
            stemCount = 0;
        }
        bundle.putLong("stem_count", stemCount);
        bundle.putString("outcome", sanitizeEventValue(action));
        logEvent(context, "stem_mode_selected", bundle);
    }

    public static final void logTabSelected(Context context, String tabName) {
        Bundle bundle = new Bundle();
        bundle.putString("tab", sanitizeEventValue(tabName));
        logEvent(context, "tab_selected", bundle);
    }

    public static final void logToolOpened(Context context, String tool, String entrySource) {
        Intrinsics.checkNotNullParameter(entrySource, "entrySource");
        Bundle bundle = new Bundle();
        bundle.putString("tool", sanitizeEventValue(tool));
        bundle.putString("entry_source", sanitizeEventValue(entrySource));
        logEvent(context, "tool_opened", bundle);
    }

    /**
     * Buckets media length. Zero or a negative value gives "unknown". For 150000 ms, the 60000 and
     * 120000 checks fail and the 180000 check matches, giving "2_3m". Unlike bucketDurationMs, the
     * first bucket covers everything under one minute.
     */
    public static final String bucketLengthMs(long durationMs) {
        if (durationMs <= 0) {
            return "unknown";
        }
        if (durationMs < 60000) {
            return "lt_1m";
        }
        if (durationMs < 120000) {
            return "1_2m";
        }
        if (durationMs < 180000) {
            return "2_3m";
        }
        if (durationMs < 300000) {
            return "3_5m";
        }
        if (durationMs < 600000) {
            return "5_10m";
        }
        return durationMs < 1800000 ? "10_30m" : "gte_30m";
    }

    /**
     * Works like createAnalysisTracker, except that the queue is tagged "workflow".
     */
    public static final AudioTaskQueue createWorkflowTracker(Context context, String str, String str2) {
        Context applicationContext = context.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
        String sanitizeEventValue = sanitizeEventValue(str);
        String sanitizeEventValue2 = sanitizeEventValue(str2);
        return new AudioTaskQueue(applicationContext, sanitizeEventValue, sanitizeEventValue2, "workflow");
    }

    /**
     * Cuts the sanitized name to 24 characters and the sanitized value to 36, matching Firebase's
     * user-property length limits. "onboarding_bucket" has 17 characters, so only the value can be
     * shortened. Runtime failures are dropped, as in logEvent.
     */
    public static final void setOnboardingBucket(Context context, String bucket) {
        try {

            FirebaseAnalytics instance = FirebaseAnalytics.getInstance(context.getApplicationContext());
            String key = StringsKt.take(sanitizeEventValue("onboarding_bucket"), 24);
            String value = StringsKt.take(sanitizeEventValue(bucket), 36);
            instance.setUserProperty(key, value);
        } catch (RuntimeException e) {
        }

    }

    /**
     * Sets user_tier to "premium" or "free"; runtime failures are ignored.
     */
    public static final void setUserTier(Context context, boolean premium) {
        try {

            FirebaseAnalytics instance = FirebaseAnalytics.getInstance(context.getApplicationContext());
            String value = premium ? "premium" : "free";
            instance.setUserProperty("user_tier", value);

        } catch (RuntimeException e) {
        }

    }

    /**
     * Writes one user property for each key in OnboardingMapper.onboardingKeys. A key with no
     * answer in the map passes null, which Firebase treats as clearing that property. The answers
     * are built before the try block, so a failure while building them is not caught here.
     */
    public static void setUserProperties(Context context, UserProfile profile) {
        Intrinsics.checkNotNullParameter(profile, "profile");
        Map map = OnboardingMapper.buildOnboardingAnswers(profile);
        try {
            FirebaseAnalytics instance = FirebaseAnalytics.getInstance(context.getApplicationContext());
            Intrinsics.checkNotNullExpressionValue(instance, "getInstance(...)");
            for (String key : (Set<String>) OnboardingMapper.onboardingKeys) {
                String baseValue = (String) map.get(key);
                instance.setUserProperty(key, baseValue);
            }
        } catch (RuntimeException e) {
        }

    }

    /**
     * Trims the value and lowercases it with Locale.US, so the result does not depend on the
     * device language. It then replaces each run of characters outside a-z, 0-9 and underscore
     * with one underscore, strips underscores from both ends and keeps at most 64 characters. For
     * example, "  Export Sheet! " becomes "export sheet!", then "export_sheet_", then
     * "export_sheet". An input that leaves nothing, such as "!!!", becomes "unknown".
     */
    public static String sanitizeEventValue(String value) {
        String result = StringsKt.trim((CharSequence) value).toString();
        Locale locale = Locale.US;
        Intrinsics.checkNotNullExpressionValue(locale, "US");
        String lowerCase = result.toLowerCase(locale);
        Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
        Pattern compile = Pattern.compile("[^a-z0-9_]+");
        Intrinsics.checkNotNullExpressionValue(compile, "compile(...)");
        String replaceAll = compile.matcher(lowerCase).replaceAll("_");
        Intrinsics.checkNotNullExpressionValue(replaceAll, "replaceAll(...)");
        // Underscores are trimmed before the 64-character cut, so a result that is cut can still
        // end in an underscore.
        String truncated = StringsKt.take(StringsKt.trim(replaceAll, new char[]{'_'}), 64);
        return truncated.length() == 0 ? "unknown" : truncated;
    }
}
