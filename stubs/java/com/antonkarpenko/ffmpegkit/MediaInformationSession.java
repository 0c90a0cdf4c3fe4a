/*
 * Stand-in for FFmpegKit's MediaInformationSession (the fork com.antonkarpenko.ffmpegkit is not
 * served): one run of Debian's ffprobe whose JSON output becomes the media information.
 */
package com.antonkarpenko.ffmpegkit;

public final class MediaInformationSession extends AbstractSession {
    /** Null until a successful run printed valid JSON. */
    public volatile MediaInformation mediaInformation;

    public MediaInformationSession(String[] arguments, LogRedirectionStrategy logRedirectionStrategy) {
        super(arguments, logRedirectionStrategy);
    }
}
