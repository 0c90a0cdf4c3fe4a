/*
 * Runs one recording session on its own thread. It reads 16-bit chunks from the AudioRecord, maps
 * each chunk's capture time to a playback frame, and has KaraokeRecorder write the chunk into the
 * output file at that frame. Until a first clock mapping exists, chunks are held in a preroll
 * buffer and flushed once the sync point is known. The loop stops on cancellation, on a failed
 * read, or shortly after the affected range ends. The finally block always releases the
 * AudioRecord and posts a RecordingCallback with the written frame span unless the recorder was
 * closed.
 */
package unnamed;

import android.media.AudioRecord;
import android.media.AudioTimestamp;

import java.io.File;
import java.io.RandomAccessFile;

/**
 * Capture loop of one recording session. Samples are buffered until the capture
 * and playback clocks are aligned, then written at the playback position that
 * matches their capture time.
 */
public final class AudioRecorderTask implements Runnable {
    public final KaraokeRecorder recorder;
    public final AudioRecord audioRecord;
    public final File outputFile;
    public final long baseFrame;
    public final AffectedRange range;
    public final boolean overdub;
    public final long offsetFrames;
    public final int sessionId;
    public final LivePitchStream pitchStream;

    public AudioRecorderTask(KaraokeRecorder recorder, AudioRecord audioRecord, File outputFile, long baseFrame, AffectedRange range, boolean overdub, long offsetFrames, int sessionId, LivePitchStream pitchStream) {
        this.recorder = recorder;
        this.audioRecord = audioRecord;
        this.outputFile = outputFile;
        this.baseFrame = baseFrame;
        this.range = range;
        this.overdub = overdub;
        this.offsetFrames = offsetFrames;
        this.sessionId = sessionId;
        this.pitchStream = pitchStream;
    }

