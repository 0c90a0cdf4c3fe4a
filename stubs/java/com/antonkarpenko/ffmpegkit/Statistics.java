/*
 * Stand-in for FFmpegKit's Statistics (the fork com.antonkarpenko.ffmpegkit is not served): how far
 * a running ffmpeg has got, from its progress output.
 */
package com.antonkarpenko.ffmpegkit;

public final class Statistics {
    /** Output time written so far, in ms. */
    public final double time;

    Statistics(double time) {
        this.time = time;
    }
}
