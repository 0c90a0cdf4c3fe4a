/*
 * Runs live pitch detection: feed copies audio into pooled chunks and queues them without ever
 * blocking, and the constructor starts a daemon worker thread. processChunk keeps one native
 * analyzer stream open across contiguous chunks and scores each returned frame against the events
 * in the tracker. A chunk flagged as discontinuous, or whose timestamp does not follow the
 * previous chunk, closes the stream, and a new one opens at the next hop-aligned position. Frame
 * scores are octave-folded cent deviations from the grid reference, combined per event into an
 * early commit and an end-of-event emit. close stops the pipeline once and waits briefly for the
 * worker.
 */
package unnamed;

import engine.PitchAnalyzer;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import kotlin.ranges.RangesKt;

/**
 * Incremental pitch tracking pipeline.
 *
 * <p>Decouples the audio feed thread (producer) from pitch analysis (consumer) using bounded
 * queues, and scores the analysed frames against the events held in {@link PitchState}.
 */
public final class LivePitchStream implements Closeable {

    // Queue and buffer sizes
    private final int READY_CAPACITY = 4;
    private final int FREE_CAPACITY = 6;
    private final int INITIAL_CHUNK_SIZE = 2048;

    private static final int SAMPLE_RATE = 44100;
    /**
     * Minimum voiced frames before an event can be scored, and also the length of the
     * moving-average ring of frame scores.
     */
    private static final int MIN_SCORE_NOTE_FRAMES = 6;

    // --- Configuration ---
    public final PitchState tracker;
    public final long startOffset; // Earliest sample position at which a stream may start

    // --- Queues ---
    public final ArrayBlockingQueue<AudioChunk> readyQueue;   // Producer -> Consumer
    public final ArrayBlockingQueue<AudioChunk> freeQueue;    // Consumer -> Producer (chunk return)

    // --- State ---
    public final AtomicBoolean running;
    /**
     * Set when feed drops a chunk; the next chunk that is queued carries it as its discontinuity
     * flag, so the consumer resets the stream across the gap.
     */
    public final AtomicBoolean overflow;
    public final AtomicLong droppedCount;
    /**
     * Native analyzer stream handle; 0 means no stream is open, and processChunk creates one
     * lazily.
     */
    public long streamHandle;
    public long expectedPosition; // Expected position of next sample

    // --- Scratch buffer for trimming ---
    public short[] scratch;

    // --- Output buffer ---
    public final float[] pitchOutput;
    public final long hopSize;

    // --- Worker thread ---
    public final Thread worker;
    /**
     * Set by close to whether the worker thread had ended within the 500 ms join.
     */
    public volatile boolean finished;

    // --- Counters and failure state ---
    public boolean disabled;
    public long resetCount;
    /**
     * After five consecutive creation failures disabled is set and processChunk ignores every
     * later chunk; a successful creation clears this count.
     */
    public int failedCreates;

    /**
     * The handle is zeroed after destroy, so a second call does nothing. expectedPosition is only
     * compared while a stream is open.
     */
    public final void releaseStream() {
        if (streamHandle != 0L) {
            PitchAnalyzer.streamDestroy(streamHandle);
            streamHandle = 0L;
        }
        expectedPosition = -1L;
    }

