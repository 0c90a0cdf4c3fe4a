/*
 * Bundles unrelated static helpers: range and clamp builders, a binary search, SQL argument
 * binding, coroutine Job checks, table-change observation, SavedStateHandle creation and a daily
 * export quota. The quota methods share the billing preferences: incrementExportQuota writes a
 * lifetime count plus, per type, a counter stamped with today's local midnight, which
 * remainingExports and canExport read back, so a new day resets the count. The saved-state pair
 * needs an order: enableSavedStateHandles2 must run while the owner's lifecycle is INITIALIZED or
 * CREATED, before createSavedStateHandle2, which otherwise throws IllegalStateException. mainPool,
 * stateKey and bundleKey are the lookup keys createSavedStateHandle2 reads from the
 * creation-extras map.
 */
package unnamed;

import ai.vocal.remover.splitter.SplitterApp;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CancellationException;

public abstract class CoroutineUtils2 {

    /**
     * Handed to every TimeTuningBinding that createBufferedFlow builds.
     */
    public static final ExecutorPool ioPool = new ExecutorPool(9);

    /**
     * Used in createSavedStateHandle2 as the key for the required saved-state registry owner.
     */
    public static final ExecutorPool mainPool = new ExecutorPool(27);

    /**
     * Key for the required store owner in the creation-extras map.
     */
    public static final ExtrasKey stateKey = new ExtrasKey(27);

    /**
     * Key for an optional Bundle in the creation extras; when it is absent, null reaches
     * SavedStateHandles.create.
     */
    public static final CreationKey bundleKey = new CreationKey(28);



    /**
     * Searches for key + 1 and returns its index, or on a miss the insertion point; with sorted
     * distinct keys both equal the number of keys not above key. With keys {2, 5, 9}, key 4 finds
     * 5 at index 1, and key 5 misses 6 and returns 2. The search covers values.length entries, so
     * keys must be at least that long.
     */
    public static final int findIndex(SortedIntArray sortedIntArray, int key) {
        int[] keys = sortedIntArray.keys;
        int target = key + 1;
        int end = sortedIntArray.values.length - 1;
        int begin = 0;
        while (true) {
            if (begin > end) {
                // Encodes a miss as minus the insertion point minus one; the ~ on return undoes
                // it, so the caller never sees a negative.
                begin = -begin - 1;
                break;
            }
            int mid = (begin + end) >>> 1;
            int value = keys[mid];
            if (value < target) {
                begin = mid + 1;
            } else if (value <= target) {
                begin = mid;
                break;
            } else {
                end = mid - 1;
            }
        }
        return begin >= 0 ? begin : ~begin;
    }

    /**
     * Keeps first and last and gives the new step the sign of the old one, so a descending
     * interval stays descending: 10 down to 0 with step -1 and a step of 3 becomes step -3. A step
     * of zero or less throws.
     */
    public static SteppedInterval withStep(IntInterval interval, int step) {
        if (!(step > 0)) {
            throw new IllegalArgumentException("Step must be positive, was: " + step + ".");
        }
        int first = interval.first;
        int last = interval.last;
        if (interval.step <= 0) {
            step = -step;
        }
        return new SteppedInterval(first, last, step);
    }

    /**
     * Wraps a channel of the given capacity and the block into a TimeTuningBinding bound to
     * ioPool.
     */
    public static TimeTuningBinding createBufferedFlow(int capacity, FlowBlock flowBlock) {
        ChannelBuffer coroutinesAssistedChannel = new ChannelBuffer(capacity);
        return new TimeTuningBinding(coroutinesAssistedChannel, flowBlock, ioPool);
    }

    public abstract void setSubscribed(boolean subscribed);

    public abstract void setLifetime(boolean lifetime);

    public abstract void onReset();

    public abstract boolean isReady();

    /**
     * Turns an exclusive end into the inclusive last value of a step-1 range, so rangeUntil(2, 5)
     * covers 2, 3 and 4.
     */
    public static IntInterval rangeUntil(int start, int endExclusive) {
        // At Integer.MIN_VALUE, subtracting one would wrap to Integer.MAX_VALUE and give a huge
        // range, so the empty range is returned instead.
        if (endExclusive <= Integer.MIN_VALUE) {
            IntInterval intRange = IntInterval.EMPTY;
            return IntInterval.EMPTY;
        }
        return new IntInterval(start, endExclusive - 1, 1);
    }

