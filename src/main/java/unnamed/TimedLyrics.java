/*
 * Holds lyric lines with parallel start, end and optional sung-end time arrays, one slot per line.
 * The constructor rejects mismatched lengths, shift produces a re-timed copy, and toJson writes
 * the same fields as a versioned JSON object.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lyrics with per-line timing information. Times are in milliseconds.
 */
public final class TimedLyrics {
    public final String language;
    public final long[] startTimes;
    public final long[] endTimes;
    public final String[] lines;
    public final long[] sungEnds;

    public TimedLyrics(
        String language,
        long[] startTimes,
        long[] endTimes,
        String[] lines,
        long[] sungEnds
    ) {
        this.language = language;
        this.startTimes = startTimes;
        this.endTimes = endTimes;
        this.lines = lines;
        this.sungEnds = sungEnds;
        // The fields are assigned before validation, but a failed check throws, so no mismatched
        // instance is returned. sungEnds may be null; otherwise it must match the line count too.
        if (startTimes.length != lines.length || endTimes.length != lines.length) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        if (sungEnds != null && sungEnds.length != lines.length) {
            throw new IllegalArgumentException("Failed requirement.");
        }
    }

    public final boolean isEmpty() {
        return lines.length == 0;
    }

    /** Returns a copy with every timestamp shifted by offsetMs (sync-offset adjustment). */
    public final TimedLyrics shift(long offsetMs) {
        // A zero offset, or no lines at all, returns this same instance rather than a copy.
        if (offsetMs == 0L || isEmpty()) {
            return this;
        }
        long[] starts = new long[startTimes.length];
        for (int i = 0; i < starts.length; i++) {
            // Starts clamp at 0, so an offset of -500 turns a start of 300 into 0.
            starts[i] = Math.max(0L, startTimes[i] + offsetMs);
        }
        long[] ends = new long[endTimes.length];
        for (int i = 0; i < ends.length; i++) {
            // Ends and sung ends are kept at least 1 ms past the shifted start: with an offset of
            // -500, an end of 400 becomes max(1, -100) = 1.
            ends[i] = Math.max(starts[i] + 1L, endTimes[i] + offsetMs);
        }
        long[] sung = null;
        if (sungEnds != null) {
            sung = new long[sungEnds.length];
            for (int i = 0; i < sung.length; i++) {
                sung[i] = Math.max(starts[i] + 1L, sungEnds[i] + offsetMs);
            }
        }
        // The lines array is passed by reference, so the copy shares it with this instance.
        return new TimedLyrics(language, starts, ends, lines, sung);
    }

    /** Serializes to a JSON string. */
    public final String toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("version", 1);
        json.put("language", language);
        JSONArray starts = new JSONArray();
        for (long start : startTimes) {
            starts.put(start);
        }
        json.put("start", starts);
        JSONArray ends = new JSONArray();
        for (long end : endTimes) {
            ends.put(end);
        }
        json.put("end", ends);
        JSONArray lineArray = new JSONArray();
        for (String line : lines) {
            lineArray.put(line);
        }
        json.put("lines", lineArray);
        // The sung_end key is written only when sungEnds is present.
        if (sungEnds != null) {
            JSONArray sung = new JSONArray();
            for (long end : sungEnds) {
                sung.put(end);
            }
            json.put("sung_end", sung);
        }
        return json.toString();
    }
}
