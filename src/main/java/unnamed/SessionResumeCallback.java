package unnamed;

import ai.vocal.remover.splitter.ui.activity.KaraokeActivity;

import com.antonkarpenko.ffmpegkit.FFmpegSession;
import com.antonkarpenko.ffmpegkit.FFmpegSessionCompleteCallback;

import kotlinx.coroutines.CancellableContinuation;

/**
 * The end of the karaoke export's FFmpeg mix (KaraokeExportCoroutine): resumes the waiting
 * coroutine with the session's return code, unless it was cancelled meanwhile.
 */
public final class SessionResumeCallback implements FFmpegSessionCompleteCallback {
    public final KaraokeActivity activity;
    public final CancellableContinuation continuation;

    public SessionResumeCallback(KaraokeActivity activity, CancellableContinuation continuation) {
        this.activity = activity;
        this.continuation = continuation;
    }

    @Override
    public void apply(FFmpegSession session) {
        if (continuation.isActive()) {
            continuation.resumeWith(session.returnCode);
        }
    }
}
