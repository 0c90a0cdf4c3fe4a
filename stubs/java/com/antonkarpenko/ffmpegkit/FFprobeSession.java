/*
 * Stand-in for FFmpegKit's FFprobeSession (the fork com.antonkarpenko.ffmpegkit is not served): one
 * run of Debian's ffprobe with the given arguments; what it prints is the session's logs.
 */
package com.antonkarpenko.ffmpegkit;

public final class FFprobeSession extends AbstractSession {
    public FFprobeSession(String[] arguments, LogRedirectionStrategy logRedirectionStrategy) {
        super(arguments, logRedirectionStrategy);
    }

    /** The session's own complete callback: none, as this constructor takes none. */
    public FFprobeSessionCompleteCallback getCompleteCallback() {
        return null;
    }
}
