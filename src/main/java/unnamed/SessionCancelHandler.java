package unnamed;

import com.antonkarpenko.ffmpegkit.FFmpegKitConfig;
import com.antonkarpenko.ffmpegkit.FFmpegSession;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Cancels an FFmpeg session when the coroutine waiting for it is cancelled (kind 0). */
public final class SessionCancelHandler implements Function1<Throwable, Unit> {
    public final int kind;
    public final FFmpegSession session;

    public SessionCancelHandler(int kind, FFmpegSession session) {
        this.kind = kind;
        this.session = session;
    }

    @Override
    public Unit invoke(Throwable cause) {
        FFmpegKitConfig.nativeFFmpegCancel(session.sessionId);
        return Unit.INSTANCE;
    }
}