    public static AffectedRange rangeUntilLong(long start, long endExclusive) {
        // Same guard as rangeUntil: Long.MIN_VALUE - 1 would wrap to Long.MAX_VALUE.
        if (endExclusive <= Long.MIN_VALUE) {
            return AffectedRange.EMPTY;
        }
        return new AffectedRange(start, endExclusive - 1);
    }

    /**
     * Looks up the string resource google_app_id in the given package, or in the context's own
     * package when the name is null or empty, and returns null both when no such resource id
     * exists and when reading it fails.
     */
    public static String getGoogleAppId(Context context, String packageName) {
        Preconditions.checkNotNull(context);
        Resources resources = context.getResources();
        int identifier = resources.getIdentifier("google_app_id", "string", TextUtils.isEmpty(packageName) ? PackageUtils.getPackageName(context) : packageName);
        if (identifier == 0) {
            return null;
        }
        try {
            return resources.getString(identifier);
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    /**
     * Checks only the first count slots; a count above the array length ends in
     * ArrayIndexOutOfBoundsException rather than a null report.
     */
    public static void checkNotNullElements(int count, Object[] elements) {
        for (int index = 0; index < count; index++) {
            if (elements[index] == null) {
                // Capacity covers the nine characters of "at index " plus the digits of the index.
                int length = 9 + String.valueOf(index).length();
                throw new NullPointerException(StringUtils.buildMessage(index, "at index ", new StringBuilder(length)));
            }
        }
    }

    /**
     * Parallel-array lookup: returns the value at the first index whose key equals the given one,
     * with null matching a null key, over the first min(keys.length, values.length) pairs only.
     * Keys {"a","b"} with values {"1","2"} map "b" to "2"; a miss gives null, which looks the same
     * as a key mapped to null.
     */
    public static String findMappedValue(String value, String[] keys, String[] values) {
        int i = 0;
        int min = Math.min(keys.length, values.length);
        while (true) {
            if (i >= min) {
                return null;
            }
            String key = keys[i];
            if (value == null && key == null) {
                break;
            }
            if (value != null && value.equals(key)) {
                break;
            }
            i++;
        }
        return values[i];
    }

    public static DefaultHolder createDefaultHolder() {
        return new DefaultHolder(null);
    }

    /**
     * Records one export: always bumps the lifetime allSplitCount, and bumps the per-type daily
     * counter, restarting it at one when the stored day is not today. Type "karaoke" uses the
     * karaoke keys; any other type, null included, uses the export keys.
     */
    public static void incrementExportQuota(String type) {
        SharedPreferences prefs = AppUtils.getBillingPrefs();
        int total = prefs.getInt("allSplitCount", 0) + 1;
        // Today's start at local midnight in the default time zone; remainingExports builds the
        // same value and both compare it for exact equality with the stored day, so a time-zone
        // change also resets the count.
        Calendar days = Calendar.getInstance();
        days.set(Calendar.HOUR_OF_DAY, 0);
        days.set(Calendar.MINUTE, 0);
        days.set(Calendar.SECOND, 0);
        days.set(Calendar.MILLISECOND, 0);
        long today = days.getTimeInMillis();
        boolean isKaraoke = "karaoke".equals(type);
        String dayKey = isKaraoke ? "karaokeQuotaDay" : "exportQuotaDay";
        long savedDay = prefs.getLong(dayKey, 0L);
        String countKey = "karaoke".equals(type) ? "karaokeQuotaUsed" : "exportQuotaUsed";
        // Example: a stored day of yesterday with 1 used gives 0 here, so 1 is written with
        // today's stamp.
        int usedToday = savedDay == today ? prefs.getInt(countKey, 0) : 0;
        prefs.edit()
                .putInt("allSplitCount", total)
                .putLong("karaoke".equals(type) ? "karaokeQuotaDay" : "exportQuotaDay", today)
                .putInt(countKey, usedToday + 1)
                .apply();
    }

    /**
     * Binds args to 1-based parameter positions in array order; a null array binds nothing.
     * Whole-number types and Boolean (as 1 or 0) go through bindLong, Float and Double through
     * bindDouble, byte[] as a blob; any other type throws IllegalArgumentException naming the
     * 1-based index.
     */
    public static void bindArguments(SqlStatement sqlStatement, Object[] args) {
        if (args != null) {
            int length = args.length;
            int i = 0;
            while (i < length) {
                Object obj = args[i];
                int index = i + 1;
                if (obj == null) {
                    sqlStatement.bindNull(index);
                } else if (obj instanceof byte[]) {
                    sqlStatement.bindBlob(index, (byte[]) obj);
                } else if (obj instanceof Float) {
                    // The float is widened to double; bindDouble takes the value before the index,
                    // unlike the other bind calls.
                    sqlStatement.bindDouble(((Number) obj).floatValue(), index);
                } else if (obj instanceof Double) {
                    sqlStatement.bindDouble(((Number) obj).doubleValue(), index);
                } else if (obj instanceof Long) {
                    sqlStatement.bindLong(index, ((Number) obj).longValue());
                } else if (obj instanceof Integer) {
                    sqlStatement.bindLong(index, ((Number) obj).intValue());
                } else if (obj instanceof Short) {
                    sqlStatement.bindLong(index, ((Number) obj).shortValue());
                } else if (obj instanceof Byte) {
                    sqlStatement.bindLong(index, ((Number) obj).byteValue());
                } else if (obj instanceof String) {
                    sqlStatement.bindString(index, (String) obj);
                } else if (obj instanceof Boolean) {
                    sqlStatement.bindLong(index, ((Boolean) obj).booleanValue() ? 1L : 0L);
                } else {
                    throw new IllegalArgumentException("Cannot bind " + obj + " at index " + index + " Supported types: Null, ByteArray, Float, Double, Long, Int, Short, Byte, String");
                }
                // index is already i + 1, so this steps to the next argument.
                i = index;
            }
        }
    }

    /**
     * Users with a purchase may always export; others only while remainingExports for that type is
     * above zero.
     */
    public static boolean canExport(String type) {
        return AppUtils.hasPurchase() || remainingExports(type) > 0;
    }

    /**
     * Cancels the Job element held in the context under PrefsSerializer.KIND_7; a context without
     * one is left untouched.
     */
    public static final void cancelJob(CoroutineContext coroutineContext, CancellationException cancellationException) {
        Job job = (Job) coroutineContext.get(PrefsSerializer.KIND_7);
        if (job != null) {
            job.cancel(cancellationException);
        }
    }

    /**
     * Clamps into 0..max: clampDouble(7.5, 5) gives 5 and clampDouble(-2, 5) gives 0. A negative
     * max throws, and NaN passes through unchanged because both comparisons are false.
     */
    public static double clampDouble(double value, double max) {
        if (0.0d > max) {
            throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + max + " is less than minimum 0.0.");
        }
        if (value < 0.0d) {
            return 0.0d;
        }
        return value > max ? max : value;
    }

    /**
     * Same rule with both bounds given; when min equals max every value becomes that bound.
     */
    public static float clampFloat(float value, float min, float max) {
        if (min > max) {
            throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + max + " is less than minimum " + min + ".");
        }
        return value < min ? min : value > max ? max : value;
    }

