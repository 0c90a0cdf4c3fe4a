package unnamed;

import com.antonkarpenko.ffmpegkit.FFmpegKitConfig;
import com.antonkarpenko.ffmpegkit.LogRedirectionStrategy;
import com.antonkarpenko.ffmpegkit.MediaInformation;
import com.antonkarpenko.ffmpegkit.MediaInformationSession;

import ai.vocal.remover.splitter.ui.activity.ConverterActivity;

/**
 * Probes the converter's source file with ffprobe (run off the main thread) and stores its length
 * in the conversion state; the length stays as it was when the probe finds none.
 */
public final class SourceProbeTask implements Runnable {
    public final String path;
    public final ConverterActivity activity;
    public final ConversionState state;
    public final Object continuation;
    public final int kind;

    public SourceProbeTask(String path, ConverterActivity activity, ConversionState state, Object continuation, int kind) {
        this.path = path;
        this.activity = activity;
        this.state = state;
        this.continuation = continuation;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (path == null || path.isEmpty()) {
            return;
        }
        MediaInformationSession session = new MediaInformationSession(new String[]{"-v", "error", "-hide_banner",
                "-print_format", "json", "-show_format", "-show_streams", "-show_chapters", "-i", path},
                LogRedirectionStrategy.NEVER_PRINT_LOGS);
        FFmpegKitConfig.getMediaInformationExecute(session, 5000);
        MediaInformation information = session.mediaInformation;
        String duration = information != null ? information.getString("duration") : null;
        if (duration == null) {
            return;
        }
        try {
            // ffprobe gives the length in seconds, e.g. "183.512000".
            state.durationMs = (long) (Double.parseDouble(duration) * 1000);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }
}
