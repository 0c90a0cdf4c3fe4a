/*
 * Stand-in for FFmpegKit's FFmpegKit (the fork com.antonkarpenko.ffmpegkit is not served): runs one
 * ffmpeg command line and waits for it. The first commit calls it as FFmpegRunner.execute and
 * CommandRunner.execute.
 */
package com.antonkarpenko.ffmpegkit;

public final class FFmpegKit {
    private FFmpegKit() {
    }

    public static FFmpegSession execute(String command) {
        FFmpegSession session = new FFmpegSession(FFmpegKitConfig.parseArguments(command), null,
                FFmpegKitConfig.getLogRedirectionStrategy());
        FFmpegKitConfig.ffmpegExecute(session);
        return session;
    }
}
