/*
 * Stand-in for FFmpegKit's StatisticsCallback (the fork com.antonkarpenko.ffmpegkit is not served):
 * called on a background thread with each progress report of a running ffmpeg.
 */
package com.antonkarpenko.ffmpegkit;

public interface StatisticsCallback {
    void apply(Statistics statistics);
}
