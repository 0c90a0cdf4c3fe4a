/*
 * Stand-in for FFmpegKit's FFmpegSessionCompleteCallback (the fork com.antonkarpenko.ffmpegkit is
 * not served): called on the background thread when an asynchronous ffmpeg run ends.
 */
package com.antonkarpenko.ffmpegkit;

public interface FFmpegSessionCompleteCallback {
    void apply(FFmpegSession session);
}
