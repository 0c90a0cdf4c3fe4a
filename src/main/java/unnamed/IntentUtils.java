package unnamed;

import ai.vocal.remover.splitter.ui.activity.ResultActivity;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

/** Screens opened with a list of audio files. */
public final class IntentUtils {
    private IntentUtils() {
    }

    /**
     * Opens the result screen on the files (AudioMeta items), telling it which screen they come
     * from; the extras are read by ResultActivity under the same keys.
     */
    public static void openAudioList(Context context, ArrayList items, String from) {
        Intent intent = new Intent(context, ResultActivity.class);
        intent.putParcelableArrayListExtra(SharedUtils.decodeString(6713713987763545395L), items);
        intent.putExtra(SharedUtils.decodeString(6713714026418251059L), from);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The finished files of a tool: the result screen on them (as openAudioList). */
    public static void showResult(Context context, java.util.List items, String from) {
        openAudioList(context, new ArrayList(items), from);
    }

    /**
     * Shares the files (AudioMeta items, by their content URIs) through the system chooser titled
     * with the source; one file goes as ACTION_SEND, several as ACTION_SEND_MULTIPLE.
     */
    public static void shareFiles(Context context, java.util.List items, String source) {
        ArrayList<android.net.Uri> uris = new ArrayList<>();
        for (Object item : items) {
            AudioMeta meta = (AudioMeta) item;
            if (meta.uri != null && !meta.uri.isEmpty()) {
                uris.add(android.net.Uri.parse(meta.uri));
            }
        }
        if (uris.isEmpty()) {
            return;
        }
        Intent intent = uris.size() == 1
                ? new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, uris.get(0))
                : new Intent(Intent.ACTION_SEND_MULTIPLE).putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        intent.setType("audio/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent chooser = Intent.createChooser(intent, source);
        if (!(context instanceof android.app.Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }

    /** The result screen on the files (as openAudioList). */
    public static void openFiles(Context context, java.util.List items, String from) {
        openAudioList(context, new ArrayList(items), from);
    }

    /** The result screen on the files (as openAudioList). */
    public static void openResultScreen(Context context, java.util.List items, String from) {
        openAudioList(context, new ArrayList(items), from);
    }
}
