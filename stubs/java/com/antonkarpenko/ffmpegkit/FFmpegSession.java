/*
 * Stand-in for FFmpegKit's FFmpegSession (the fork com.antonkarpenko.ffmpegkit is not served): one
 * run of Debian's ffmpeg with the given arguments.
 */
package com.antonkarpenko.ffmpegkit;

public final class FFmpegSession extends AbstractSession {
    final FFmpegSessionCompleteCallback completeCallback;

    public FFmpegSession(String[] arguments, FFmpegSessionCompleteCallback completeCallback,
            LogRedirectionStrategy logRedirectionStrategy) {
        super(arguments, logRedirectionStrategy);
        this.completeCallback = completeCallback;
    }
}
