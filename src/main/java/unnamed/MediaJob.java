/*
 * Runs five background jobs as coroutine bodies: probing a file's size, duration, MIME type and
 * format name into an AudioMeta; rendering a karaoke source to a cached output file; starting and
 * then polling the Spleeter native engine; and reducing an audio stream to 96 waveform bars.
 * Kotlin's coroutine machinery calls invoke, which uses create to copy the stored arguments into a
 * fresh MediaJob bound to the new continuation, and invokeSuspend on that copy routes by stage to
 * one static method. None of the static methods suspends; each returns its result directly after
 * ResultKt.throwOnFailure rethrows any failure passed in as the resume value.
 */
package unnamed;

import ai.vocal.remover.midi.MidiRenderer;
import ai.vocal.remover.splitter.ui.activity.KaraokeActivity;

import android.content.ContentValues;
import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.antonkarpenko.ffmpegkit.FFmpegKitConfig;
import com.antonkarpenko.ffmpegkit.FFmpegKit;
import com.antonkarpenko.ffmpegkit.FFprobeSession;
import com.antonkarpenko.ffmpegkit.LogRedirectionStrategy;
import com.antonkarpenko.ffmpegkit.MediaInformation;
import com.antonkarpenko.ffmpegkit.MediaInformationSession;
import com.antonkarpenko.ffmpegkit.ReturnCode;

import engine.Spleeter;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.util.Locale;
import java.util.Objects;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.JobKt;

/**
 * One coroutine body for five jobs, chosen by stage. argA, argB and argC hold that job's arguments,
 * and create copies them into a fresh instance for each run.
 */
public final class MediaJob extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Chooses the body: 0 probes, 2 renders, 3 starts the native engine and 4 polls it. Any other
     * value, including the 5 set by the Context and Uri constructor, computes the waveform.
     */
    public final int stage;
    public final Object argA;
    public final Object argB;
    /**
     * Not final because create stores the coroutine scope here for the waveform job, which reads
     * it to detect cancellation.
     */
    public Object argC;

/**
 * Argument order differs from field order; for stage 4, create puts the activity in argC and the
 * Spleeter in argA, and invokeSuspend passes them back in that order.
 */
public MediaJob(Object argC, Object argA, Object argB, Continuation completion, int stage) {
        super(2, completion);
        this.stage = stage;
        this.argC = argC;
        this.argA = argA;
        this.argB = argB;
    }

/**
 * Waveform template: argC stays null until create fills it with the scope, and invoke runs that
 * copy, not this instance.
 */
public MediaJob(Context context, Uri uri, Continuation completion) {
        super(2, completion);
        stage = 5;
        argA = context;
        argB = uri;
    }

    /**
     * Every branch does the same thing: it makes a copy bound to the given continuation and starts
     * it with Unit as the resume value, so each call gets its own state.
     */
    @Override
