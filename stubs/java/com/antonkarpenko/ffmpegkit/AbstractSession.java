/*
 * Stand-in for FFmpegKit's session base (the fork com.antonkarpenko.ffmpegkit is not served): one
 * run of ffmpeg or ffprobe, as FFmpegKitConfig runs it.
 */
package com.antonkarpenko.ffmpegkit;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import unnamed.SessionState;

public abstract class AbstractSession {
    private static final AtomicLong nextSessionId = new AtomicLong(1);

    public final long sessionId = nextSessionId.getAndIncrement();
    public final String[] arguments;
    final LogRedirectionStrategy logRedirectionStrategy;
    public volatile SessionState state = SessionState.CREATED;
    /** Null until the run ends; 255 when it was cancelled. */
    public volatile ReturnCode returnCode;
    private final List<String> logs = new ArrayList<>();
    volatile Process process;
    volatile boolean cancelled;
    final CountDownLatch done = new CountDownLatch(1);

    AbstractSession(String[] arguments, LogRedirectionStrategy logRedirectionStrategy) {
        this.arguments = arguments;
        this.logRedirectionStrategy = logRedirectionStrategy;
    }

    void addLog(String line) {
        synchronized (logs) {
            logs.add(line);
        }
        if (logRedirectionStrategy != LogRedirectionStrategy.NEVER_PRINT_LOGS) {
            Log.d("ffmpeg-kit", line);
        }
    }

    /** The lines the program printed so far, one a line. */
    public String getLogsAsString() {
        synchronized (logs) {
            return String.join("\n", logs);
        }
    }

    /** Waits up to timeout ms for the run to end and its output to be read. */
    public void waitForAsynchronousMessagesInTransmit(int timeout) {
        try {
            done.await(timeout, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
