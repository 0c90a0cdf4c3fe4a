package unnamed;

import ai.vocal.remover.splitter.ui.activity.KaraokeActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Background save chosen by kind. Kind 1 keeps the karaoke lyrics offset (ms) the user set in the
 * song's offset file as {"offset_ms": value}, which applyLyricsResult reads back the next time the
 * song's lyrics are loaded. Without a loaded song there is no file and nothing is kept.
 */
public final class PositionTask implements Runnable {
    public final KaraokeActivity activity;
    public final long value;
    public final int kind;

    public PositionTask(KaraokeActivity activity, long value, int kind) {
        this.activity = activity;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind != 1) {
            return;
        }
        File file = activity.getLyricsCacheFile();
        if (file == null) {
            return;
        }
        try (OutputStream out = new FileOutputStream(file)) {
            JSONObject json = new JSONObject();
            json.put("offset_ms", value);
            out.write(json.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            // The offset is only a convenience: a failed write leaves the old value.
        }
    }
}
