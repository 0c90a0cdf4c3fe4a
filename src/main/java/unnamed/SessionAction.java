package unnamed;

import com.antonkarpenko.ffmpegkit.AbstractSession;
import com.antonkarpenko.ffmpegkit.FFmpegKitConfig;

/**
 * An action on a running FFmpeg session, one kind per use. Kind 3 is the cancel action that the
 * stem export hands to FileCleanup.awaitSession: it stops the session's ffmpeg run, which then
 * ends with the cancel return code (255).
 */
public final class SessionAction implements Runnable {
    public final int kind;
    public final Object target;

    public SessionAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        if (kind == 3) {
            FFmpegKitConfig.nativeFFmpegCancel(((AbstractSession) target).sessionId);
        }
    }
}