    /**
     * Creates a new live pitch stream.
     *
     * @param tracker state that receives the scored events
     * @param startOffset earliest sample position at which analysis may start
     */
    public LivePitchStream(PitchState tracker, long startOffset) {
        this.tracker = tracker;

        this.startOffset = startOffset;

        // Six chunks circulate, but at most four can wait for processing; feed drops data when the
        // free pool is empty or four chunks already wait.
        this.readyQueue = new ArrayBlockingQueue<AudioChunk>(READY_CAPACITY);
        this.freeQueue = new ArrayBlockingQueue<AudioChunk>(FREE_CAPACITY);
        this.running = new AtomicBoolean(true);
        this.overflow = new AtomicBoolean(false);
        this.droppedCount = new AtomicLong(0);
        this.expectedPosition = -1L;
        this.scratch = new short[INITIAL_CHUNK_SIZE];
        this.pitchOutput = null;

        // Greatest common divisor of the sample rate and 100
        int gcdValue = SAMPLE_RATE;
        int divisor = 100;
        while (divisor != 0) {
            int remainder = gcdValue % divisor;
            gcdValue = divisor;
            divisor = remainder;
        }
        this.hopSize = SAMPLE_RATE / gcdValue;

        // Pre-populate free queue with chunks.
        for (int i = 0; i < FREE_CAPACITY; i++) {
            AudioChunk chunk = new AudioChunk();
            chunk.samples = new short[INITIAL_CHUNK_SIZE];
            freeQueue.offer(chunk);
        }

        // Daemon status keeps the worker from holding the JVM open if close is never called.
        this.worker = new Thread(new DispatchRunnable(21, this), "LivePitch");
        this.worker.setPriority(Thread.NORM_PRIORITY);
        this.worker.setDaemon(true);
        this.worker.start();
    }

    /**
     * Feeds audio samples to the pitch stream.
     * Never blocks - drops data and sets overflow flag if queues are full.
     * Non-contiguous samples are accepted; gap detection happens in the consumer
     * thread where stream lifecycle management has full ownership.
     */
    public final void feed(short[] samples, int count, long position, boolean forceDiscontinuity) {
        // Once close has cleared running, further input is ignored.
        if (!running.get() || count <= 0)
            return;

        AudioChunk chunk = freeQueue.poll(); // Try to get a free chunk
        // An empty free pool means the consumer still holds every chunk; the data is dropped and
        // counted instead of waiting.
        if (chunk == null) {
            overflow.set(true);
            droppedCount.incrementAndGet();
            return;
        }

        // Chunks grow to fit the largest count seen and keep that size when reused.
        if (chunk.samples.length < count) {
            chunk.samples = new short[count];
        }
        System.arraycopy(samples, 0, chunk.samples, 0, count);
        chunk.length = count;
        chunk.timestamp = position;
        // Any earlier drop is folded into this chunk's flag and cleared, so the next queued chunk
        // reports the gap.
        chunk.discontinuity = overflow.getAndSet(false) | forceDiscontinuity;

        if (!readyQueue.offer(chunk)) { // Try to enqueue for processing, return to free pool if full
            overflow.set(true);
            droppedCount.incrementAndGet();
            // The chunk goes back to the pool so it is not lost, and overflow stays set for the
            // next feed.
            freeQueue.offer(chunk);
        }
    }

