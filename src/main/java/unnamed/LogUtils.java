package unnamed;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Lyrics helpers of the lyrics search: the query for a song, a chosen search result turned into
 * timed lines, and timed lines saved in the lyrics file format that SharedUtils.parseLyrics reads.
 */
public final class LogUtils {
    /** One [mm:ss.xx] time tag of an LRC line. */
    private static final Pattern TIME_TAG = Pattern.compile("\\[(\\d{1,3}):(\\d{1,2})(?:[.:](\\d{1,3}))?]");

    private LogUtils() {
    }

    /** The search text for a song: its title and artist (album left out), blanks dropped. */
    public static String buildSearchQuery(Context context, String title, String artist, String album) {
        StringBuilder query = new StringBuilder();
        for (String part : new String[]{title, artist}) {
            if (part != null && !part.trim().isEmpty()) {
                if (query.length() > 0) {
                    query.append(' ');
                }
                query.append(part.trim());
            }
        }
        return query.toString();
    }

    /**
     * The result's time-synced lyrics (LRC) as timed lines: each line ends where the next one
     * starts, the last one at durationMs (or 5 s after its start when the duration is unknown or
     * already passed). Null when the result has no synced lyrics or no timed line with text.
     */
    public static TimedLyrics parseLyrics(LyricsResult result, long durationMs) {
        if (result == null || result.syncedLyrics == null) {
            return null;
        }
        ArrayList<Long> starts = new ArrayList<>();
        ArrayList<String> texts = new ArrayList<>();
        for (String raw : result.syncedLyrics.split("\r?\n")) {
            Matcher matcher = TIME_TAG.matcher(raw);
            ArrayList<Long> lineStarts = new ArrayList<>();
            int textStart = 0;
            while (matcher.find() && matcher.start() == textStart) {
                long minutes = Long.parseLong(matcher.group(1));
                long seconds = Long.parseLong(matcher.group(2));
                String fraction = matcher.group(3);
                long millis = 0L;
                if (fraction != null) {
                    // ".5" is 500 ms, ".50" 500 ms, ".500" 500 ms.
                    millis = Long.parseLong(fraction) * (fraction.length() == 1 ? 100L : fraction.length() == 2 ? 10L : 1L);
                }
                lineStarts.add((minutes * 60L + seconds) * 1000L + millis);
                textStart = matcher.end();
            }
            String text = raw.substring(textStart).trim();
            if (lineStarts.isEmpty() || text.isEmpty()) {
                continue;
            }
            for (Long start : lineStarts) {
                int at = 0;
                while (at < starts.size() && starts.get(at) <= start) {
                    at++;
                }
                starts.add(at, start);
                texts.add(at, text);
            }
        }
        if (starts.isEmpty()) {
            return null;
        }
        int count = starts.size();
        long[] startTimes = new long[count];
        long[] endTimes = new long[count];
        String[] lines = new String[count];
        for (int i = 0; i < count; i++) {
            startTimes[i] = starts.get(i);
            lines[i] = texts.get(i);
        }
        for (int i = 0; i < count; i++) {
            long end = i + 1 < count ? startTimes[i + 1] : durationMs;
            endTimes[i] = end > startTimes[i] ? end : startTimes[i] + 5000L;
        }
        return new TimedLyrics(null, startTimes, endTimes, lines, null);
    }

    /**
     * Writes lyrics to both files (a copy next to the song and the app's own copy). Returns whether
     * both were written; a file that can't be written does not stop the other.
     */
    public static boolean saveLyrics(File nextToSource, File appCopy, TimedLyrics lyrics) {
        String document = toDocument(lyrics);
        boolean written = true;
        for (File file : new File[]{nextToSource, appCopy}) {
            try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
                writer.write(document);
            } catch (IOException e) {
                written = false;
            }
        }
        return written;
    }

    /** The lyrics file: version "1.0", then a lines list of text, start_ms and end_ms entries. */
    public static String toDocument(TimedLyrics lyrics) {
        StringBuilder out = new StringBuilder("version: '1.0'\nlines:\n");
        for (int i = 0; i < lyrics.lines.length; i++) {
            out.append("- text: '").append(lyrics.lines[i].replace("'", "''")).append("'\n");
            out.append("  start_ms: ").append(lyrics.startTimes[i]).append('\n');
            out.append("  end_ms: ").append(lyrics.endTimes[i]).append('\n');
        }
        return out.toString();
    }
}
