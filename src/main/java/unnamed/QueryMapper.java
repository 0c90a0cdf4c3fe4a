/*
 * Maps one input object to a result, choosing among several unrelated conversions by the kind
 * fixed at construction. Some kinds read database statements: they collect integer ids from the
 * first column into a set, report whether a statement has a row, or run a limited query and turn
 * each row into a karaoke song or an export record. Other kinds format a byte as two hex digits,
 * rewrite a colon-separated string through a lookup table, supply default values after a store
 * read fails, or cut the per-day sets in a config bundle down to today's entry. Any throwable
 * raised inside is rethrown unchanged.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import kotlin.text.StringsKt;

public final class QueryMapper implements Callback {
    /**
     * Selects the branch in map; any value other than 0 to 11 falls to the default id-set branch.
     */
    public final int kind;

    public QueryMapper(final int kind) {
        this.kind = kind;
    }

    /**
     * The second argument is not stored, so this constructor behaves the same as the one-argument
     * form.
     */
    public QueryMapper(final int kind, final Object ignored) {
        this.kind = kind;
    }

    @Override
    public final Object map(final Object o) {
        // Every branch casts o to the type it expects; a wrong type raises ClassCastException,
        // which the catch below passes on as it is.
        try {
            switch (this.kind) {
                default: {
                    // Reads column 0 of each row as a long narrowed to int, so values outside the
                    // int range wrap (4294967297 becomes 1); a query with no rows still gives a
                    // set built from an empty builder.
                    final StatementWrapper statement = (StatementWrapper) o;
                    SharedUtils.checkNotNullParameter(statement, "statement");
                    final IdSetBuilder ids = new IdSetBuilder();
                    while (statement.step()) {
                        ids.add((int) statement.getLong(0));
                    }
                    return SetFactory.build(ids);
                }
                case 11: {
                    SharedUtils.checkNotNullParameter((StatementWrapper) o, "it");
                    // Advances the statement by one row and returns whether a row was there, boxed
                    // as a Boolean.
                    return ((StatementWrapper) o).step();
                }
                case 10: {
                    String value = (String) o;
                    SharedUtils.checkNotNullParameter(value, EncodedStrings.decode(6713733628648990003L));
                    // Two exact input values both map to one fixed result; every other value goes
                    // through the prefix rewrite below.
                    if (!value.equals(EncodedStrings.decode(6713731863417431347L)) && !value.equals(EncodedStrings.decode(6713731872007365939L))) {
                        // Finds the first ':' from the start, case-sensitively; for "a:b:c" the
                        // index is 1, the prefix is "a" and the suffix is "b:c". A value with no
                        // colon is returned unchanged.
                        final int index = StringsKt.indexOf$default(value, ':', 0, false, 6, null);
                        if (index >= 0) {
                            final String prefix = value.substring(0, index);
                            SharedUtils.checkNotNullExpressionValue(prefix, EncodedStrings.decode(6713731876302333235L));
                            final StringBuilder sb = new StringBuilder().append(prefix);
                            // The suffix starts just after the colon, so a value ending in ':'
                            // gives an empty suffix.
                            final int suffixStart = index + 1;
                            final String string = value.substring(suffixStart);
                            SharedUtils.checkNotNullExpressionValue(string, EncodedStrings.decode(6713731949316777267L));
                            String mapped;
                            // The part after ':' is replaced through a fixed table; unknown parts are kept as they are.
                            mapping: {
                                // The hashCode switch only narrows the candidates; equals still
                                // confirms each match, so a hash hit with different text ends up
                                // at the fallback below.
                                switch (string.hashCode()) {
                                    case 1064645363: {
                                        if (string.equals(EncodedStrings.decode(6713732035216123187L))) {
                                            mapped = EncodedStrings.decode(6713723578425517363L);
                                            break mapping;
                                        }
                                        // Leaving the switch without a match skips the labelled
                                        // break and reaches the fallback that keeps the suffix.
                                        break;
                                    }
                                    case 99129623: {
                                        if (string.equals(EncodedStrings.decode(6713732275734291763L))) {
                                            mapped = EncodedStrings.decode(6713723655734928691L);
                                            break mapping;
                                        }
                                        break;
                                    }
                                    case 3542019: {
                                        if (string.equals(EncodedStrings.decode(6713732164065142067L))) {
                                            mapped = EncodedStrings.decode(6713723698684601651L);
                                            break mapping;
                                        }
                                        break;
                                    }
                                    case 3542017: {
                                        if (string.equals(EncodedStrings.decode(6713732245669520691L))) {
                                            mapped = EncodedStrings.decode(6713723685799699763L);
                                            break mapping;
                                        }
                                        break;
                                    }
                                    case 3351589: {
                                        if (string.equals(EncodedStrings.decode(6713732176950043955L))) {
                                            mapped = EncodedStrings.decode(6713723574130550067L);
                                            break mapping;
                                        }
                                        break;
                                    }
                                    case 3351588: {
                                        if (string.equals(EncodedStrings.decode(6713732224194684211L))) {
                                            mapped = EncodedStrings.decode(6713732340158801203L);
                                            break mapping;
                                        }
                                        break;
                                    }
                                    case 3343777: {
                                        if (string.equals(EncodedStrings.decode(6713732103935599923L))) {
                                            mapped = EncodedStrings.decode(6713723604195321139L);
                                            break mapping;
                                        }
                                        break;
                                    }
                                    case 3343776: {
                                        if (string.equals(EncodedStrings.decode(6713732134000370995L))) {
                                            mapped = EncodedStrings.decode(6713723565540615475L);
                                            break mapping;
                                        }
                                        break;
                                    }
                                    case 3083439: {
                                        if (string.equals(EncodedStrings.decode(6713732005151352115L))) {
                                            mapped = EncodedStrings.decode(6713723642850026803L);
                                            break mapping;
                                        }
                                        break;
                                    }
                                    case 108114: {
                                        if (string.equals(EncodedStrings.decode(6713732116820501811L))) {
                                            mapped = EncodedStrings.decode(6713732297209128243L);
                                            break mapping;
                                        }
                                        break;
                                    }
                                    case 107862: {
                                        if (string.equals(EncodedStrings.decode(6713732207014815027L))) {
                                            mapped = EncodedStrings.decode(6713732301504095539L);
                                            break mapping;
                                        }
                                        break;
                                    }
                                    case 99464: {
                                        if (string.equals(EncodedStrings.decode(6713732069575861555L))) {
                                            mapped = EncodedStrings.decode(6713732305799062835L);
                                            break mapping;
                                        }
                                        break;
                                    }
                                    case 96947: {
                                        if (string.equals(EncodedStrings.decode(6713732086755730739L))) {
                                            mapped = EncodedStrings.decode(6713732322978932019L);
                                            break mapping;
                                        }
                                        break;
                                    }
                                    case 55: {
                                        if (string.equals(EncodedStrings.decode(6713732237079586099L))) {
                                            mapped = EncodedStrings.decode(6713723634260092211L);
                                            break mapping;
                                        }
                                        break;
                                    }
                                    default:
                                        break;
                                }
                                // Reached only when no table entry matched; the suffix is taken
                                // again from the original value and kept as it was.
                                mapped = value.substring(suffixStart);
                                SharedUtils.checkNotNullExpressionValue(mapped, EncodedStrings.decode(6713723728749372723L));
                            }
                            // The result is the prefix followed directly by the mapped suffix; the
                            // colon itself is not copied across.
                            value = sb.append(mapped).toString();
                        }
                    } else {
                        // Both special input values are replaced by one fixed string and skip the
                        // colon handling.
                        value = EncodedStrings.decode(6713731880597300531L);
                    }
                    return value;
                }
                case 9: {
                    final byte byteValue = (Byte) o;
                    final Object[] args = { byteValue };
                    // Formats one byte as two lowercase hex digits; a negative byte prints as its
                    // unsigned value, so -1 gives "ff" and 10 gives "0a".
                    return String.format("%02x", Arrays.copyOf(args, 1));
                }
                case 8: {
                    SharedUtils.checkNotNullParameter((TokenHolder) o, "_connection");
                    // Reads the songs most recently practiced, newest first, with the row limit
                    // bound below.
                    final StatementWrapper prepare = ((TokenHolder) o).prepare("SELECT * FROM karaoke_song ORDER BY last_practiced_at DESC LIMIT ?");
                    final ArrayList<KaraokeSongRecord> list;
                    try {
                        // Statement parameters are 1-based, so index 1 is the single LIMIT
                        // placeholder, here capping the list at 12 songs.
                        prepare.bindLong(1, 12);
                        // Column positions are looked up by name once before stepping, so every
                        // row is read through the same fixed indices.
                        final int fingerprintIndex = StatementColumns.columnIndex(prepare, "fingerprint");
                        final int displayNameIndex = StatementColumns.columnIndex(prepare, "display_name");
                        final int sourcePathIndex = StatementColumns.columnIndex(prepare, "source_path");
                        final int sourceUriIndex = StatementColumns.columnIndex(prepare, "source_uri");
                        final int mimeTypeIndex = StatementColumns.columnIndex(prepare, "mime_type");
                        final int durationIndex = StatementColumns.columnIndex(prepare, "duration_ms");
                        final int bpmIndex = StatementColumns.columnIndex(prepare, "bpm");
                        final int keyIndexIndex = StatementColumns.columnIndex(prepare, "key_index");
                        final int lastPracticedIndex = StatementColumns.columnIndex(prepare, "last_practiced_at");
                        list = new ArrayList<KaraokeSongRecord>();
                        while (prepare.step()) {
                            final String fingerprint = prepare.getText(fingerprintIndex);
                            final String displayName = prepare.getText(displayNameIndex);
                            // Nullable columns are tested with isNull before reading; fingerprint,
                            // display name, duration and last-practiced time are read without that
                            // test.
                            final String sourcePath = prepare.isNull(sourcePathIndex) ? null : prepare.getText(sourcePathIndex);
                            final String sourceUri = prepare.isNull(sourceUriIndex) ? null : prepare.getText(sourceUriIndex);
                            final String mimeType = prepare.isNull(mimeTypeIndex) ? null : prepare.getText(mimeTypeIndex);
                            final long durationMs = prepare.getLong(durationIndex);
                            // bpm and key index are read as longs and narrowed to int, boxed only
                            // when the column holds a value.
                            final Integer bpm = prepare.isNull(bpmIndex) ? null : Integer.valueOf((int) prepare.getLong(bpmIndex));
                            final Integer keyIndex = prepare.isNull(keyIndexIndex) ? null : Integer.valueOf((int) prepare.getLong(keyIndexIndex));
                            final long lastPracticedAt = prepare.getLong(lastPracticedIndex);
                            // The record constructor takes the two longs first, then the two
                            // nullable ints, then the five strings, which is not the column order.
                            list.add(new KaraokeSongRecord(durationMs, lastPracticedAt, bpm, keyIndex, fingerprint, displayName, sourcePath, sourceUri, mimeType));
                        }
                    }
                    finally {
                        // Closing in finally releases the statement even when a read throws, and
                        // the list is returned only after all rows are read.
                        prepare.close();
                    }
                    return list;
                }
                case 7: {
                    final byte byteValue = (Byte) o;
                    final Object[] args = { byteValue };
                    // Same two-digit hex formatting as kind 9.
                    return String.format("%02x", Arrays.copyOf(args, 1));
                }
                case 6: {
                    SharedUtils.checkNotNullParameter((StoreReadException) o, "ex");
                    // The exception is only null-checked; after a read failure the value returned
                    // is a new ConfigBundle built with true.
                    ComponentRegistry.get(ProcessService.class).resolve();
                    android.os.Process.myPid();
                    return new ConfigBundle(true);
                }
                case 5: {
                    final ConfigBundle configBundle = (ConfigBundle) o;
                    // n3 counts the set-valued entries that still hold today's date string and
                    // becomes the stored count.
                    final NamedEntity countKey = DailyKeys.countKey;
                    long n3 = 0L;
                    for (final Object item : configBundle.getAll().entrySet()) {
                        final Map.Entry entry = (Map.Entry) item;
                        // Only set-valued entries are changed; entries holding any other kind of
                        // value stay as they are.
                        if (entry.getValue() instanceof Set) {
                            final NamedEntity key = (NamedEntity) entry.getKey();
                            final Set value3 = (Set) entry.getValue();
                            // Each set is checked for the current day formatted by DailyKeys from
                            // the system clock.
                            final String today = DailyKeys.format(System.currentTimeMillis());
                            if (value3.contains(today)) {
                                final Object[] elements = { today };
                                // Builds a one-element set of just today; since the set starts
                                // empty, the duplicate check can never fail here.
                                final HashSet<Object> todayOnly = new HashSet<>(1);
                                final Object element = elements[0];
                                Objects.requireNonNull(element);
                                if (!todayOnly.add(element)) {
                                    throw new IllegalArgumentException("duplicate element: " + element);
                                }
                                // The entry is replaced by an unmodifiable set holding only today,
                                // so older days are dropped.
                                configBundle.put(key, Collections.unmodifiableSet(todayOnly));
                                ++n3;
                                continue;
                            }
                            // A set without today is removed from the bundle entirely.
                            configBundle.remove(key);
                        }
                    }
                    // With no kept sets the count key is removed; otherwise it stores how many
                    // sets were kept, for example 3 when three sets held today. Both paths return
                    // null, so callers see only the bundle changed in place.
                    if (n3 == 0L) {
                        configBundle.remove(countKey);
                        return null;
                    }
                    configBundle.put(countKey, n3);
                    return null;
                }
                case 4: {
                    final byte byteValue = (Byte) o;
                    final String format2 = "%02x";
                    final Object[] args = { null };
                    args[0] = byteValue;
                    // Same formatting as kind 9; the array is filled after it is created but still
                    // holds the single byte.
                    return String.format(format2, Arrays.copyOf(args, 1));
                }
                case 3: {
                    SharedUtils.checkNotNullParameter((StoreReadException) o, "ex");
                    // A failed store read gives the shared default value instead of an error.
                    return StoreDefaults.DEFAULT;
                }
                case 2: {
                    ((Long) o).getClass();
                    // A null Long fails with NullPointerException on getClass; any other value
                    // maps to the "?" placeholder.
                    return "?";
                }
                case 1: {
                    SharedUtils.checkNotNullParameter((TokenHolder) o, "_connection");
                    // Lists exports newest first, breaking equal created_at values by higher _id,
                    // up to the 500 rows bound below.
                    final StatementWrapper prepare2 = ((TokenHolder) o).prepare("SELECT * FROM export ORDER BY created_at DESC, _id DESC LIMIT ?");
                    final ArrayList<ExportRecord> list2;
                    try {
                        // The single LIMIT placeholder is bound to 500.
                        prepare2.bindLong(1, 500);
                        final int idIndex = StatementColumns.columnIndex(prepare2, "_id");
                        final int jobIdIndex = StatementColumns.columnIndex(prepare2, "job_id");
                        final int featureIndex = StatementColumns.columnIndex(prepare2, "feature");
                        final int displayNameIndex = StatementColumns.columnIndex(prepare2, "display_name");
                        final int sourceNameIndex = StatementColumns.columnIndex(prepare2, "source_name");
                        final int stemIndex = StatementColumns.columnIndex(prepare2, "stem");
                        final int mediaUriIndex = StatementColumns.columnIndex(prepare2, "media_uri");
                        final int volumeNameIndex = StatementColumns.columnIndex(prepare2, "volume_name");
                        final int mediaIdIndex = StatementColumns.columnIndex(prepare2, "media_id");
                        final int filePathIndex = StatementColumns.columnIndex(prepare2, "file_path");
                        final int formatIndex = StatementColumns.columnIndex(prepare2, "format");
                        final int durationIndex = StatementColumns.columnIndex(prepare2, "duration_ms");
                        final int sizeIndex = StatementColumns.columnIndex(prepare2, "size_bytes");
                        final int createdAtIndex = StatementColumns.columnIndex(prepare2, "created_at");
                        list2 = new ArrayList<ExportRecord>();
                        while (prepare2.step()) {
                            final long id = prepare2.getLong(idIndex);
                            final String jobId = prepare2.getText(jobIdIndex);
                            final String feature = prepare2.getText(featureIndex);
                            final String displayName = prepare2.getText(displayNameIndex);
                            // Source name, stem, media location, file path and format are nullable
                            // and tested with isNull first; id, job id, feature, display name,
                            // duration, size and creation time are read directly.
                            final String sourceName = prepare2.isNull(sourceNameIndex) ? null : prepare2.getText(sourceNameIndex);
                            final String stem = prepare2.isNull(stemIndex) ? null : prepare2.getText(stemIndex);
                            final String mediaUri = prepare2.isNull(mediaUriIndex) ? null : prepare2.getText(mediaUriIndex);
                            final String volumeName = prepare2.isNull(volumeNameIndex) ? null : prepare2.getText(volumeNameIndex);
                            // media_id keeps its full long value and is boxed only when present.
                            final Long mediaId = prepare2.isNull(mediaIdIndex) ? null : Long.valueOf(prepare2.getLong(mediaIdIndex));
                            final String filePath = prepare2.isNull(filePathIndex) ? null : prepare2.getText(filePathIndex);
                            final String format = prepare2.isNull(formatIndex) ? null : prepare2.getText(formatIndex);
                            final long durationMs = prepare2.getLong(durationIndex);
                            final long sizeBytes = prepare2.getLong(sizeIndex);
                            final long createdAt = prepare2.getLong(createdAtIndex);
                            list2.add(new ExportRecord(id, jobId, feature, displayName, sourceName, stem, mediaUri, volumeName, mediaId, filePath, format, durationMs, sizeBytes, createdAt));
                        }
                    }
                    finally {
                        // Closing in finally releases the statement even if building a record
                        // throws.
                        prepare2.close();
                    }
                    return list2;
                }
                case 0: {
                    final CacheEntry2 entry = (CacheEntry2) o;
                    // Returns the entry only when it is a CacheRecord, otherwise null; a null
                    // input also gives null because instanceof is false for null.
                    return entry instanceof CacheRecord ? (CacheRecord) entry : null;
                }
            }
        }
        catch (Throwable thrown) {
            // sneakyThrow never returns, so this throw is never reached itself; the original
            // throwable, checked or not, leaves map without being wrapped.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable unchanged without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at run time, so it raises no ClassCastException
        // and the same object is thrown.
        throw (T) thrown;
    }
}
