package unnamed;

import com.antonkarpenko.ffmpegkit.FFmpegSession;
import com.antonkarpenko.ffmpegkit.FFmpegSessionCompleteCallback;
import com.antonkarpenko.ffmpegkit.Statistics;
import com.antonkarpenko.ffmpegkit.StatisticsCallback;

import kotlinx.coroutines.CompletableDeferred;

/**
 * The FFmpeg callbacks of the program, one kind per use. Kind 4 is the statistics callback of the
 * FFmpeg screens (music editor, mixer, converter, video trimmer): each progress report goes to the
 * screen's {@link ActionHandler#postUpdate}, which posts it to the main thread. Kind 24 is the
 * completion callback of an asynchronous ffmpeg run whose caller waits on a
 * {@link CompletableDeferred}: the ended session completes it.
 */
public final class SessionCallback implements StatisticsCallback, FFmpegSessionCompleteCallback {
    public final int kind;
    public final Object target;

    public SessionCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void apply(Statistics statistics) {
        if (kind == 4) {
            ((ActionHandler) target).postUpdate(statistics);
        }
    }

    @Override
    public void apply(FFmpegSession session) {
        if (kind == 24) {
            ((CompletableDeferred) target).complete(session);
        }
    }
}
