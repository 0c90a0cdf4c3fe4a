/*
 * Lifecycle callbacks start and stop a foreground clock, while incrementCount and putProperty
 * record actions and properties. reportSession closes the session and builds the event. Once
 * reportSession sets finished, later counts, properties and clock starts are ignored. Every entry
 * point locks the tracker itself, so recording may happen from several threads.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import kotlin.jvm.internal.Intrinsics;

/**
 * Acumula el tiempo en primer plano, el uso de cada feature y las propiedades
 * de una sesión del editor, y emite una sola vez el evento `editor_session`.
 */
public final class SessionTracker implements DefaultLifecycleObserver {
    /**
     * Clock reading taken in onStart, or 0 while the clock is not running; 0 is the not-running
     * marker.
     */
    public long startedAt;
    /**
     * Sum in milliseconds of all closed foreground intervals.
     */
    public long accumulatedTime;
    public boolean finished;
    public final Context context;
    public final String toolName;
    public final LinkedHashMap<String, Integer> eventCounts;
    public final LinkedHashMap<String, String> properties;

    public SessionTracker(Context context, String toolName) {
        this.context = context;
        this.toolName = toolName;
        eventCounts = new LinkedHashMap<>();
        properties = new LinkedHashMap<>();
    }

    /**
     * Static, but it locks the same monitor as the synchronized methods. The action is sanitized
     * first, so two actions that sanitize to the same string share one count.
     */
    public static void incrementCount(SessionTracker tracker, String action) {
        synchronized (tracker) {
            if (tracker.finished) {
                return;
            }
            Set trackedKeys = AnalyticsEvents.SUPPORTED_FORMATS;
            String key = AnalyticsEvents.sanitizeEventValue(action);
            LinkedHashMap<String, Integer> eventCounts = tracker.eventCounts;
            Integer count = eventCounts.get(key);
            int value;
            if (count != null) {
                value = count;
            } else {
                value = 0;
            }
            value++;
            eventCounts.put(key, value);
        }
    }

    public final void accumulateElapsed() {
        if (startedAt == 0L) {
            return;
        }
        // A negative difference counts as 0. Resetting startedAt stops the same interval from
        // being added twice, for example by onStop followed by reportSession; the callers in this
        // class hold the lock.
        long elapsed = SystemClock.elapsedRealtime() - startedAt;
        accumulatedTime += elapsed < 0L ? 0L : elapsed;
        startedAt = 0L;
    }

    public final synchronized void reportSession(String exitReason) {
        Intrinsics.checkNotNullParameter(exitReason, "exitReason");
        if (finished) {
            return;
        }
        finished = true;
        accumulateElapsed();
        Iterable<String> keys = eventCounts.keySet();
        Intrinsics.checkNotNullExpressionValue(keys, "<get-keys>(...)");
        // Each action is mapped through FEATURE_ACTIONS, or kept as is when unmapped, and the set
        // drops duplicates. For example, two actions that map to one feature plus one unmapped
        // action give a feature_count of 2.
        HashSet<String> features = new HashSet<>();
        for (String key : keys) {
            String feature = (String) ((Map) AnalyticsEvents.FEATURE_ACTIONS).get(key);
            if (feature == null) {
                Intrinsics.checkNotNull(key);
            } else {
                key = feature;
            }
            features.add(key);
        }
        Bundle params = new Bundle();
        params.putString("tool", toolName);
        Set trackedKeys = AnalyticsEvents.SUPPORTED_FORMATS;
        params.putString("exit_reason", AnalyticsEvents.sanitizeEventValue(exitReason));
        params.putString("session_bucket", AnalyticsEvents.bucketDurationMs(accumulatedTime));
        params.putLong("feature_count", features.size());
        // Como mucho 25 parámetros en total por evento.
        int remaining = 25 - params.size();
        for (Map.Entry<String, String> entry : properties.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            int next = remaining - 1;
            if (remaining <= 0) {
                remaining = next;
                break;
            }
            params.putString(key, value);
            remaining = next;
        }
        for (Map.Entry<String, Integer> entry : eventCounts.entrySet()) {
            String action = entry.getKey();
            int count = ((Number) entry.getValue()).intValue();
            int next = remaining - 1;
            if (remaining <= 0) {
                break;
            }
            params.putLong(action, count);
            remaining = next;
        }
        Set loggedKeys = AnalyticsEvents.SUPPORTED_FORMATS;
        AnalyticsEvents.logEvent(context, "editor_session", params);
    }

    public final synchronized void putProperty(String key, String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        if (finished) {
            return;
        }
        Set trackedKeys = AnalyticsEvents.SUPPORTED_FORMATS;
        String safeKey = AnalyticsEvents.sanitizeEventValue(key);
        // A repeated key replaces its value but keeps its first position, since LinkedHashMap
        // keeps insertion order on re-put.
        properties.put(safeKey, safeKey.equals("format_final") ? AnalyticsEvents.normalizeFormat(value) : AnalyticsEvents.sanitizeEventValue(value));
    }

    @Override
    public final synchronized void onStart(LifecycleOwner owner) {
        // Starts the clock only if it is not already running, so a second onStart does not restart
        // an open interval.
        if (!finished && startedAt == 0L) {
            startedAt = SystemClock.elapsedRealtime();
        }
    }

    @Override
    public final synchronized void onStop(LifecycleOwner owner) {
        accumulateElapsed();
    }
}