public final Object invoke(Object scope, Object completion) {
        switch (this.stage) {
            case 0:
                return ((MediaJob) this.create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
            case 2:
                return ((MediaJob) this.create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
            case 3:
                return ((MediaJob) this.create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
            case 4:
                return ((MediaJob) this.create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((MediaJob) this.create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
        }
    }

    /**
     * Casts each field to the type its stage expects and throws ClassCastException on a mismatch;
     * only the default branch keeps the value argument.
     */
    @Override
    public final Continuation create(Object value, Continuation completion) {
        switch (this.stage) {
            case 0:
                return new MediaJob((String) this.argC, (BaseActivity) this.argA, (AudioMeta) this.argB, completion, 0);
            case 2:
                return new MediaJob((KaraokeActivity) this.argC, (File) this.argA, (CacheEntry) this.argB, completion, 2);
            case 3:
                return new MediaJob((Spleeter) this.argC, (File) this.argA, (CacheEntry) this.argB, completion, 3);
            case 4:
                return new MediaJob((KaraokeActivity) this.argC, (Spleeter) this.argA, (CacheEntry) this.argB, completion, 4);
            default:
                MediaJob job = new MediaJob((Context) this.argA, (Uri) this.argB, completion);
                // The waveform body checks this scope's job between decoder steps and stops if it
                // has been cancelled.
                job.argC = value;
                return job;
        }
    }

    @Override
public final Object invokeSuspend(Object result) {
        switch (this.stage) {
            case 0:
                return ProbeAudioMeta((String) this.argC, (BaseActivity) this.argA, (AudioMeta) this.argB, result);
            case 2:
                return RenderKaraokeAudio((KaraokeActivity) this.argC, (File) this.argA, (CacheEntry) this.argB, result);
            case 3:
                return InitSpleeter((Spleeter) this.argC, (File) this.argA, (CacheEntry) this.argB, result);
            case 4:
                return WaitForSpleeter((Spleeter) this.argA, (KaraokeActivity) this.argC, (CacheEntry) this.argB, result);
            default:
                return ComputeWaveform((Context) this.argA, (Uri) this.argB, (CoroutineScope) this.argC, result);
        }
    }

    /**
     * Fills meta in place and returns it. A null meta is allowed: each write is skipped and null
     * is returned. Format name is tried in this order: normalized MIME, path extension, FFmpegKit
     * media information, normalized MIME again, then fixed defaults.
     */
    public static Object ProbeAudioMeta(String path, BaseActivity activity, AudioMeta meta, Object result) {
        ResultKt.throwOnFailure(result);
        // Puts the path into a decoded command template, and parseArguments then splits the
        // command into the argument array that the FFprobeSession runs.
        String probeCommand = String.format(Locale.US, SharedUtils.decodeString(6713622449125565747L), path);
        SharedUtils.decodeString(6713622672463865139L);
        String[] probeArgs = FFmpegKitConfig.parseArguments(probeCommand);
        FFprobeSession probeSession = new FFprobeSession(probeArgs, FFmpegKitConfig.getLogRedirectionStrategy());
        FFmpegKitConfig.ffprobeExecute(probeSession);
        if(!ReturnCode.isSuccess(probeSession.returnCode))
        {
            SharedUtils.decodeString(6713622724003472691L);
        }
        else
        {
            SharedUtils.decodeString(6713622960226673971L);
            // Waits up to 5000 ms for log messages still being delivered before the session's logs
            // are read.
            probeSession.waitForAsynchronousMessagesInTransmit(5000);
            long sessionId = probeSession.sessionId;
            if (FFmpegKitConfig.messagesInTransmit(sessionId) != 0) {
                String.format("getAllLogsAsString was called to return all logs but there are still logs being transmitted for session id %d.", Long.valueOf(sessionId));
            }
            probeSession.getLogsAsString();
        }

        // Reads track 0's format. A missing file or a file with no tracks throws here; the catch
        // prints the error and skips ahead, so the fallbacks below still run.
        android.media.MediaExtractor extractor = new android.media.MediaExtractor();
        try {
            System.currentTimeMillis();
            File file = new File(path);
            extractor.setDataSource(path);
            MediaFormat trackFormat = extractor.getTrackFormat(0);
            Intrinsics.checkNotNullExpressionValue(trackFormat, SharedUtils.decodeString(6713623020356216115L));
            String trackMime = trackFormat.getString(SharedUtils.decodeString(6713623106255562035L));
            long fileSize = file.length();
            // The track's long value is divided by 1000 before it is stored as duration, e.g.
            // 183,000,000 becomes 183,000.
            long durationMs = trackFormat.getLong(SharedUtils.decodeString(6713623119140463923L)) / (long)1000;
            SharedUtils.decodeString(6713623174975038771L);
            System.currentTimeMillis();
            SharedUtils.decodeString(6713623269464319283L);
            if (meta != null) {
                meta.duration = durationMs;
            }

            if (meta != null) {
                meta.size = fileSize;
            }

            // The MIME type is set only when the caller left it empty. Two specific track MIME
            // values are replaced by fixed strings, and any other value is copied unchanged.
            if (TextUtils.isEmpty(meta != null ? meta.mimeType : null)) {
                if (SharedUtils.decodeString(6713623381133468979L).equals(trackMime)) {
                    if (meta != null) {
                        meta.mimeType = SharedUtils.decodeString(6713623424083141939L);
                    }
                } else if (SharedUtils.decodeString(6713623475622749491L).equals(trackMime)) {
                    if (meta != null) {
                        meta.mimeType = SharedUtils.decodeString(6713623544342226227L);
                    }
                } else if (meta != null) {
                    meta.mimeType = trackMime;
                }
            }

            // A normalized MIME found in SUPPORTED_FORMATS becomes the format name; the extension
            // check below runs only if this left the name empty.
            String normalized = MimeTypes.normalize(meta != null ? meta.mimeType : null);
            if (AnalyticsEvents.SUPPORTED_FORMATS.contains(normalized)) {
                if (meta != null) {
                    meta.formatName = normalized;
                }
                SharedUtils.decodeString(6713623582996931891L);
            }

            if (TextUtils.isEmpty(meta != null ? meta.formatName : null)) {
                String extension = MimeTypeMap.getFileExtensionFromUrl(path);
                if (AnalyticsEvents.SUPPORTED_FORMATS.contains(extension)) {
                    if (meta != null) {
                        meta.formatName = extension;
                    }
                    SharedUtils.decodeString(6713623703256016179L);
                }
            }
        } catch (Exception error) {
            // A failure while reading the container is only printed, and fields already set stay
            // set.
            error.printStackTrace();
        } finally {
            // Released on every path, including after an exception.
            extractor.release();
        }

        // Container-level fallback: FFmpegKit's media information as JSON, with a 5000 ms timeout;
        // a null result leaves the format name and duration as they are.
        if (TextUtils.isEmpty(meta != null ? meta.formatName : null)) {
            String[] infoArgs = {"-v", "error", "-hide_banner", "-print_format", "json", "-show_format",
                    "-show_streams", "-show_chapters", "-i", path};
            MediaInformationSession session = new MediaInformationSession(infoArgs, LogRedirectionStrategy.NEVER_PRINT_LOGS);
            FFmpegKitConfig.getMediaInformationExecute(session, 5000);
            MediaInformation json = session.mediaInformation;
            if (json != null) {
                String formatName = json.getString("format_name");
                if (AnalyticsEvents.SUPPORTED_FORMATS.contains(formatName)) {
                    if (meta != null) {
                        meta.formatName = session.mediaInformation.getString("format_name");
                    }
                    SharedUtils.decodeString(6713623806335231283L);
                }

                Long durLong = meta != null ? Long.valueOf(meta.duration) : null;
                long durationSec = 0L;
                // Duration is filled here only when the extractor left it zero or negative.
                if (durLong == null || meta.duration <= 0L) {
                    try {
                        if (meta != null) {
                            String dur = session.mediaInformation.getString("duration");
                            Intrinsics.checkNotNullExpressionValue(dur, SharedUtils.decodeString(6713623930889282867L));
                            // First treats the value as a whole number of seconds. A value like
                            // 12.5 makes parseLong throw, and the catch parses it as a double
                            // instead: 12.5 × 1000 = 12500.
                            meta.duration = Long.parseLong(dur) * 1000;
                        }
                        SharedUtils.decodeString(6713623995313792307L);
                        if (meta != null) {
                            durationSec = meta.duration;
                            new Long(durationSec);
                        }
                    } catch (Exception parseErr) {
                        if (meta != null) {
                            String dur2 = session.mediaInformation.getString("duration");
                            Intrinsics.checkNotNullExpressionValue(dur2, SharedUtils.decodeString(6713624089803072819L));
                            meta.duration = (long) (Double.parseDouble(dur2) * 1000);
                        }
                        SharedUtils.decodeString(6713624171407451443L);
                        if (meta != null) {
                            durationSec = meta.duration;
                            new Long(durationSec);
                        }
                        parseErr.printStackTrace();
                    }
                }
            }
        }

        // Repeats the MIME check outside the try, so it also applies when the extractor step threw
        // before reaching its own check.
        boolean empty = TextUtils.isEmpty(meta != null ? meta.formatName : null);
        if (empty) {
            String mime = MimeTypes.normalize(meta != null ? meta.mimeType : null);
            if (AnalyticsEvents.SUPPORTED_FORMATS.contains(mime)) {
                if (meta != null) {
                    meta.formatName = mime;
                }
                SharedUtils.decodeString(6713624295961503027L);
            }
        }

        // An empty format name, or one equal to a specific decoded value, is replaced along with
        // the MIME type by fixed decoded defaults.
        if (TextUtils.isEmpty(meta != null ? meta.formatName : null) ||
                Intrinsics.areEqual(meta != null ? meta.formatName : null, SharedUtils.decodeString(6713624416220587315L))) {
            if (meta != null) {
                meta.formatName = SharedUtils.decodeString(6713624433400456499L);
            }
            if (meta != null) {
                meta.mimeType = SharedUtils.decodeString(6713624450580325683L);
            }
            SharedUtils.decodeString(6713624506414900531L);
        }

        SharedUtils.decodeString(6713624613789082931L);
        Objects.toString(meta);
        return meta;
    }

    /**
     * Produces the karaoke output file in the cache directory and returns it. Returns null when
     * rendering fails, when no file was written, or when the name's extension is in
     * midiVariantExtensions. The activity's audioMeta must be set, or Kotlin's
     * uninitialized-property exception is thrown.
     */
    public static Object RenderKaraokeAudio(KaraokeActivity activity, File sourceFile, CacheEntry entry, Object result) {
        ResultKt.throwOnFailure(result);

        File out = new File(activity.getCacheDir(), SharedUtils.decodeString(6713669410297980211L) +
                entry.fingerprint +
                SharedUtils.decodeString(6713669457542620467L));
        // Deleting first means the isFile checks below only see a file written by this run.
        out.delete();

        MidiRenderer renderer = MidiRenderer.INSTANCE;

        AudioMeta meta = activity.audioMeta;
        if (meta == null) {
            Intrinsics.throwUninitializedPropertyAccessException(SharedUtils.decodeString(6713669470427522355L));
            throw null;
        }

        String fileName = meta.name;
        if (fileName == null) fileName = "";

        // The extension is the text after the last dot, lowercased with Locale.US so the result
        // does not depend on the device locale: Song.Final.WAV gives wav, and a name with no dot
        // gives an empty string.
        String ext = StringsKt.substringAfterLast(fileName, '.', "");
        Locale loc = Locale.US;
        Intrinsics.checkNotNullExpressionValue(loc, "US");
        ext = ext.toLowerCase(loc);
        Intrinsics.checkNotNullExpressionValue(ext, "toLowerCase(...)");

        // Extensions in midiExtensions are rendered with a sound font by MidiRenderer instead of
        // FFmpegKit.
        if (MidiRenderer.midiExtensions.contains(ext)) {
            String inPath = sourceFile.getAbsolutePath();
            Intrinsics.checkNotNullExpressionValue(inPath, SharedUtils.decodeString(6713669513377195315L));

            Context appCtx = activity.getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(appCtx, SharedUtils.decodeString(6713669612161443123L));

            // A failed sound-font install fails the stage, as the exception does in Kotlin.
            String sf2;
            try {
                // IOException is wrapped as UncheckedIOException because this method declares no
                // checked exceptions.
                sf2 = MidiRenderer.installSoundFont(appCtx);
            } catch (java.io.IOException e) {
                throw new java.io.UncheckedIOException(e);
            }

            String outPath = out.getAbsolutePath();
            Intrinsics.checkNotNullExpressionValue(outPath, SharedUtils.decodeString(6713669719535625523L));

            // Success needs both the renderer's success flag and an existing output file.
            return renderer.render(inPath, sf2, outPath).success && out.isFile() ? out : null;
        }

        AudioMeta current = activity.audioMeta;
        if (current == null) {
            Intrinsics.throwUninitializedPropertyAccessException(SharedUtils.decodeString(6713669818319873331L));
            throw null;
        }

        fileName = current.name;
        if (fileName == null) fileName = "";

        String variantExt = StringsKt.substringAfterLast(fileName, '.', "");
        Intrinsics.checkNotNullExpressionValue(loc, "US");
        variantExt = variantExt.toLowerCase(loc);
        Intrinsics.checkNotNullExpressionValue(variantExt, "toLowerCase(...)");

        // Extensions in this set are neither rendered nor converted, and the job returns null.
        if (MidiRenderer.midiVariantExtensions.contains(variantExt)) {
            return null;
        }

        // The command is built from decoded fragments, with the source path and then the output
        // path each passed through KaraokeActivity.quote.
        String command = SharedUtils.decodeString(6713669861269546291L) +
                KaraokeActivity.quote(sourceFile.getAbsolutePath()) +
                SharedUtils.decodeString(6713669981528630579L) +
                KaraokeActivity.quote(out.getAbsolutePath());

        // Returns the file only if FFmpegKit's return code is success and the output exists.
        return ReturnCode.isSuccess(FFmpegKit.execute(command).returnCode) && out.isFile() ? out : null;
    }

    /**
     * Starts the native engine with the source file path and the cache entry's directory path, and
     * returns the native status boxed as an Integer.
     */
    public static Object InitSpleeter(Spleeter $this$jniInitSplitter, File file, CacheEntry entry, Object result) {
        ResultKt.throwOnFailure(result);
        return Integer.valueOf(((Spleeter)$this$jniInitSplitter).jniInitSplitter(file.getAbsolutePath(),
                entry.directory.getAbsolutePath(), (byte)1));
    }

    /**
     * Polls jniOpenStemDirectory on the entry's directory every 50 ms while it returns -110, for
     * at most 60 seconds, and returns the last status; at the deadline that can still be -110.
     */
    public static Object WaitForSpleeter(Spleeter $this$jniOpenStemDirectory, KaraokeActivity activity, CacheEntry entry, Object result) {
        ResultKt.throwOnFailure(result);
        // elapsedRealtime is monotonic, so a wall-clock change cannot shorten or lengthen the
        // wait.
        long deadline = SystemClock.elapsedRealtime() + (long)60000;
        while (true) {
            int status = $this$jniOpenStemDirectory.jniOpenStemDirectory(entry.directory.getAbsolutePath());
            if (status != -110 || SystemClock.elapsedRealtime() >= deadline) {
                return Integer.valueOf(status);
            }
            try {
                Thread.sleep(50L);
            } catch (InterruptedException e) {
                // An interruption ends the wait by rethrowing the InterruptedException unchanged.
                throw sneakyThrow(e);
            }
        }
    }


    /**
     * Decodes the first audio track of uri into 96 peak levels scaled to 0.05 through 1. Returns
     * null if there is no audio track, no positive duration, the job is cancelled, or any step
     * throws.
     */
    public static Object ComputeWaveform(Context context, Uri uri, CoroutineScope coroutineScope, Object result) {
        ResultKt.throwOnFailure(result);
        android.media.MediaExtractor extractor = null;
        MediaCodec codec = null;
        try {
            extractor = new android.media.MediaExtractor();
            extractor.setDataSource(context, uri, null);
            int trackIndex = -1;
            MediaFormat format = null;
            int trackCount = extractor.getTrackCount();

            // Takes the first track whose MIME starts with audio/, so any non-audio tracks before
            // it are skipped.
            for (int index = 0; index < trackCount; ++index) {
                MediaFormat candidate = extractor.getTrackFormat(index);
                Intrinsics.checkNotNullExpressionValue(candidate, "getTrackFormat(...)");
                String mime = candidate.getString("mime");
                if (mime != null && StringsKt.startsWith(mime, "audio/", false)) {
                    trackIndex = index;
                    format = candidate;
                    break;
                }
            }

            if (trackIndex < 0 || format == null) {
                return null;
            } else {
                extractor.selectTrack(trackIndex);
                // A positive duration is required because each decoded buffer is placed by
                // dividing its timestamp by it.
                long durationUs = format.containsKey("durationUs") ? format.getLong("durationUs") : 0L;
                if (durationUs <= 0L) {
                    return null;
                } else {
                    String decoderMime = format.getString("mime");
                    Intrinsics.checkNotNull(decoderMime);
                    // Configured with no surface and no crypto, so the decoder hands back byte
                    // buffers that the loop reads below.
                    codec = MediaCodec.createDecoderByType(decoderMime);
                    codec.configure(format, null, null, 0);
                    codec.start();
                    // One bucket per bar, each keeping the loudest sample seen in its time slice.
                    float[] peaks = new float[96];
                    MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
                    // Starts at 1, so the final division never divides by zero and all-silent
                    // audio comes out as zeros that are raised to 0.05.
                    float maxPeak = 1.0F;
                    boolean inputEnded = false;
                    boolean outputEnded = false;

                    while (!outputEnded) {
                        // Cancelled before the end of the stream: no waveform.
                        if (!JobKt.isActive(coroutineScope.getCoroutineContext())) {
                            return null;
                        }

                        if (!inputEnded) {
                            // Timeouts are in microseconds, so each dequeue waits at most 5 ms; a
                            // negative index means no buffer is free yet, and the next pass tries
                            // again.
                            int inputIndex = codec.dequeueInputBuffer(5000L);
                            if (inputIndex >= 0) {
                                ByteBuffer inputBuffer = codec.getInputBuffer(inputIndex);
                                int sampleSize = -1;
                                if (inputBuffer != null) {
                                    sampleSize = extractor.readSampleData(inputBuffer, 0);
                                }

                                // A negative size means the extractor has no more samples; an
                                // empty buffer with flag 4, the end-of-stream flag, tells the
                                // decoder to flush.
                                if (sampleSize < 0) {
                                    codec.queueInputBuffer(inputIndex, 0, 0, 0L, 4);
                                    inputEnded = true;
                                } else {
                                    long sampleTimeUs = extractor.getSampleTime();
                                    codec.queueInputBuffer(inputIndex, 0, sampleSize, sampleTimeUs, 0);
                                    // Moves to the next sample only after the current one is
                                    // queued.
                                    extractor.advance();
                                }
                            }
                        }

                        // Negative results such as format changes or try-again are skipped; only
                        // real buffer indexes are read and released.
                        int outputIndex = codec.dequeueOutputBuffer(info, 5000L);
                        if (outputIndex >= 0) {
                            ByteBuffer outputBuffer = codec.getOutputBuffer(outputIndex);
                            if (outputBuffer != null && info.size > 0) {
                                // Bar index comes from the timestamp: at 30,000,000 µs of a
                                // 120,000,000 µs track the ratio is 0.25, giving bar 24. Clamping
                                // keeps a timestamp at or past the end in bar 95.
                                double posRatio = (double)info.presentationTimeUs / (double)durationUs;
                                int bar = (int)(posRatio * (double)96);
                                bar = AppUtils.clampInt(bar, 0, 95);
                                // Samples are read as 16-bit little-endian values, and only every
                                // 8th is checked to cut work; interleaved channels are sampled
                                // together.
                                ShortBuffer shorts = outputBuffer.order(ByteOrder.LITTLE_ENDIAN).asShortBuffer();
                                int stride = 8;
                                float framePeak = 0.0F;

                                for(int sampleIndex = 0, limit = shorts.limit(); sampleIndex < limit; sampleIndex += stride) {
                                    // abs runs on the int widened from the short, so -32768 gives
                                    // 32768 instead of overflowing.
                                    int sampleVal = Math.abs(shorts.get(sampleIndex));
                                    if ((float)sampleVal > framePeak) {
                                        framePeak = (float)sampleVal;
                                    }
                                }

                                // Each bar keeps the loudest buffer that lands in it, and maxPeak
                                // keeps the loudest overall.
                                if (framePeak > peaks[bar]) {
                                    peaks[bar] = framePeak;
                                }

                                if (framePeak > maxPeak) {
                                    maxPeak = framePeak;
                                }
                            }

                            // Every real index is released, empty ones too, so the decoder does
                            // not run out of output buffers.
                            codec.releaseOutputBuffer(outputIndex, false);
                            // Flag 4 marks end of stream and is the only way the loop ends without
                            // a return.
                            if ((info.flags & 4) != 0) {
                                outputEnded = true;
                            }
                        }
                    }

                    for(int i = 0; i < 96; ++i) {
                        // Scales by the loudest peak and clamps: 8000 against a 32000 maximum
                        // gives 0.25, and a silent bar gives 0.05 so it still shows.
                        peaks[i] = AppUtils.clampFloat(peaks[i] / maxPeak, 0.05F, 1.0F);
                    }

                    return peaks;
                }
            }
        } catch (Exception error) {
            return null;
        } finally {
            // stop and release each have their own try, so a failure in stop still lets release
            // run; this also runs after the cancellation return.
            if (codec != null) {
                try {
                    codec.stop();
                } catch (Exception ignored) {
                }
                try {
                    codec.release();
                } catch (Exception ignored) {
                }
            }

            if (extractor != null) {
                try {
                    extractor.release();
                } catch (Exception ignored) {
                }
            }

        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast has no effect at runtime, so the original exception is thrown
        // unchanged; the return type only lets callers write throw before the call.
        throw (T) thrown;
    }
}
