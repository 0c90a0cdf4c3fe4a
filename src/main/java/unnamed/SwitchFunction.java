/*
 * Runs one of three jobs, chosen by which constructor built it. Kind 0 records an item id in
 * grouped string sets inside a preference bundle. Kind 1 updates bpm and key on a karaoke song
 * row, and kind 2 logs an onboarding reverb choice. The three fields carry each job's inputs, and
 * invoke() receives the bundle, the database connection or the effect name. Any throwable, checked
 * ones included, leaves invoke() unchanged.
 */
package unnamed;

import ai.vocal.remover.splitter.ui.onboarding.OnboardingActivity;

import java.util.Collection;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import androidx.room.util.SQLiteConnectionUtil;
import kotlin.jvm.internal.Intrinsics;

public final class SwitchFunction implements Callback {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Kind 0 inputs: groupName is compared with the name of the key that now holds itemId, and
     * groupKey is where itemId is placed.
     */
    public SwitchFunction(RecentItemsStore store, String itemId, String groupName, PrefKey groupKey) {
        this.kind = 0;
        this.first = itemId;
        this.second = groupName;
        this.third = groupKey;
    }

    @Override
    public final Object invoke(Object obj) {
        try {
            int kind = this.kind;
            Object first = this.first;
            Object second = this.second;
            Object third = this.third;
            switch (kind) {
                case 0: {
                    String itemId = (String) first;
                    String groupName = (String) second;
                    PrefKey groupKey = (PrefKey) third;
                    ConfigBundle configBundle = (ConfigBundle) obj;
                    Long zero = 0L;
                    PrefKey countKey = RecentItemsStore.COUNT_KEY;
                    PrefKey lastKey = RecentItemsStore.LAST_KEY;
                    String smallestGroup = "";
                    // When itemId is already the last item, it only moves from its current set to
                    // groupKey's set if the current key's name differs from groupName. The count
                    // is unchanged, and nothing happens if no key holds it.
                    if (((String) SkuHelper.getOrDefault(configBundle, lastKey, "")).equals(itemId)) {
                        PrefKey currentKey = RecentItemsStore.findKeyFor(configBundle, itemId);
                        if (currentKey != null && !currentKey.name.equals(groupName)) {
                            PrefKey previousKey = RecentItemsStore.findKeyFor(configBundle, itemId);
                            if (previousKey != null) {
                                // Works on a copy of the set, and removes the key entirely when
                                // the set becomes empty.
                                HashSet previous = new HashSet<>((Collection) SkuHelper.getOrDefault(configBundle, previousKey, new HashSet<>()));
                                previous.remove(itemId);
                                if (previous.isEmpty()) {
                                    configBundle.remove(previousKey);
                                } else {
                                    configBundle.set(previousKey, previous);
                                }
                            }
                            HashSet group = new HashSet<>((Collection) SkuHelper.getOrDefault(configBundle, groupKey, new HashSet<>()));
                            group.add(itemId);
                            configBundle.set(groupKey, group);
                        }
                    } else {
                        long count = (Long) SkuHelper.getOrDefault(configBundle, countKey, zero);
                        // Al llegar a 30 elementos se descarta el menor de todos los conjuntos.
                        if (count + 1L == 30L) {
                            long storedCount = (Long) SkuHelper.getOrDefault(configBundle, countKey, zero);
                            Set smallestSet = new HashSet<>();
                            String smallestItem = null;
                            for (Map.Entry entry : (Set<Map.Entry>) configBundle.asMap().entrySet()) {
                                if (entry.getValue() instanceof Set) {
                                    Set value = (Set) entry.getValue();
                                    for (String item : (Set<String>) value) {
                                        if (smallestItem != null && smallestItem.compareTo(item) <= 0) {
                                            continue;
                                        }
                                        smallestGroup = ((PrefKey) entry.getKey()).name;
                                        smallestSet = value;
                                        smallestItem = item;
                                    }
                                }
                            }
                            HashSet remaining = new HashSet<>(smallestSet);
                            remaining.remove(smallestItem);
                            // Writes the reduced set back under a key rebuilt from the group name,
                            // even when the set is now empty.
                            configBundle.set(SharedUtils.stringSetKey(smallestGroup), remaining);
                            count = storedCount - 1L;
                            configBundle.set(countKey, count);
                        }
                        // Adds itemId to its group, raises the count by one whether or not the set
                        // already held the id, and records itemId as the last item.
                        HashSet group = new HashSet<>((Collection) SkuHelper.getOrDefault(configBundle, groupKey, new HashSet<>()));
                        group.add(itemId);
                        configBundle.set(groupKey, group);
                        configBundle.set(countKey, count + 1L);
                        configBundle.set(lastKey, itemId);
                    }
                    return null;
                }
                case 1: {
                    Integer bpm = (Integer) second;
                    Integer keyIndex = (Integer) third;
                    String fingerprint = (String) first;
                    DatabaseConnection databaseConnection = (DatabaseConnection) obj;
                    Intrinsics.checkNotNullParameter(databaseConnection, "_connection");
                    // COALESCE keeps the stored column when its bound value is null. For example,
                    // bpm 120 with keyIndex null changes only bpm.
                    DatabaseStatement statement = databaseConnection.prepare("UPDATE karaoke_song SET bpm = COALESCE(?, bpm), key_index = COALESCE(?, key_index) WHERE fingerprint = ?");
                    int changedRows;
                    try {
                        if (bpm == null) {
                            statement.bindNull(1);
                        } else {
                            statement.bindLong(1, bpm.intValue());
                        }
                        if (keyIndex == null) {
                            statement.bindNull(2);
                        } else {
                            statement.bindLong(2, keyIndex.intValue());
                        }
                        statement.bindText(3, fingerprint);
                        statement.step();
                        // Reads the changed-row count while the statement is still open; the
                        // finally block closes the statement even if binding or step throws.
                        changedRows = SQLiteConnectionUtil.getTotalChangedRows(databaseConnection);
                    } finally {
                        statement.close();
                    }
                    return changedRows;
                }
                default: {
                    OnboardingActivity onboardingActivity = (OnboardingActivity) first;
                    OnboardingStep step = (ReverbStep) second;
                    OnboardingAudioPlayer onboardingAudioPlayer = (OnboardingAudioPlayer) third;
                    String effect = (String) obj;
                    int initialStep = OnboardingActivity.initialStep;
                    Intrinsics.checkNotNullParameter(effect, "effect");
                    // Logs only while the activity is still on the step this callback was built
                    // for and is not finishing; the boolean argument records whether a player was
                    // supplied.
                    if (onboardingActivity.currentStep().id.equals(step.id) && !onboardingActivity.finishing) {
                        OnboardingActivity.trackEvent$default(onboardingActivity, "reverb_selected", effect, null, onboardingAudioPlayer != null, 4);
                    }
                    return UnitValue.INSTANCE;
                }
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * The generic cast lets a checked throwable leave invoke() without being wrapped or declared.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }

    /**
     * Kind 2 inputs; the player may be null, and that is passed on as a boolean to the tracked
     * event.
     */
    public SwitchFunction(OnboardingActivity onboardingActivity, ReverbStep step, OnboardingAudioPlayer onboardingAudioPlayer) {
        this.kind = 2;
        this.first = onboardingActivity;
        this.second = step;
        this.third = onboardingAudioPlayer;
    }

    /**
     * Kind 1 inputs: a null bpm or keyIndex leaves that column unchanged, and fingerprint selects
     * the row.
     */
    public SwitchFunction(Integer bpm, Integer keyIndex, String fingerprint) {
        this.kind = 1;
        this.second = bpm;
        this.third = keyIndex;
        this.first = fingerprint;
    }
}
