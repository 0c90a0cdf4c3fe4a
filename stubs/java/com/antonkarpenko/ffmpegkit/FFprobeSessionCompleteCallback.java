/*
 * Stand-in for FFmpegKit's FFprobeSessionCompleteCallback (the fork com.antonkarpenko.ffmpegkit is
 * not served): the global callback for ended ffprobe runs.
 */
package com.antonkarpenko.ffmpegkit;

public interface FFprobeSessionCompleteCallback {
    void apply(FFprobeSession session);
}
