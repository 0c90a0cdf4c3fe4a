/*
 * Stand-in for FFmpegKit's LogRedirectionStrategy (the fork com.antonkarpenko.ffmpegkit is not
 * served): whether a session's log lines also go to the Android log.
 */
package com.antonkarpenko.ffmpegkit;

public enum LogRedirectionStrategy {
    ALWAYS_PRINT_LOGS,
    NEVER_PRINT_LOGS
}
