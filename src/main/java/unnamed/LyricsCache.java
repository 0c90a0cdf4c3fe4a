package unnamed;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The karaoke screen's lyrics store. Lyrics found for a song are kept as TimedLyrics JSON in the
 * app's files, tagged with the length and modification time of the song's audio file, so a copy
 * made for other audio is not used. fetch is the online lookup by title, artist, album and
 * length (LyricsLookup, a stand-in: the first commit has no lookup service).
 */
public final class LyricsCache {
    private LyricsCache() {
    }

    /** The lyrics kept in file for audioFile, or null when there are none or they are for other audio. */
    public static TimedLyrics read(File file, File audioFile) {
        if (!file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            byte[] bytes = new byte[(int) file.length()];
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            JSONObject json = new JSONObject(new String(bytes, 0, read, StandardCharsets.UTF_8));
            if (json.optLong("audio_length", -1L) != audioFile.length() || json.optLong("audio_modified", -1L) != audioFile.lastModified()) {
                return null;
            }
            long[] starts = longs(json.getJSONArray("start"));
            long[] ends = longs(json.getJSONArray("end"));
            JSONArray lineArray = json.getJSONArray("lines");
            String[] lines = new String[lineArray.length()];
            for (int i = 0; i < lines.length; i++) {
                lines[i] = lineArray.getString(i);
            }
            long[] sung = json.has("sung_end") ? longs(json.getJSONArray("sung_end")) : null;
            String language = json.isNull("language") ? null : json.optString("language", null);
            return new TimedLyrics(language, starts, ends, lines, sung);
        } catch (IOException | JSONException | IllegalArgumentException e) {
            return null;
        }
    }

    /** Keeps lyrics in file for audioFile; a file that can't be written is left out. */
    public static void write(File file, File audioFile, TimedLyrics lyrics) {
        try (OutputStream out = new FileOutputStream(file)) {
            JSONObject json = new JSONObject(lyrics.toJson());
            json.put("audio_length", audioFile.length());
            json.put("audio_modified", audioFile.lastModified());
            out.write(json.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            file.delete();
        }
    }

    /** Looks the lyrics up online (LyricsLookup); null when nothing is found. */
    public static TimedLyrics fetch(Context context, String title, String artist, String album, long durationMs) {
        return LyricsLookup.find(context, title, artist, album, durationMs);
    }

    private static long[] longs(JSONArray array) throws JSONException {
        long[] values = new long[array.length()];
        for (int i = 0; i < values.length; i++) {
            values[i] = array.getLong(i);
        }
        return values;
    }
}
