package unnamed;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.util.TypedValue;
import android.view.View;

import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.textfield.TextInputLayout;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class SharedUtils {

    public static final String[] decodedStrings = new String[4];
    public static final EasingCurve fastOutSlowIn;
    public static final EasingCurve linearOutSlowIn;
    public static final EasingCurve fastOutLinearIn;
    public static final EasingCurve linearInterpolator;
    public static final LookupTable lookupCache;
    public static float parseControlPoint(String[] parts, int index) {
        float value = Float.parseFloat(parts[index]);
        // Both bounds are inclusive. Non-numeric text throws NumberFormatException from
        // parseFloat.
        if (value < 0.0f || value > 1.0f) {
            throw new IllegalArgumentException("Motion easing control point value must be between 0 and 1; instead got: " + value);
        } else {
            return value;
        }
    }

    // Rebuilds a string from the packed character table, keyed by the given value.
    public static String decodeString(long input) {
        // The low 32 bits of input seed the scrambled state, and the high 32 bits, XORed with bits
        // of that state, give the start offset into the character table.
        long low = 0xffffffffL & input;
        long mixed = (low ^ low >>> 33) * 7109453100751455733L;
        long state = SkuHelper.scramble((mixed ^ mixed >>> 28) * -3808689974395783757L >>> 32);
        long state1 = SkuHelper.scramble(state);
        int offset = (int) (input >>> 32 ^ state >>> 32 & 0xffffL ^ state1 >>> 16 & ~0xffffL);
        long state2 = SkuHelper.scramble(state1);
        // Each table entry holds 8191 characters, so an offset splits into an entry index and a
        // position within it, and a decoded run may cross into the next entry.
        int chunk = offset / 8191;
        String[] table = SharedUtils.decodedStrings;
        // The first character at the offset, after unmixing, gives the length; each later
        // character is unmixed with one more scramble step.
        long current = state2 ^ (long) table[chunk].charAt(offset % 8191) << 32;
        int length = (int) (current >>> 32 & 0xffffL);
        char[] chars = new char[length];
        for (int n = 0; n < length; n++) {
            int position = offset + n + 1;
            current = SkuHelper.scramble(current) ^ (long) table[position / 8191].charAt(position % 8191) << 32;
            chars[n] = (char) (int) (current >>> 32 & 0xffffL);
        }
        return new String(chars);
    }

    public static boolean isWrappedCall(String value, String name) {
        // For example, ("f()", "f") and ("f(1,2)", "f") are true, while ("f(", "f") is false
        // because it lacks the closing parenthesis.
        return value.startsWith(name.concat("(")) && value.endsWith(")");
    }

    // Parses a YAML-like lyrics document ("version", then a "lines" list of text/start_ms/end_ms entries).
    public static TimedLyrics parseLyrics(String lyricsFile, long durationMs) {
        LineIterator lines = new LineIterator(lyricsFile);
        ArrayList startMsList = new ArrayList<>();
        ArrayList endMsList = new ArrayList<>();
        ArrayList textList = new ArrayList<>();
        PlayerHolder curText = new PlayerHolder();
        PlayerHolder curStartMs = new PlayerHolder();
        PlayerHolder curEndMs = new PlayerHolder();
        boolean inLines = false;
        String version = null;

        while (lines.hasNext()) {
            String line = (String) lines.next();
            if (StringHelpers.isBlank(line)) {
                continue;
            }
            if (PrefixMatching.startsWith(line, "version:", false)) {
                // Takes the text after the first colon, trimmed, with surrounding ' or "
                // characters removed.
                version = StringHelpers.trimChars(StringHelpers.trim(StringHelpers.substringAfterChar(line, ':')).toString(), '\'', '"');
                continue;
            }
            if (PrefixMatching.startsWith(line, "lines:", false)) {
                // An inline empty list skips the continue and reaches the return null below, so
                // such a document yields null.
                if (!ObjectChecks.areEqual(StringHelpers.trim(StringHelpers.substringAfterChar(line, ':')).toString(), "[]")) {
                    inLines = true;
                    continue;
                }
            } else if (!StringHelpers.startsWithChar(line, ' ') && !StringHelpers.startsWithChar(line, '-')) {
                // A top-level key other than version or lines ends the list and flushes the
                // pending entry. If that flush fails, control falls through to the return null
                // below.
                if (!inLines || commitLyricLine(curText, curStartMs, curEndMs, startMsList, endMsList, textList)) {
                    inLines = false;
                    continue;
                }
            } else {
                if (!inLines) {
                    continue;
                }
                if (PrefixMatching.startsWith(line, "- text:", false)) {
                    // A new entry begins here, so the previous one is committed first.
                    if (commitLyricLine(curText, curStartMs, curEndMs, startMsList, endMsList, textList)) {
                        String text = StringHelpers.trim(StringHelpers.substringAfterOrDefault(line, "- text:", line)).toString();
                        parsed:
                        {
                            // An empty value is kept as "", and commitLyricLine drops it later.
                            if (text.length() == 0) {
                                text = "";
                                break parsed;
                            }
                            // Block scalars and double-quoted values are not supported.
                            if (!StringHelpers.startsWithChar(text, '|') && !StringHelpers.startsWithChar(text, '>')
                                    && !StringHelpers.startsWithChar(text, '"')) {
                                // A plain unquoted value is used as trimmed.
                                if (!StringHelpers.startsWithChar(text, '\'')) {
                                    break parsed;
                                }
                                if (text.length() >= 2 && StringHelpers.hasClosingQuote(text)) {
                                    // Single-quoted value: '' stands for one quote, a lone quote is invalid.
                                    String inner = text.substring(1, text.length() - 1);
                                    StringBuilder builder = new StringBuilder(inner.length());
                                    boolean valid = true;
                                    int position = 0;
                                    while (position < inner.length()) {
                                        char current = inner.charAt(position);
                                        if (current != '\'') {
                                            builder.append(current);
                                            position++;
                                            continue;
                                        }
                                        int nextPosition = position + 1;
                                        // For example, 'it''s' gives it's, while 'a'b' is
                                        // rejected.
                                        if (nextPosition >= inner.length() || inner.charAt(nextPosition) != '\'') {
                                            valid = false;
                                            break;
                                        }
                                        builder.append('\'');
                                        position += 2;
                                    }
                                    if (valid) {
                                        text = builder.toString();
                                        break parsed;
                                    }
                                }
                            }
                            // Reached for block scalars, double quotes, and unterminated or
                            // malformed single quotes. A null text makes the document fail below.
                            text = null;
                        }
                        if (text != null) {
                            curText.value = text;
                            continue;
                        }
                    }
                } else if (PrefixMatching.startsWith(line, "  start_ms:", false)) {
                    Long startMs = StringUtils2.toLongOrNull(StringHelpers.trim(StringHelpers.substringAfterChar(line, ':')).toString());
                    if (startMs != null) {
                        curStartMs.value = startMs;
                        continue;
                    }
                } else if (PrefixMatching.startsWith(line, "  end_ms:", false)) {
                    Long endMs = StringUtils2.toLongOrNull(StringHelpers.trim(StringHelpers.substringAfterChar(line, ':')).toString());
                    if (endMs != null) {
                        curEndMs.value = endMs;
                        continue;
                    }
                }
            }
            // A line that no branch accepts, or a rejected value, makes the whole document
            // unparseable.
            return null;
        }

        // The version must be exactly "1.0" after quotes are stripped, and at least one non-empty
        // line must exist.
        if ((!inLines || commitLyricLine(curText, curStartMs, curEndMs, startMsList, endMsList, textList))
                && ObjectChecks.areEqual(version, "1.0") && !textList.isEmpty()) {
            long maxEndCutoff;
            if (durationMs > 0L) {
                // Allows 2 s past the known duration, so a duration of 180000 gives 182000. A
                // duration of zero or less disables the cutoff.
                maxEndCutoff = durationMs + 2000L;
            } else {
                maxEndCutoff = Long.MAX_VALUE;
            }

            IndexRange indices = IndexHelpers.indices(textList);
            ArrayList keptIndices = new ArrayList<>();
            Iterator iterator = indices.iterator();
            while (true) {
                IndexRangeIterator rangeIterator = (IndexRangeIterator) iterator;
                if (!rangeIterator.hasMore) {
                    break;
                }
                Object index = rangeIterator.next();
                // Lines starting at or after the cutoff are dropped. The kept indices stay in
                // document order.
                if (((Number) startMsList.get(((Number) index).intValue())).longValue() < maxEndCutoff) {
                    keptIndices.add(index);
                }
            }
            if (keptIndices.isEmpty()) {
                return null;
            }

            // Lines must be in start order.
            for (int i = 1; i < keptIndices.size(); i++) {
                // Equal starts are accepted, but any decrease rejects the whole document.
                if (((Number) startMsList.get(((Number) keptIndices.get(i)).intValue())).longValue()
                        < ((Number) startMsList.get(((Number) keptIndices.get(i - 1)).intValue())).longValue()) {
                    return null;
                }
            }

            long[] starts = new long[keptIndices.size()];
            for (int i = 0; i < starts.length; i++) {
                Object startMs = startMsList.get(((Number) keptIndices.get(i)).intValue());
                starts[i] = ((Number) startMs).longValue();
            }

            // Each end lies after its start and no later than the next start, the cutoff or 30 s after the start.
            long[] ends = new long[keptIndices.size()];
            for (int i = 0; i < ends.length; i++) {
                int next = i + 1;
                // For example, start 10000 with next start 12000 gives upper 12000. If the next
                // line has the same start, upper is 10000, below minEnd, so it is raised to 10001;
                // every end is then at least start + 1.
                long upper = Math.min(next < keptIndices.size() ? starts[next] : Long.MAX_VALUE, Math.min(maxEndCutoff, starts[i] + 30000L));
                long minEnd = starts[i] + 1L;
                if (upper < minEnd) {
                    upper = minEnd;
                }
                Object endMs = endMsList.get(((Number) keptIndices.get(i)).intValue());
                ends[i] = RangeUtils.coerceIn(((Number) endMs).longValue(), starts[i] + 1L, upper);
            }

            long[] bounds = new long[keptIndices.size()];
            for (int i = 0; i < bounds.length; i++) {
                bounds[i] = TimingUtils.boundAt(starts, i, maxEndCutoff);
            }

            String[] texts = new String[keptIndices.size()];
            for (int i = 0; i < texts.length; i++) {
                texts[i] = (String) textList.get(((Number) keptIndices.get(i)).intValue());
            }
            return new TimedLyrics("", starts, bounds, texts, ends);
        }
        return null;
    }

    /**
     * Always clears all three pending values. Returns true when nothing is pending, when the text
     * is empty (the entry is dropped), or when a complete entry is added. Returns false when text
     * is set but start is missing, or when end is missing or not after start; callers treat false
     * as a parse failure.
     */
    public static final boolean commitLyricLine(PlayerHolder curText, PlayerHolder curStartMs, PlayerHolder curEndMs, ArrayList startMsList, ArrayList endMsList, ArrayList textList) {
        String text = (String) curText.value;
        Long startMs = (Long) curStartMs.value;
        curText.value = null;
        curStartMs.value = null;
        Long endMs = (Long) curEndMs.value;
        curEndMs.value = null;
        if (text == null) {
            return true;
        } else if (startMs == null) {
            return false;
        } else if (text.length() == 0) {
            return true;
        } else if (endMs != null && endMs > startMs) {
            startMsList.add(startMs);
            endMsList.add(endMs);
            textList.add(text);
            return true;
        } else {
            return false;
        }
    }

    public static final List readDependencyRows(DatabaseStatement statement) {
        int idIndex = ColumnLookup.columnIndexOf(statement, "id");
        int seqIndex = ColumnLookup.columnIndexOf(statement, "seq");
        int sourceIndex = ColumnLookup.columnIndexOf(statement, "from");
        int targetIndex = ColumnLookup.columnIndexOf(statement, "to");

        RowListBuilder rows = ListBuilders.create();
        while (statement.step()) {
            // id and seq are read as long and narrowed to int.
            int id = (int) statement.getLong(idIndex);
            int seq = (int) statement.getLong(seqIndex);
            rows.add(new DependencyRow(id, seq, statement.getText(sourceIndex), statement.getText(targetIndex)));
        }
        // Rows are returned sorted, not in statement order.
        return ListOps.sorted(ListBuilders.build(rows));
    }

    public static final IndexInfo readIndexInfo(DatabaseConnection connection, String index, boolean unique) {
        DatabaseStatement statement = connection.prepare("PRAGMA index_xinfo(`" + index + "`)");
        IndexInfo result;
        try {
            int seqnoColumnIndex = ColumnLookup.columnIndexOf(statement, "seqno");
            int cidColumnIndex = ColumnLookup.columnIndexOf(statement, "cid");
            int nameColumnIndex = ColumnLookup.columnIndexOf(statement, "name");
            int descColumnIndex = ColumnLookup.columnIndexOf(statement, "desc");
            // If any of the four columns is absent, the result is null rather than partial info.
            if (seqnoColumnIndex != -1 && cidColumnIndex != -1 && nameColumnIndex != -1 && descColumnIndex != -1) {
                Map orders = new LinkedHashMap<>();
                Map columns = new LinkedHashMap<>();
                while (statement.step()) {
                    // Negative column ids belong to expressions, not table columns.
                    boolean isExpression = (int) statement.getLong(cidColumnIndex) < 0;
                    if (!isExpression) {
                        int seqno = (int) statement.getLong(seqnoColumnIndex);
                        String name = statement.getText(nameColumnIndex);
                        // Any positive desc value means descending.
                        String order = statement.getLong(descColumnIndex) > 0L ? "DESC" : "ASC";
                        // Both maps are keyed by seqno, so each name and its order share a key.
                        columns.put(seqno, name);
                        orders.put(seqno, order);
                    }
                }
                Iterable sortedColumns = ListOps.sortedWith(columns.entrySet(), new SortKeySelector(12));
                ArrayList columnNames = new ArrayList<>(SizeHints.sizeOrDefault(sortedColumns, 10));
                for (Map.Entry entry : (Iterable<Map.Entry>) sortedColumns) {
                    columnNames.add((String) entry.getValue());
                }
                List columnsList = ListOps.toList(columnNames);
                Iterable sortedOrders = ListOps.sortedWith(orders.entrySet(), new SortKeySelector(13));
                ArrayList orderNames = new ArrayList<>(SizeHints.sizeOrDefault(sortedOrders, 10));
                for (Map.Entry entry : (Iterable<Map.Entry>) sortedOrders) {
                    orderNames.add((String) entry.getValue());
                }
                List ordersList = ListOps.toList(orderNames);
                result = new IndexInfo(index, unique, columnsList, ordersList);
            } else {
                result = null;
            }
        } catch (Throwable e) {
            // The statement is closed on failure before the throwable is rethrown, and on success
            // below.
            LockHolder.closeFinally(statement, e);
            throw e;
        }
        LockHolder.closeFinally(statement, null);
        return result;
    }
    public static void applyIconTint(TextInputLayout textInputLayout, CheckableImageButton button, ColorStateList colorStateList) {
        Drawable drawable = button.getDrawable();
        // A missing drawable, a null list or a non-stateful list leaves the button untouched.
        if (button.getDrawable() != null && colorStateList != null && colorStateList.isStateful()) {
            int[] buttonState = button.getDrawableState();
            int[] layoutState = textInputLayout.getDrawableState();
            int originalLength = layoutState.length;
            int newLength = originalLength + buttonState.length;
            // The layout state comes first, then the button state, so the colour reflects both.
            int[] newState = Arrays.copyOf(layoutState, newLength);
            System.arraycopy(buttonState, 0, newState, originalLength, buttonState.length);
            int color = colorStateList.getColorForState(newState, colorStateList.getDefaultColor());
            // mutate keeps the tint from reaching other users of the same drawable state.
            drawable = drawable.mutate();
            drawable.setTintList(ColorStateList.valueOf(color));
            button.setImageDrawable(drawable);
        }
    }
    public static void scanMediaFile(Context context, String mediaPath) {
        try {
            // No completion callback is set. Any exception is printed and swallowed, so callers
            // get no failure signal.
            MediaScannerConnection.scanFile(context, new String[]{mediaPath}, null, null);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public static int resolveThemeColor(Context context, int attrId, int defaultColor) {
        TypedValue typedValue = AppServices.resolveAttribute(context.getTheme(), attrId);
        // Only a value of TYPE_INT_DEC is used. Any other type, or an unresolved attribute, gives
        // defaultColor.
        return typedValue != null && typedValue.type == TypedValue.TYPE_INT_DEC ? typedValue.data : defaultColor;
    }

    public abstract boolean tryCaptureView(View view, int i);

    public abstract void onViewDragStateChanged(int i);

    public abstract void onViewPositionChanged(View view, int i, int i2);

    public abstract void onViewReleased(View view, float f, float f2);

    public abstract int clampViewPositionHorizontal(View view, int i);

    public abstract int clampViewPositionVertical(View view, int i);

    public int getHorizontalDragRange(View view) {
        return 0;
    }

    public int getVerticalDragRange() {
        return 0;
    }

    public void onViewCaptured(View capturedChild, int activePointerId) {
    }
}
