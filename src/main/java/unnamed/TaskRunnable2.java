/*
 * Runs either a one-line button update or the streaming loop for a PcmAudioPlayer. The loop shares
 * the player's fields with other threads and takes player.lock around each change to the track or
 * the playback position, rechecking isCurrent inside the lock so that a newer generation stops
 * this worker at its next step. Each pass may rewind when seeking, then fetches a chunk, writes it
 * in non-blocking pieces and starts the track once enough audio is queued. Errors, pauses,
 * position and completion reach the main thread as StreamEvent posts or postPositionUpdate calls,
 * and after the last chunk the worker waits for the track to drain before marking the player
 * stopped.
 */
package unnamed;

import com.google.android.material.button.MaterialButton;

import engine.Spleeter;

/**
 * Kind 1 sets a MaterialButton's icon size to arg; any other kind is PcmAudioPlayer's worker for
 * generation arg: it reads the stream in 4096-byte chunks from the engine, passes them through the
 * player's source and writes them to the AudioTrack until the generation is no longer current.
 */
public final class TaskRunnable2 implements Runnable {
    public final int kind;
    public final Object target;
    public final int arg;

    /**
     * The argument order differs from the fields: the first parameter becomes arg.
     */
    public TaskRunnable2(final int n, final int kind, final Object target) {
        this.kind = kind;
        this.target = target;
        this.arg = n;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 1: {
                final MaterialButton materialButton = (MaterialButton) this.target;
                final int iconSize = this.arg;
                materialButton.setIconSize(iconSize);
                return;
            }
            default: {
                final PcmAudioPlayer pcmAudioPlayer = (PcmAudioPlayer) this.target;
                final int generation = this.arg;
                final byte[] buffer = new byte[4096];
                // Time of the last position post; updates after written chunks are throttled to
                // one per 60 ms by comparing System.nanoTime against this value.
                long lastUpdateNanos = 0L;
                while (PcmAudioPlayer.isCurrent(pcmAudioPlayer, generation)) {
                    // When seeking and playback has reached lastPosition, the position is moved
                    // back to lastUpdateTime rounded down to a 4096-byte block, and the listener
                    // is told.
                    if (pcmAudioPlayer.seeking && pcmAudioPlayer.lastPosition > 0L
                            && pcmAudioPlayer.playbackPosition >= pcmAudioPlayer.lastPosition) {
                        boolean repositioned;
                        synchronized (pcmAudioPlayer.lock) {
                            if (!PcmAudioPlayer.isCurrent(pcmAudioPlayer, generation)) {
                                repositioned = false;
                            } else {
                                // Jump back to the block-aligned position.
                                final long lastUpdateTime = pcmAudioPlayer.lastUpdateTime;
                                // Rounds down to a chunk boundary: lastUpdateTime 10000 gives
                                // 10000 - 1808 = 8192. A value below -4095 still comes out
                                // negative, hence the clamp below.
                                long playbackPosition = lastUpdateTime - lastUpdateTime % 4096;
                                if (playbackPosition < 0L) {
                                    playbackPosition = 0L;
                                }
                                pcmAudioPlayer.playbackPosition = (int) playbackPosition;
                                repositioned = true;
                            }
                        }
                        // A newer generation took over while this thread waited for the lock, so
                        // this worker stops.
                        if (!repositioned) {
                            break;
                        }
                        pcmAudioPlayer.positionListener.onPositionChanged(pcmAudioPlayer.playbackPosition);
                    }
                    final int chunkStart = pcmAudioPlayer.playbackPosition;
                    final long offset = chunkStart;
                    // The last chunk is cut short: with totalSourceBytes 10000 and offset 8192,
                    // chunkSize is 1808. At or past the end it is zero or negative and the loop
                    // ends.
                    final int chunkSize = (int) Math.min(4096L, pcmAudioPlayer.totalSourceBytes - offset);
                    if (chunkSize <= 0) {
                        break;
                    }
                    // -5 stays if the engine call throws, so the failure is reported like any
                    // other nonzero result and the worker stops.
                    int result = -5;
                    try {
                        switch (pcmAudioPlayer.positionListener.kind) {
                            case 17:
                                SharedUtils.decodeString(6713632924550800691L);
                                result = Spleeter.getInstance().jniGetPlayBuffer(buffer, chunkStart, chunkSize);
                                break;
                            default:
                                SharedUtils.decodeString(6713625142070060339L);
                                result = Spleeter.getInstance().jniGetPlayBuffer(buffer, chunkStart, chunkSize);
                                break;
                        }
                    } catch (Throwable ignored) {
                    }
                    // -3 sends the worker to the waiting branch and 0 means success; any other
                    // code ends the loop, posting a StreamEvent only while this generation is
                    // still current.
                    if (result != -3) {
                        if (result != 0) {
                            if (PcmAudioPlayer.isCurrent(pcmAudioPlayer, generation)) {
                                pcmAudioPlayer.mainHandler.post(new StreamEvent(pcmAudioPlayer, result));
                            }
                            break;
                        }
                        // The source sees each chunk before any of it is written to the track.
                        pcmAudioPlayer.source.onChunkRead(offset, chunkSize, buffer);
                        int written = 0;
                        boolean stopped = false;
                        // Non-blocking writes may take only part of the chunk, so this loop
                        // retries the remainder, sleeping 8 ms between partial writes.
                        while (written < chunkSize && PcmAudioPlayer.isCurrent(pcmAudioPlayer, generation)) {
                            int write;
                            synchronized (pcmAudioPlayer.lock) {
                                if (!PcmAudioPlayer.isCurrent(pcmAudioPlayer, generation)) {
                                    stopped = true;
                                    write = 0;
                                } else if (pcmAudioPlayer.track.getState() == 1) {
                                    // The last argument 1 is AudioTrack.WRITE_NON_BLOCKING, so
                                    // write returns how many bytes it took, possibly zero, or a
                                    // negative error code.
                                    write = pcmAudioPlayer.track.write(buffer, written, chunkSize - written, 1);
                                    if (write > 0) {
                                        written += write;
                                        // The position advances with each piece, so a stop
                                        // mid-chunk leaves it at the exact byte reached.
                                        pcmAudioPlayer.playbackPosition = chunkStart + written;
                                        pcmAudioPlayer.positionTracker.bytesWritten += (long) write;
                                        if (written == chunkSize) {
                                            // Record a mark pairing bytes written with the source position.
                                            final PositionTracker positionTracker = pcmAudioPlayer.positionTracker;
                                            final int markPosition = pcmAudioPlayer.playbackPosition;
                                            // Marks go into 512-entry ring arrays: markCount 513
                                            // writes slot 1, overwriting the mark recorded 512
                                            // chunks earlier.
                                            final int slot = (int) (positionTracker.markCount % 512);
                                            positionTracker.bytesAtMarks[slot] = positionTracker.bytesWritten;
                                            positionTracker.positionAtMarks[slot] = markPosition;
                                            positionTracker.markCount += 1L;
                                        }
                                    }
                                    // Play state 3 is PLAYSTATE_PLAYING. A track that is not
                                    // playing is started once queued audio reaches
                                    // bufferThreshold, or as soon as the final chunk is being
                                    // written, so a short tail still plays.
                                    if (write >= 0 && pcmAudioPlayer.track.getPlayState() != 3) {
                                        final long bytesWritten = pcmAudioPlayer.positionTracker.bytesWritten;
                                        final int playbackHeadPosition = pcmAudioPlayer.track.getPlaybackHeadPosition();
                                        // The head position counts frames and is multiplied by
                                        // four to get bytes, so the difference is audio written
                                        // but not yet played: bytesWritten 20000 and a head of
                                        // 3000 give 8000 queued bytes.
                                        if (bytesWritten - (long) 4 * playbackHeadPosition >= pcmAudioPlayer.bufferThreshold
                                                || pcmAudioPlayer.totalSourceBytes - offset <= chunkSize) {
                                            try {
                                                pcmAudioPlayer.track.play();
                                                // Only the failure that flips errorReported from
                                                // false to true posts an event, so repeated failures
                                                // are reported once.
                                                if (!pcmAudioPlayer.applyPlaybackParams()
                                                        && pcmAudioPlayer.errorReported.compareAndSet(false, true)) {
                                                    pcmAudioPlayer.mainHandler.post(new StreamEvent(pcmAudioPlayer, 0, (byte) 0));
                                                }
                                            } catch (IllegalStateException ignored) {
                                            }
                                        }
                                    }
                                } else {
                                    stopped = true;
                                    write = 0;
                                }
                            }
                            // A negative write is a track error and abandons this chunk; since
                            // written is then short, the outer loop ends too.
                            if (stopped || write < 0) {
                                break;
                            }
                            if (written < chunkSize) {
                                try {
                                    Thread.sleep(8L);
                                } catch (InterruptedException ex) {
                                    Thread.currentThread().interrupt();
                                }
                            }
                        }
                        // Anything less than the full chunk means the worker was superseded or the
                        // track failed, so streaming stops.
                        if (stopped || written < chunkSize) {
                            break;
                        }
                        final long nanoTime = System.nanoTime();
                        if (nanoTime - lastUpdateNanos >= 60000000L) {
                            pcmAudioPlayer.postPositionUpdate();
                            lastUpdateNanos = nanoTime;
                        }
                    } else {
                        // No data ready yet: pause when the queued audio runs low.
                        boolean paused;
                        synchronized (pcmAudioPlayer.lock) {
                            if (PcmAudioPlayer.isCurrent(pcmAudioPlayer, generation)
                                    && pcmAudioPlayer.track.getState() == 1) {
                                // The pause threshold is a fifth of bufferThreshold, scaled up for
                                // faster speeds: 16000 at speed 1.5 gives 4800, and speeds below 1
                                // count as 1.
                                final int pauseThreshold = (int) (pcmAudioPlayer.bufferThreshold * 0.2f
                                        * Math.max(1.0f, pcmAudioPlayer.speed));
                                // The track is paused while that many bytes or fewer remain
                                // queued, and the write path restarts it once bufferThreshold is
                                // queued again.
                                if (pcmAudioPlayer.track.getPlayState() == 3
                                        && pcmAudioPlayer.positionTracker.bytesWritten
                                        - (long) pcmAudioPlayer.track.getPlaybackHeadPosition() * 4 <= pauseThreshold) {
                                    try {
                                        pcmAudioPlayer.track.pause();
                                    } catch (IllegalStateException ignored) {
                                    }
                                }
                                paused = pcmAudioPlayer.track.getPlayState() != 3;
                            } else {
                                paused = false;
                            }
                        }
                        // A paused track posts a StreamEvent, otherwise position updates continue;
                        // either way the worker polls again after 100 ms.
                        if (paused) {
                            pcmAudioPlayer.mainHandler.post(new StreamEvent(pcmAudioPlayer, 1, (byte) 0));
                        } else {
                            pcmAudioPlayer.postPositionUpdate();
                        }
                        try {
                            Thread.sleep(100L);
                        } catch (InterruptedException ex) {
                            Thread.currentThread().interrupt();
                        }
                    }
                }
                // Only a current worker that reached the end of the source waits for the drain; a
                // loop that ended for any other reason returns at once.
                if (PcmAudioPlayer.isCurrent(pcmAudioPlayer, generation)
                        && pcmAudioPlayer.playbackPosition >= pcmAudioPlayer.totalSourceBytes) {
                    // Wait for the track to drain what has been written.
                    int attempts = 0;
                    while (PcmAudioPlayer.isCurrent(pcmAudioPlayer, generation)) {
                        final int nextAttempt = attempts + 1;
                        // The wait is capped at 200 polls of 50 ms, about ten seconds, after which
                        // the player is marked stopped even if audio is still queued.
                        if (attempts >= 200) {
                            break;
                        }
                        boolean drained;
                        synchronized (pcmAudioPlayer.lock) {
                            // The track counts as drained once it is no longer initialized or
                            // playing, or once its head, in bytes, has caught up with everything
                            // written.
                            drained = !(pcmAudioPlayer.track.getState() == 1
                                    && pcmAudioPlayer.track.getPlayState() == 3
                                    && (long) pcmAudioPlayer.track.getPlaybackHeadPosition() * 4
                                    < pcmAudioPlayer.positionTracker.bytesWritten);
                        }
                        if (drained) {
                            break;
                        }
                        pcmAudioPlayer.postPositionUpdate();
                        try {
                            Thread.sleep(50L);
                        } catch (InterruptedException ex) {
                            Thread.currentThread().interrupt();
                        }
                        attempts = nextAttempt;
                    }
                    // Completion is reported only if no newer generation took over during the
                    // wait.
                    if (PcmAudioPlayer.isCurrent(pcmAudioPlayer, generation)) {
                        pcmAudioPlayer.playing = false;
                        pcmAudioPlayer.mainHandler.post(new StreamEvent(pcmAudioPlayer, 3, (byte) 0));
                    }
                    return;
                }
                return;
            }
        }
    }
}
