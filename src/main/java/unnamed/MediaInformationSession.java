/*
 * Builds a session from command arguments and a callback. It fixes the three inherited boolean
 * hooks at false, true and false.
 */
package unnamed;

import com.antonkarpenko.ffmpegkit.FFmpegKitConfig;

public final class MediaInformationSession extends x1 {
    public x44 l;

    public MediaInformationSession(String[] arguments, SessionCallback callback) {
        super(arguments, callback);
    }

    @Override
    public final boolean a() {
        return false;
    }

    @Override
    public final boolean c() {
        return true;
    }

    @Override
    public final boolean b() {
        return false;
    }

    public final String toString() {
        // Labels the inherited fields, formatting the argument array through
        // FFmpegKitConfig.argumentsToString and taking the logs from e().
        return "MediaInformationSession{sessionId=" + this.a + ", createTime=" + this.b + ", startTime=" + this.c + ", endTime=" + this.d + ", arguments=" + FFmpegKitConfig.argumentsToString(this.e) + ", logs=" + e() + ", state=" + this.h + ", returnCode=" + this.i + ", failStackTrace='}";
    }
}
