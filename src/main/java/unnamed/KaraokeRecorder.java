/*
 * Captures mono 16-bit microphone audio at 44.1 kHz against a PcmAudioPlayer's timeline and mixes
 * it into a RandomAccessFile of little-endian 16-bit frames. Buffered samples pass through
 * flushPending into fadeRegion, which blends them with the file's existing samples, crossfades at
 * the edges of the allowed window and widens a dirty range that the caller holds. Errors and input
 * levels reach the caller only as runnables posted to a main-thread Handler. close clears that
 * Handler's queue and also tears down the worker, the AudioRecord and the recording file.
 */
package unnamed;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.AudioTimestamp;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public final class KaraokeRecorder implements Closeable {
    /**
     * The flags are atomic so that several threads can test and set them without locks. The closed
     * flag also ensures that close runs its teardown at most once.
     */
    public final AtomicBoolean cancelled;
    public final AtomicBoolean closed;
    public final Context context;
    public final ExecutorService executor;
    public volatile File recordingFile;
    public final RecorderCallback listener;
    public final Handler mainHandler;
    public final PcmAudioPlayer player;
    public final AtomicBoolean running;
    public final AtomicInteger generation;
    public volatile AudioRecord audioRecord;
    public volatile Future recordingTask;

    public KaraokeRecorder(Context context, PcmAudioPlayer pcmAudioPlayer, RecorderCallback callback) {
        this.player = pcmAudioPlayer;
        this.listener = callback;
        // The application context is kept so that the recorder does not hold on to a shorter-lived
        // context such as an Activity.
        this.context = context.getApplicationContext();
        this.mainHandler = new Handler(Looper.getMainLooper());
        final ThreadFactory threadFactory = new NamedThreadFactory(4);
        this.executor = Executors.newSingleThreadExecutor(threadFactory);
        this.cancelled = new AtomicBoolean(false);
        this.closed = new AtomicBoolean(false);
        AtomicBoolean atomicBoolean = new AtomicBoolean(false);
        this.running = atomicBoolean;
        this.generation = new AtomicInteger(0);
        // Capture only ever runs at 44.1 kHz, so a player at any other rate is rejected.
        if (pcmAudioPlayer.sampleRate != 44100) {
            throw new IllegalArgumentException("Karaoke v1 requires a 44.1 kHz playback timeline");
        }
    }

    // Mixes the recorded samples into the part of the file that lies inside the allowed range,
    // fading over 1323 frames (30 ms at 44.1 kHz) at the range edges.
    public static AffectedRange fadeRegion(RandomAccessFile randomAccessFile, short[] samples, int count, long chunkStart, long limit, AffectedRange affectedRange, long lowerBound, boolean fadeIn) throws IOException {
        // The writable window is [max, min). It starts at the latest of 0, affectedRange.first and
        // lowerBound. It ends at limit or just past affectedRange.last, whichever comes first.
        long max = Math.max(Math.max(0L, affectedRange != null ? affectedRange.first : 0L), lowerBound);
        long min = Math.min(limit, affectedRange != null ? affectedRange.last + 1 : limit);
        long chunkLength = count;
        // Only the overlap between the chunk (frames chunkStart to chunkStart + count - 1) and the
        // window is written. If there is no overlap, null is returned and the file is left
        // untouched.
        long regionStart = Math.max(chunkStart, max);
        long regionEnd = Math.min(chunkLength + chunkStart, min);
        if (regionEnd <= regionStart) {
            return null;
        }
        int frameCount = (int) (regionEnd - regionStart);
        int byteCount = frameCount * 2;
        byte[] existing = new byte[byteCount];
        randomAccessFile.seek(regionStart * 2);
        int sampleOffset = (int) (regionStart - chunkStart);
        int read = randomAccessFile.read(existing);
        // Bytes past the file's end count as silence. If read returns -1, every existing sample is
        // treated as 0, because high < read never holds.
        if (read < byteCount && read >= 0) {
            Arrays.fill(existing, read, byteCount, (byte) 0);
        }
        byte[] mixed = new byte[byteCount];
        for (int index = 0; index < frameCount; index++) {
            long frame = index + regionStart;
            int low = index * 2;
            int high = low + 1;
            short s = high < read ? (short) (((existing[high] & 255) << 8) | (existing[low] & 255)) : (short) 0;
            // The gain rises from 0 at the window start. For example, with max 1000, frame 1661
            // gets 661 / 1323, about 0.5, so the output is half new and half old. Without fadeIn,
            // new samples start at full gain.
            float clampFloat = fadeIn ? AppUtils.clampFloat(((float) (frame - max)) / 1323.0f, 0.0f, 1.0f) : 1.0f;
            if (affectedRange != null) {
                // When an affectedRange is given, the gain also falls toward the window end and
                // reaches 0 at frame min - 1. The smaller of the two ramps applies.
                clampFloat = Math.min(clampFloat, AppUtils.clampFloat(((float) ((min - frame) - 1)) / 1323.0f, 0.0f, 1.0f));
            }
            // The blend new * gain + old * (1 - gain) is clamped to the 16-bit range before it is
            // split back into bytes.
            int sample = AppUtils.clampInt((int) (samples[sampleOffset + index] * clampFloat + (1.0f - clampFloat) * s), -32768, 32767);
            mixed[low] = (byte) sample;
            mixed[high] = (byte) (sample >> 8);
        }
        randomAccessFile.seek(regionStart * 2);
        randomAccessFile.write(mixed);
        return new AffectedRange(regionStart, regionEnd - 1);
    }

    /**
     * Writes the buffered chunk at its place in the file's frame timeline, with a fade-in unless
     * skipFadeIn is set. dirtyStart and dirtyEnd grow to cover the frames written, and dirtyEnd is
     * exclusive. The pending buffer and count are cleared even when nothing was written, so the
     * next call does not write the same chunk again.
     */
    public static final void flushPending(ObjectHolder pendingSamples, MutableCounter pendingCount, KaraokeRecorder karaokeRecorder, RandomAccessFile randomAccessFile, LongHolder writtenFrames, LongHolder frameOffset, long limit, AffectedRange affectedRange, long lowerBound, boolean skipFadeIn, LongHolder dirtyStart, LongHolder dirtyEnd) throws IOException {
        short[] samples = (short[]) pendingSamples.value;
        if (samples != null) {
            int count = pendingCount.value;
            if (count > 0) {
                // For example, with writtenFrames 5000 and frameOffset 200, the chunk lands at
                // frame 4800.
                long chunkStart = writtenFrames.value - frameOffset.value;
                AffectedRange fadeRegion = fadeRegion(randomAccessFile, samples, count, chunkStart, limit, affectedRange, lowerBound, !skipFadeIn);
                if (fadeRegion != null) {
                    dirtyStart.value = Math.min(dirtyStart.value, fadeRegion.first);
                    dirtyEnd.value = Math.max(dirtyEnd.value, fadeRegion.last + 1);
                }
            }
        }
        pendingSamples.value = null;
        pendingCount.value = 0;
    }

    /**
     * Posts the message to the main thread as a CallbackRunnable. Nothing is posted after close,
     * because close has already cleared that thread's queue for this handler.
     */
    public static void reportError(KaraokeRecorder karaokeRecorder, String message) {
        if (karaokeRecorder.closed.get()) {
            return;
        }
        karaokeRecorder.mainHandler.post(new CallbackRunnable(karaokeRecorder, 0, message));
    }

    public final AudioRecord createAudioRecord() {
        if (ContextCompat.checkSelfPermission(this.context, "android.permission.RECORD_AUDIO") != 0) {
            reportError(this, "Microphone permission is not granted");
            return null;
        }
        // The arguments 16 and 2 are the mono input channel mask and 16-bit PCM encoding. A
        // non-positive result is an error code, meaning this format is unsupported.
        int minBufferSize = AudioRecord.getMinBufferSize(44100, 16, 2);
        if (minBufferSize <= 0) {
            reportError(this, "Microphone does not support 44.1 kHz PCM");
            return null;
        }
        Throwable lastError = null;
        // Tries audio source 1 first, then falls back to source 0.
        for (int i : new int[]{1, 0}) {
            AudioRecord record = null;
            Throwable error;
            try {
                // Sources 1 and 0 are MIC and DEFAULT. The buffer is twice the minimum size but
                // never less than 8192 bytes: a 3000-byte minimum gives 8192, and a 5000-byte
                // minimum gives 10000.
                record = new AudioRecord.Builder().setAudioSource(i).setAudioFormat(new AudioFormat.Builder().setEncoding(2).setSampleRate(44100).setChannelMask(16).build()).setBufferSizeInBytes(Math.max(minBufferSize * 2, 8192)).build();
                // State 1 is STATE_INITIALIZED. A record in any other state is released before the
                // next source is tried.
                if (record.getState() == 1) {
                    return record;
                }
                record.release();
                error = new IllegalStateException("AudioRecord initialization failed");
            } catch (Throwable th) {
                error = th;
                if (record != null) {
                    try {
                        record.release();
                    } catch (Throwable th2) {
                        AppHelpers.createFailure(th2);
                    }
                }
            }
            lastError = error;
        }
        // Only the last source's error is reported. When that error has no message, a generic text
        // is used instead.
        String message = lastError != null ? lastError.getMessage() : null;
        if (message == null) {
            message = "Microphone initialization failed";
        }
        reportError(this, message);
        return null;
    }

    @Override // java.io.Closeable, java.lang.AutoCloseable
    public final void close() {
        if (!this.closed.compareAndSet(false, true)) {
            return;
        }
        this.generation.incrementAndGet();
        this.cancelled.set(true);
        try {
            AudioRecord audioRecord = this.audioRecord;
            if (audioRecord != null) {
                // stop throws IllegalStateException on a record that was never initialized. That
                // exception is ignored so the rest of the teardown still runs.
                audioRecord.stop();
            }
        } catch (IllegalStateException e) {
        }
        Future future = this.recordingTask;
        if (future != null) {
            future.cancel(true);
        }
        this.recordingTask = null;
        this.executor.shutdownNow();
        File file = this.recordingFile;
        if (file != null) {
            file.delete();
        }
        // Drops every pending post from this handler, so error and level callbacks queued before
        // close are never delivered.
        this.mainHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Computes the RMS of the first count samples, scaled so that full scale is 1. For example,
     * samples all at 16384 give 0.5 each, a mean square of 0.25 and a level of 0.5. The level is
     * posted with the session number. Nothing is posted for an empty chunk or after close.
     */
    public final void publishLevel(short[] samples, int count, int session) {
        if (count > 0) {
            double d = 0.0d;
            for (int index = 0; index < count; index++) {
                double sample = samples[index] / 32768.0d;
                d += sample * sample;
            }
            final float clampFloat = AppUtils.clampFloat((float) Math.sqrt(d / count), 0.0f, 1.0f);
            if (this.closed.get()) {
                return;
            }
            this.mainHandler.post(new LevelUpdateRunnable(session, this, clampFloat, 1));
        }
    }

    // Pairs the recording timestamp with the current playback position so both timelines can be aligned.
    public final TimestampSnapshot readTimestamp(AudioRecord audioRecord) {
        AudioTimestamp audioTimestamp = new AudioTimestamp();
        int status;
        try {
            status = audioRecord.getTimestamp(audioTimestamp, 0);
        } catch (Exception e) {
            return null;
        }
        if (status == 0) {
            PcmAudioPlayer pcmAudioPlayer = this.player;
            ClockReference key = null;
            synchronized (pcmAudioPlayer.lock) {
                // Pairing requires the player to be open, initialized (state 1) and playing (play
                // state 3).
                if (!pcmAudioPlayer.closed.get() && pcmAudioPlayer.track.getState() == 1 && pcmAudioPlayer.track.getPlayState() == 3) {
                    AudioTimestamp audioTimestamp2 = new AudioTimestamp();
                    boolean hasTimestamp = false;
                    try {
                        hasTimestamp = pcmAudioPlayer.track.getTimestamp(audioTimestamp2);
                    } catch (Exception e) {
                    }
                    if (hasTimestamp) {
                        long nanoTime = System.nanoTime() - audioTimestamp2.nanoTime;
                        // The track timestamp must be set and must have been taken at most one
                        // second ago. A stale timestamp, or one from the future, is discarded.
                        if (audioTimestamp2.nanoTime > 0 && 0 <= nanoTime && nanoTime < 1000000001) {
                            key = new ClockReference(pcmAudioPlayer.sampleRate, pcmAudioPlayer.positionTracker.resolvePosition(audioTimestamp2.framePosition * 4, pcmAudioPlayer.playbackPosition) / 4, audioTimestamp2.nanoTime);
                        }
                    }
                }
            }
            if (key != null) {
                return new TimestampSnapshot(audioTimestamp, key);
            }
            return null;
        }
        return null;
    }
}