    /**
     * Processes a single audio chunk through the pitch pipeline.
     */
    public final void processChunk(AudioChunk chunk) {
        if (disabled)
            return;

        boolean needReset = chunk.discontinuity;
        // A gap is detected only while a stream is open; with no stream, the next chunk simply
        // starts a new one.
        if (streamHandle != 0L && chunk.timestamp != expectedPosition)
            needReset = true;

        if (needReset) { // Handle discontinuity (forced, overflow or position gap)
            resetCount++;
            releaseStream();
            tracker.holdFrame();
        }

        int trimOffset = 0; // Leading samples to skip when a new stream starts
        if (streamHandle == 0L) {
            // Start at the later of the chunk and startOffset, rounded up to a multiple of
            // hopSize. Example: timestamp 1000, startOffset 0, hop 441: 1000 % 441 = 118, so the
            // start is 1323 and 323 leading samples are skipped.
            long startPosition = Math.max(chunk.timestamp, startOffset);

            long stepSize = hopSize;
            if (stepSize > 1L) {
                long offset = startPosition % stepSize;
                // For a negative position the remainder is negative, and subtracting it also moves
                // up to the next multiple.
                if (offset != 0L) {
                    startPosition = offset > 0L ? startPosition + (stepSize - offset) : startPosition - offset;
                }
            }

            long skipSamples = startPosition - chunk.timestamp;
            // If the aligned start lies past this chunk (a 256-sample chunk in the example above),
            // nothing is analyzed, but expectedPosition still advances to the chunk end.
            if (skipSamples >= chunk.length) {
                expectedPosition = chunk.timestamp + chunk.length;
                return;
            }

            // skipSamples lies between 0 and chunk.length - 1 here, so the int cast is exact.
            trimOffset = (int) skipSamples;
            streamHandle = PitchAnalyzer.streamCreate(SAMPLE_RATE, startPosition); // Create stream now that we know the snapped start position
            // A failed creation drops the chunk, and failedCreates counts consecutive failures.
            if (streamHandle == 0L) {
                if (++failedCreates >= 5)
                    disabled = true;
                expectedPosition = chunk.timestamp + chunk.length;
                return;
            }

            failedCreates = 0;
        }

        // Drop the skipped leading samples
        int audioLength = chunk.length - trimOffset;
        short[] processSamples;
        // Untrimmed chunks are pushed in place; trimmed ones are copied into the reusable scratch
        // buffer.
        if (trimOffset == 0) {
            processSamples = chunk.samples;
        } else {
            if (scratch.length < audioLength) {
                scratch = new short[audioLength];
            }
            System.arraycopy(chunk.samples, trimOffset, scratch, 0, audioLength);
            processSamples = scratch;
        }

        expectedPosition = chunk.timestamp + chunk.length; // Set position to the end of the raw audio buffer

        // expectedPosition is already set, so a null or short result still keeps the next chunk
        // contiguous.
        float[] results = PitchAnalyzer.streamPush(streamHandle, processSamples, audioLength);
        // results[0] is the first frame index, followed by two values per frame of which only the
        // first, the pitch, is read; fewer than three values hold no complete frame.
        if (results == null || results.length < 3)
            return;

        int firstFrame = (int) results[0];
        int valueOffset = 1;
        while (valueOffset + 1 < results.length) {
            float rawPitch = results[valueOffset];

            if (pitchOutput != null && firstFrame >= 0 && firstFrame < pitchOutput.length)
                pitchOutput[firstFrame] = rawPitch;

            PitchTable grid = tracker.grid;
            ArrayList<PitchEvent> events = tracker.events;

            // A frame index not beyond the last one scored is not scored again; the tracker holds
            // instead.
            if (firstFrame <= tracker.lastBin) {
                tracker.holdFrame();
            } else {
                tracker.lastBin = firstFrame;

                // Every event that ended at or before this frame is closed before the frame is
                // scored.
                while (tracker.eventIndex < events.size()) {
                    PitchEvent active = events.get(tracker.eventIndex);

                    if (active.endBin <= firstFrame) {
                        PitchEvent stableEvent = events.get(tracker.eventIndex);

                        // An event is emitted at its end only if it was not committed early or
                        // marked skipped, and it had at least six voiced frames, a mean score of
                        // at least 0.7 and voiced frames covering at least half its length. For
                        // example, 8 voiced frames in a 12-frame event give a ratio of 0.67.
                        if (!tracker.committed && !tracker.skipEvent) {
                            if (!stableEvent.skipped && tracker.voicedCount >= MIN_SCORE_NOTE_FRAMES) {
                                int noteLength = stableEvent.length;
                                if (noteLength > 0) {
                                    double notePitch = tracker.confidenceSum / tracker.voicedCount;
                                    double noteRatio = (double) tracker.voicedCount / noteLength;
                                    if (!(notePitch < 0.7) && noteRatio >= 0.5) {
                                        tracker.emit(stableEvent, notePitch, noteRatio, false);
                                    }
                                }
                            }
                        }

                        // All per-event accumulators are cleared for the next event.
                        tracker.eventIndex++;
                        tracker.voicedCount = 0;
                        tracker.frameCount = 0;
                        tracker.firstVoicedBin = -1;
                        tracker.confidenceSum = 0;
                        tracker.ringIndex = 0;
                        tracker.ringFill = 0;
                        tracker.ringSum = 0;
                        tracker.skipEvent = false;
                        tracker.committed = false;
                    } else {
                        break;
                    }
                }

                if (tracker.eventIndex < events.size()) {
                    PitchEvent activeEvent = events.get(tracker.eventIndex);
                    int eventStart = activeEvent.startBin;

                    // If tracking begins after the current event has started, that event is only
                    // partly observed and is excluded from scoring.
                    if (tracker.justStarted) {
                        tracker.justStarted = false;
                        if (firstFrame > eventStart)
                            tracker.skipEvent = true;
                    }

                    // Only frames at or after the event start that are voiced in the grid are
                    // counted; a pitch of 0 or less adds to frameCount but not to voicedCount.
                    if (firstFrame >= eventStart && grid.isVoiced(tracker.offset + firstFrame)) {
                        tracker.frameCount++;

                        if (!(rawPitch <= 0.0F)) {
                            if (tracker.voicedCount++ == 0)
                                tracker.firstVoicedBin = firstFrame;

                            int gridIndex = tracker.offset + firstFrame;
                            // Deviation is folded into one octave: 0 cents off maps to 600 and
                            // scores 1, 100 cents off maps to 700 and scores about 0.67, and 300
                            // or more scores 0. An exact octave error (440 against a 220
                            // reference) gives 1800 % 1200 = 600 and scores 1.
                            double centsFromExpected = Math.log((double) rawPitch / grid.reference[gridIndex]) / Math.log(2.0) * 1200.0 + 600.0;

                            // Java's % keeps the sign of the dividend, so negative results are
                            // lifted into 0..1200.
                            double cents = centsFromExpected % 1200.0;
                            if (cents < 0.0) {
                                cents += 1200.0;
                            }

                            double framePitch = RangesKt.coerceIn(1.0 - Math.abs(cents - 600.0) / 300.0, 0.0, 1.0);

                            tracker.confidenceSum += framePitch;

                            // The ring keeps the last six frame scores and a running sum; once it
                            // is full, the oldest score is subtracted before it is overwritten.
                            double[] movingAverage = tracker.ring;
                            if (tracker.ringFill == MIN_SCORE_NOTE_FRAMES) {
                                tracker.ringSum -= movingAverage[tracker.ringIndex];
                            } else {
                                tracker.ringFill++;
                            }
                            movingAverage[tracker.ringIndex] = framePitch;
                            tracker.ringSum += framePitch;
                            tracker.ringIndex = (tracker.ringIndex + 1) % MIN_SCORE_NOTE_FRAMES;

                            // Early commit: when the event id differs from lastEventId, the ring
                            // is full, its average is at least 0.7 and voiced frames make up at
                            // least half of the counted frames, the event is emitted with true and
                            // marked committed, which also suppresses its end-of-event emit.
                            int currentEventId = activeEvent.id;
                            if (currentEventId != tracker.lastEventId && !tracker.committed && !tracker.skipEvent) {
                                if (!activeEvent.skipped && tracker.ringFill >= MIN_SCORE_NOTE_FRAMES && tracker.frameCount > 0) {
                                    double average = tracker.ringSum / tracker.ringFill;
                                    if (!(average < 0.7)) {
                                        double ratio = (double) tracker.voicedCount / tracker.frameCount;
                                        if (ratio >= 0.5) {
                                            tracker.committed = true;
                                            tracker.emit(activeEvent, average, ratio, true);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Each frame uses two result values, and consecutive pairs belong to consecutive
            // frames.
            valueOffset += 2;
            firstFrame++;
        }
    }

    /**
     * Closes the stream and releases resources.
     */
    @Override
    public final void close() {
        try {
            // Only the first call proceeds; running turning false also makes feed ignore input.
            if (!running.compareAndSet(true, false)) {
                return;
            }

            // Waits at most 500 ms and records in finished whether the worker ended.
            worker.join(500L);
            finished = !worker.isAlive();
        } catch (InterruptedException e) {
            // The checked InterruptedException is rethrown unchanged without being declared.
            throw sneakyThrow(e);
        }
    }

    /**
     * The cast to T is unchecked and erased, so the original throwable is thrown as is; the
     * RuntimeException return type only lets callers write throw sneakyThrow(e).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
