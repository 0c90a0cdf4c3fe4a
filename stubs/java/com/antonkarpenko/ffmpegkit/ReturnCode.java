/*
 * Stand-in for FFmpegKit's ReturnCode (the fork com.antonkarpenko.ffmpegkit is not served): the
 * exit code of an ffmpeg or ffprobe process, 255 for a cancelled one.
 */
package com.antonkarpenko.ffmpegkit;

public final class ReturnCode {
    static final int CANCEL = 255;

    public final int value;

    ReturnCode(int value) {
        this.value = value;
    }

    public static boolean isSuccess(ReturnCode returnCode) {
        return returnCode != null && returnCode.value == 0;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