    /**
     * Integer version: clampInt(12, 0, 10) gives 10, and min above max throws.
     */
    public static int clampInt(int value, int min, int max) {
        if (min > max) {
            throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + max + " is less than minimum " + min + ".");
        }
        return value < min ? min : value > max ? max : value;
    }


    public static final long convertDuration(long value, TimeUnit2 sourceUnit, TimeUnit2 targetUnit) {
        return targetUnit.timeUnit.convert(value, sourceUnit.timeUnit);
    }

    /**
     * Reads the clock once so every tracker is judged at the same instant, then counts the active
     * ones; the result carries the total and the active count.
     */
    public static ViewBounds countActive(TrackerList trackerList) {
        long elapsedRealtime = SystemClock.elapsedRealtime();
        int length = trackerList.length();
        int activeCount = 0;
        for (int i = 0; i < length; i++) {
            if (trackerList.isActiveAt(i, elapsedRealtime)) {
                activeCount++;
            }
        }
        return new ViewBounds(length, activeCount, 1);
    }

    /**
     * Builds an observer for changes in the named tables. Each name is first looked up in the
     * tracker's view map; a view is replaced by the table names it maps to, any other name is
     * kept. Every resulting name must have an id in tableIds, else IllegalArgumentException names
     * it. The names and ids then feed a ConvertCoroutine whose source is buffered and wrapped with
     * the host and callback.
     */
    public static final TableObserver queryTables(DatabaseHost databaseHost, String[] tableNames, Callback callback) {
        Database openDatabase = databaseHost.getDatabase();
        // Copies the array, so the caller's array is not read again after this point.
        String[] tables = Arrays.copyOf(tableNames, tableNames.length);
        TableTracker tracker = openDatabase.invalidationTracker;
        Flag visibleDecorViews = new Flag();
        for (String table : tables) {
            Map tableViews = tracker.tableViews;
            // The name is lowercased with Locale.ROOT for the lookup, so the map's keys must be
            // stored lowercase to match; tableIds below follows the same rule.
            Set set = (Set) tableViews.get(table.toLowerCase(Locale.ROOT));
            if (set != null) {
                visibleDecorViews.addAll(set);
            } else {
                visibleDecorViews.add(table);
            }
        }
        String[] resolvedNames = (String[]) FlowSetUtils.build(visibleDecorViews).toArray(new String[0]);
        int count = resolvedNames.length;
        int[] resolvedIds = new int[count];
        for (int i = 0; i < count; i++) {
            String name = resolvedNames[i];
            LinkedHashMap tableIds = tracker.tableIds;
            Integer id = (Integer) tableIds.get(name.toLowerCase(Locale.ROOT));
            if (id == null) {
                throw new IllegalArgumentException("There is no table with name ".concat(name));
            }
            resolvedIds[i] = id;
        }
        BeatActivations beatActivations = new BeatActivations(resolvedNames, resolvedIds);
        String[] names = (String[]) beatActivations.tableNames;
        int[] ids = (int[]) beatActivations.tableIds;
        ConvertCoroutine convertCoroutine = new ConvertCoroutine(tracker, ids, names, null, 4);
        BufferedFlow flow = FlowSetUtils.buffer(new ResolverSource(convertCoroutine), -1);
        return new TableObserver(flow, databaseHost, callback);
    }

    /**
     * Returns the handle for the extras' key, creating it at most once per key and store. The
     * registry owner, store owner and key must be in the extras, each checked with
     * IllegalArgumentException; the Bundle is optional. A handle already in the HandlesViewModel
     * is returned as is; otherwise any state saved under the key is taken out of the provider's
     * restored state, combined with the Bundle by SavedStateHandles.create, and cached.
     */
    public static final SavedStateHandle createSavedStateHandle2(ExtrasHolder extrasHolder) {
        LinkedHashMap map = extrasHolder.map;
        SavedStateOwner savedStateOwner = (SavedStateOwner) map.get(CoroutineUtils2.mainPool);
        if (savedStateOwner == null) {
            throw new IllegalArgumentException("CreationExtras must have a value by `SAVED_STATE_REGISTRY_OWNER_KEY`");
        }
        StoreOwner storeOwner = (StoreOwner) map.get(CoroutineUtils2.stateKey);
        if (storeOwner == null) {
            throw new IllegalArgumentException("CreationExtras must have a value by `VIEW_MODEL_STORE_OWNER_KEY`");
        }
        Bundle bundle = (Bundle) map.get(bundleKey);
        String key = (String) map.get(TaskBase.KEY);
        if (key == null) {
            throw new IllegalArgumentException("CreationExtras must have a value by `VIEW_MODEL_KEY`");
        }
        StateProvider provider = savedStateOwner.getSavedStateRegistry().b();
        // A SavedStateHandlesProvider is required here; enableSavedStateHandles2 registers one,
        // and without it this throws IllegalStateException.
        SavedStateHandlesProvider savedStateHandlesProvider = provider instanceof SavedStateHandlesProvider ? (SavedStateHandlesProvider) provider : null;
        if (savedStateHandlesProvider == null) {
            throw new IllegalStateException("enableSavedStateHandles() wasn't called prior to createSavedStateHandle() call");
        }
        LinkedHashMap handles = getSavedStateHandlesVM(storeOwner).handles;
        SavedStateHandle existing = (SavedStateHandle) handles.get(key);
        if (existing != null) {
            return existing;
        }
        savedStateHandlesProvider.performRestore();
        Bundle restoredState = savedStateHandlesProvider.restoredState;
        Bundle restoredBundle = null;
        // Saved state for a key is consumed once: it is removed after use, and restoredState
        // becomes null when its last key goes, so a later handle for the same key starts without
        // it.
        if (restoredState != null && restoredState.containsKey(key)) {
            restoredBundle = restoredState.getBundle(key);
            // A key present with a null value still yields a Bundle, built by BundleFactory from
            // an empty array.
            if (restoredBundle == null) {
                restoredBundle = BundleFactory.fromArray(new BeatActivations[0]);
            }
            restoredState.remove(key);
            if (restoredState.isEmpty()) {
                savedStateHandlesProvider.restoredState = null;
            }
        }
        SavedStateHandle savedStateHandle = SavedStateHandles.create(restoredBundle, bundle);
        handles.put(key, savedStateHandle);
        return savedStateHandle;
    }

    /**
     * Installs the SavedStateHandlesProvider that createSavedStateHandle2 needs. Allowed only
     * while the lifecycle is INITIALIZED or CREATED; any later state throws
     * IllegalArgumentException. The owner must also be a StoreOwner and its lifecycle a
     * RegistryLifecycle, or the casts throw.
     */
    public static final void enableSavedStateHandles2(SavedStateOwner savedStateOwner) {
        LifecycleState currentState = ((RegistryLifecycle) savedStateOwner.getLifecycle()).state;
        if (currentState != LifecycleState.INITIALIZED && currentState != LifecycleState.CREATED) {
            String message = "Failed to enable `SavedStateHandle` for `" + savedStateOwner + "`. The `Lifecycle.State` must be `INITIALIZED` or `CREATED`, but was `" + currentState + "`. You must call `enableSavedStateHandles()` before the `Lifecycle.State` moves to `STARTED`.";
            throw new IllegalArgumentException(message.toString());
        }
        // Only when the registry call gives null is a provider made, registered under the fixed
        // name and tied to the lifecycle through an observer.
        if (savedStateOwner.getSavedStateRegistry().b() == null) {
            SavedStateHandlesProvider savedStateHandlesProvider = new SavedStateHandlesProvider(savedStateOwner.getSavedStateRegistry(), (StoreOwner) savedStateOwner);
            savedStateOwner.getSavedStateRegistry().registerSavedStateProvider("androidx.lifecycle.internal.SavedStateHandlesProvider", savedStateHandlesProvider);
            savedStateOwner.getLifecycle().addObserver(new SavedStateHandleObserver(2, savedStateHandlesProvider));
        }
    }

    /**
     * Throws the Job's own cancellation exception once it is no longer active; a context without a
     * Job never throws.
     */
    public static final void ensureActive(CoroutineContext coroutineContext) {
        Job job = (Job) coroutineContext.get(PrefsSerializer.KIND_7);
        if (job != null && !job.isActive()) {
            throw job.getCancellationException();
        }
    }

    /**
     * Identical references are equal at once; otherwise equality is that of the two entry sets,
     * and a non-Map is never equal.
     */
    public static boolean mapEquals(Map map, Object obj) {
        if (map == obj) {
            return true;
        }
        if (obj instanceof Map) {
            return map.entrySet().equals(((Map) obj).entrySet());
        }
        return false;
    }

    /**
     * Time left until the next local midnight as HH:MM:SS, rounded down to whole seconds and never
     * negative. At 22:30:15 that is 5385 seconds, shown as "01:29:45".
     */
    public static String timeUntilTomorrow() {
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.set(Calendar.HOUR_OF_DAY, 0);
        tomorrow.set(Calendar.MINUTE, 0);
        tomorrow.set(Calendar.SECOND, 0);
        tomorrow.set(Calendar.MILLISECOND, 0);
        // Adding a calendar day rather than a fixed 24 hours keeps the target at midnight on days
        // with a clock shift.
        tomorrow.add(Calendar.DAY_OF_YEAR, 1);
        long diff = Math.max(0L, tomorrow.getTimeInMillis() - System.currentTimeMillis()) / 1000;
        return String.format(
                Locale.US,
                "%02d:%02d:%02d",
                diff / 3600,
                (diff % 3600) / 60,
                diff % 60
        );
    }

    /**
     * Peels nested MarkedWrapper layers recursively and returns the innermost MarkedTarget, or
     * null when the core is neither type, null included.
     */
    public static final MarkedTarget unwrapMarked(Marked marked) {
        if (marked instanceof MarkedWrapper) {
            return unwrapMarked(((MarkedWrapper) marked).inner);
        }
        return marked instanceof MarkedTarget ? (MarkedTarget) marked : null;
    }

    /**
     * Each type allows one export per local day: the stored count is capped at 1, so the result is
     * 1 before the day's first export and 0 after. A stored day other than today's midnight counts
     * as nothing used, and a stored count of 3 today still gives 0, not -2.
     */
    public static int remainingExports(String type) {
        SharedPreferences prefs = AppUtils.getBillingPrefs();
        String dayKey = "karaoke".equals(type) ? "karaokeQuotaDay" : "exportQuotaDay";
        long savedDay = prefs.getLong(dayKey, 0L);
        Calendar days = Calendar.getInstance();
        days.set(Calendar.HOUR_OF_DAY, 0);
        days.set(Calendar.MINUTE, 0);
        days.set(Calendar.SECOND, 0);
        days.set(Calendar.MILLISECOND, 0);
        int usedToday = savedDay == days.getTimeInMillis() ? Math.min(prefs.getInt("karaoke".equals(type) ? "karaokeQuotaUsed" : "exportQuotaUsed", 0), 1) : 0;
        return 1 - usedToday;
    }

    /**
     * Gets the HandlesViewModel from the owner's ViewModelStore under a fixed key, using the
     * owner's default creation extras when it offers them and empty extras otherwise;
     * createSavedStateHandle2 keeps its handles there.
     */
    public static final HandlesViewModel getSavedStateHandlesVM(StoreOwner storeOwner) {
        VMFactory factory = new VMFactory();
        CreationExtras defaultViewModelCreationExtras = storeOwner instanceof HasDefaultCreationExtras ? ((HasDefaultCreationExtras) storeOwner).getDefaultViewModelCreationExtras() : CreationExtrasEmpty.INSTANCE;
        ViewModelStore viewModelStore = storeOwner.getViewModelStore();
        return (HandlesViewModel) new ViewModelProvider(viewModelStore, factory, defaultViewModelCreationExtras).getViewModel(Reflection.getOrCreateKotlinClass(HandlesViewModel.class), "androidx.lifecycle.internal.SavedStateHandlesVM");
    }


    /**
     * A BaseJob registers the node directly; any other Job goes through its public
     * invokeOnCompletion with the node wrapped in a HandlerReference to its invoke(Throwable)
     * method.
     */
    public static final DisposableHandle invokeOnCompletion(Job job, boolean immediate, CompletionNode node) {
        if (job instanceof BaseJob) {
            return ((BaseJob) job).invokeOnCompletionImpl(immediate, node);
        }
        return job.invokeOnCompletion(node.getCancelHandler(), immediate, new HandlerReference(1, node, CompletionNode.class, "invoke", "invoke(Ljava/lang/Throwable;)V", 0, 0, 1));
    }

    /**
     * A context with no Job counts as active.
     */
    public static final boolean isActive(CoroutineContext coroutineContext) {
        Job job = (Job) coroutineContext.get(PrefsSerializer.KIND_7);
        return job == null || job.isActive();
    }
}