    @Override
    public final void run() {
        KaraokeRecorder recorder = this.recorder;
        AudioRecord audioRecord = this.audioRecord;
        File outputFile = this.outputFile;
        int sessionId = this.sessionId;
        // Negative offsets are treated as zero before they reach flushPending and fadeRegion.
        long offset = offsetFrames < 0L ? 0L : offsetFrames;
        // -19 is Android's urgent-audio thread priority, so the reads keep up with capture.
        android.os.Process.setThreadPriority(-19);
        LongHolder firstWritten = new LongHolder();
        // Starting at Long.MAX_VALUE lets the first Math.min take the first written frame; the
        // result maps an untouched value back to 0.
        firstWritten.value = Long.MAX_VALUE;
        // Holds one past the last written frame, the largest written.last + 1 seen so far.
        LongHolder endWritten = new LongHolder();
        BooleanHolder failed = new BooleanHolder();
        ObjectHolder errorMessage = new ObjectHolder();
        errorMessage.value = "";
        // Becomes true once any clock timestamp has been read, and is reported in the result.
        boolean timestamped = false;
        try {
            audioRecord.startRecording();
            // State 3 is AudioRecord's recording state; any other state means startRecording did
            // not take effect.
            if (audioRecord.getRecordingState() != 3) {
                throw new IllegalStateException("AudioRecord did not enter recording state");
            }
            short[] samples = new short[2048];
            RandomAccessFile file = new RandomAccessFile(outputFile, "rw");
            try {
                // Frames read and playback frame at the current sync point
                LongHolder syncRead = new LongHolder();
                LongHolder syncPlayback = new LongHolder();
                // Samples captured before the first sync point
                ObjectHolder preroll = new ObjectHolder();
                MutableCounter prerollCount = new MutableCounter();
                // With syncRead and syncPlayback this places a chunk at framesRead - syncRead +
                // syncPlayback.
                long framesRead = 0L;
                long lastTimestampNanos = 0L;
                // Holds the sign of the last large drift, 1 or -1, or 0 when none is pending; two
                // matching signs in a row move the sync point.
                int driftDirection = 0;
                boolean synced = false;
                // Starts true so that the pitch stream is told the first written chunk begins a
                // new segment.
                boolean resynced = true;
                TimestampSnapshot lastSnapshot = null;
                while (!recorder.cancelled.get()) {
                    // Mode 0 is a blocking read, so each pass waits for data.
                    int read = audioRecord.read(samples, 0, 2048, 0);
                    // A read of zero or less after cancellation just ends the loop; before
                    // cancellation it fails the session.
                    if (read <= 0) {
                        if (!recorder.cancelled.get()) {
                            throw new IllegalStateException("AudioRecord read=" + read);
                        }
                        break;
                    }
                    long nanoTime = System.nanoTime();
                    // Refresh the clock mapping at most every 250 ms
                    if (lastSnapshot == null || nanoTime - lastTimestampNanos >= 250000000L) {
                        TimestampSnapshot snapshot = recorder.readTimestamp(audioRecord);
                        if (snapshot != null) {
                            timestamped = true;
                            AudioTimestamp timestamp = snapshot.timestamp;
                            // Capture time of the first frame of this chunk
                            long captureNanos = (framesRead - timestamp.framePosition) * 1000000000L / 44100 + timestamp.nanoTime;
                            ClockReference reference = snapshot.reference;
                            // Converts that capture time into the player's frame count; a time 100
                            // ms after reference.nanoTime lands 4410 frames past
                            // reference.framePosition.
                            long playbackFrame = Math.round((double) 44100 * (captureNanos - reference.nanoTime) / 1000000000L) + reference.framePosition;
                            int direction;
                            // The first timestamp sets the sync point directly.
                            if (!synced) {
                                syncRead.value = framesRead;
                                syncPlayback.value = playbackFrame;
                                direction = driftDirection;
                                synced = true;
                            } else {
                                // Drift is where the clock says the chunk belongs minus where the
                                // current sync point would place it.
                                long drift = playbackFrame - (framesRead - syncRead.value + syncPlayback.value);
                                direction = drift > 0L ? 1 : -1;
                                // Move the sync point only after a drift over 30 ms in the same direction twice
                                if (Math.abs(drift) > 1323L) {
                                    // 1323 frames is 30 ms at 44100 per second. A drift of +2000
                                    // only records direction 1. If the next check 250 ms later
                                    // again exceeds +1323, the sync point jumps and resynced flags
                                    // the pitch stream. A drift in the other direction only
                                    // replaces the recorded sign.
                                    if (driftDirection == direction) {
                                        syncRead.value = framesRead;
                                        syncPlayback.value = playbackFrame;
                                        direction = 0;
                                        resynced = true;
                                    }
                                } else {
                                    // A small drift clears any pending direction.
                                    direction = 0;
                                }
                            }
                            driftDirection = direction;
                            lastTimestampNanos = nanoTime;
                            lastSnapshot = snapshot;
                        }
                    }
                    // Without a timestamp, chunks go to the preroll buffer and are not written
                    // yet.
                    if (!synced) {
                        int buffered = prerollCount.value;
                        if (buffered < 44100) {
                            short[] buffer = (short[]) preroll.value;
                            if (buffer == null) {
                                // 46148 is 44100 + 2048: buffering goes on while fewer than 44100
                                // values are held, so one last chunk of up to 2048 must still fit.
                                buffer = new short[46148];
                                preroll.value = buffer;
                            }
                            System.arraycopy(samples, 0, buffer, buffered, read);
                            prerollCount.value += read;
                            framesRead += read;
                            recorder.publishLevel(samples, read, sessionId);
                            continue;
                        }
                        // After a second of preroll with no timestamp, the code falls back to the
                        // player position; subtracting read makes the current chunk end at that
                        // position.
                        syncRead.value = framesRead;
                        syncPlayback.value = recorder.player.currentPosition() / 4 - read;
                        synced = true;
                    }
                    // Runs before the current chunk is written, so buffered preroll is handed over
                    // together with the sync point first.
                    KaraokeRecorder.flushPending(preroll, prerollCount, recorder, file, syncPlayback, syncRead, baseFrame, range, offset, overdub, firstWritten, endWritten);
                    long position = framesRead - syncRead.value + syncPlayback.value;
                    // The returned range, when present, widens firstWritten and endWritten.
                    AffectedRange written = KaraokeRecorder.fadeRegion(file, samples, read, position, baseFrame, range, offset, !overdub);
                    if (written != null) {
                        firstWritten.value = Math.min(firstWritten.value, written.first);
                        endWritten.value = Math.max(endWritten.value, written.last + 1L);
                    }
                    if (pitchStream != null) {
                        // The resynced flag tells the pitch stream that the position jumped or
                        // that this is the first written chunk.
                        pitchStream.feed(samples, read, position, resynced);
                    }
                    long count = read;
                    framesRead += count;
                    recorder.publishLevel(samples, read, sessionId);
                    // Example: with range.end 10000, a chunk at position 9300 with 2048 values
                    // ends at 11348, past 11323, and stops the loop; a chunk at 9000 continues.
                    if (range != null && position + count > range.end + 1323) {
                        break;
                    }
                    // Cleared only after a written chunk; preroll passes skip this line through
                    // continue.
                    resynced = false;
                }
                // This branch handles cancellation within the preroll second: the preroll is
                // flushed against the current player position, this time without subtracting a
                // chunk.
                if (!synced) {
                    if (prerollCount.value > 0) {
                        syncRead.value = framesRead;
                        syncPlayback.value = recorder.player.currentPosition() / 4;
                        KaraokeRecorder.flushPending(preroll, prerollCount, recorder, file, syncPlayback, syncRead, baseFrame, range, offset, overdub, firstWritten, endWritten);
                    }
                }
            } catch (Throwable th) {
                // Closes the file while keeping th as the primary error, then rethrows to the
                // outer handler.
                kotlin.io.CloseableKt.closeFinally(file, th);
                throw th;
            }
            file.close();
        } catch (Throwable th) {
            // Errors that occur after cancellation are not reported as failures.
            if (!recorder.cancelled.get()) {
                failed.value = true;
                String message = th.getMessage();
                errorMessage.value = message == null ? "Recording failed" : message;
            }
        } finally {
            // Set on every exit path so the recorder sees this session as finished.
            recorder.cancelled.set(true);
            try {
                // Stopping only from the recording state avoids the IllegalStateException that
                // stop() can throw; that exception is also swallowed.
                if (audioRecord.getRecordingState() == 3) {
                    audioRecord.stop();
                }
            } catch (IllegalStateException ignored) {
            }
            audioRecord.release();
            // Clears the recorder's reference only if it still points to this session's
            // AudioRecord.
            if (recorder.audioRecord == audioRecord) {
                recorder.audioRecord = null;
            }
            // A newer session has a different generation, and its running flag is left alone.
            if (sessionId == recorder.generation.get()) {
                recorder.running.set(false);
            }
            long first = firstWritten.value;
            RecordingResult result = new RecordingResult(outputFile, first == Long.MAX_VALUE ? 0L : first, endWritten.value, timestamped);
            // Results go to the main thread only while the recorder is open; once it is closed,
            // the output file is deleted instead.
            if (!recorder.closed.get()) {
                recorder.mainHandler.post(new RecordingCallback(sessionId, recorder, failed, errorMessage, result));
            }
            if (recorder.closed.get()) {
                outputFile.delete();
            }
        }
    }
}
