/*
 * Decodes the first audio track of a URI to 16-bit PCM with MediaExtractor and MediaCodec, then
 * sums it up in blocks of 1024 frames for waveform drawing. decode fills the public fields of one
 * new instance. Format values come from the track, the size comes from the content resolver or the
 * file, and the PCM goes into pcmBuffer and is read as little-endian shorts through pcmShorts.
 * Each block gets a peak, a byte duration and a byte offset. While input is fed, progress is
 * posted through the listener, which is cast to MusicEditorActivity when it is non-null.
 */
package unnamed;

import ai.vocal.remover.splitter.SplitterApp;
import ai.vocal.remover.splitter.ui.activity.MusicEditorActivity;

import android.database.Cursor;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;

public final class AudioWaveformDecoder {
    /**
     * Track duration in microseconds, read from KEY_DURATION.
     */
    public long durationUs;
    /**
     * Short view over pcmBuffer with channels interleaved, rewound to the first sample before
     * decode returns.
     */
    public ShortBuffer pcmShorts;
    /**
     * Size in bytes, from the SIZE column for content URIs or from File.length otherwise.
     */
    public long fileSize;
    public String mimeType;
    /**
     * One entry per block: the square root of the largest channel-averaged absolute sample in that
     * block.
     */
    public int[] peaks;
    public String extension;
    /**
     * Derived from file size and decoded length, not read from the track format.
     */
    public int bitrateKbps;
    public int channelCount;
    public int sampleRate;
    public ByteBuffer pcmBuffer;
    /**
     * Estimated byte offset in the compressed file where each block begins.
     */
    public int[] blockStarts;
    /**
     * Number of decoded frames, meaning samples per channel.
     */
    public int sampleCount;
    public ProcessingCallback listener;
    /**
     * Ceiling of sampleCount / 1024.
     */
    public int blockCount;
    /**
     * Estimated compressed bytes per block; every entry holds the same value.
     */
    public int[] blockDurations;

    /**
     * Throws PendingInstance with code 2 when the content query returns no row or no track has an
     * audio MIME type. IOException from setDataSource or from codec creation propagates to the
     * caller.
     */
    public static AudioWaveformDecoder decode(Uri inputUri,
                                              ProcessingCallback callback) throws IOException, PendingInstance {
        AudioWaveformDecoder decoder = new AudioWaveformDecoder();
        decoder.listener = callback;
        MediaExtractor extractor = new MediaExtractor();
        // MIME type and extension are only read for content URIs. Any other URI is opened by
        // its path, and its size is taken from the file at that path.
        boolean isContentUri = !TextUtils.isEmpty(inputUri.toString())
            && inputUri.toString().startsWith("content://");
        if (isContentUri) {
            SplitterApp splitterApp = SplitterApp.instance;
            Cursor cursor = AppContextProvider.getAppContext()
                .getContentResolver().query(inputUri, null, null, null, null);
            // A null or empty cursor is closed when present, and decoding stops before the
            // extractor is opened.
            if (cursor == null || cursor.getCount() <= 0) {
                if (cursor != null) {
                    cursor.close();
                }
                throw new PendingInstance("No file found " + inputUri.toString(), 2);
            }
            try {
                cursor.moveToFirst();
                int nameColumn = cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME);
                cursor.getString(nameColumn);

                int mimeTypeColumn = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.MIME_TYPE);
                decoder.mimeType = cursor.getString(mimeTypeColumn);

                int fileSizeColumn = cursor.getColumnIndexOrThrow(OpenableColumns.SIZE);
                decoder.fileSize = cursor.getLong(fileSizeColumn);

                // Null when MimeTypeMap has no extension for this MIME type.
                decoder.extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(decoder.mimeType);
            } catch (Exception e) {
                e.printStackTrace();
                throw e;
            } finally {
                cursor.close();
            }
            // Opened through the content resolver only after the cursor has been closed.
            extractor.setDataSource(AppContextProvider.getAppContext(), inputUri, null);
        } else {
            extractor.setDataSource(inputUri.getPath());
            decoder.fileSize = new File(inputUri.getPath()).length();
        }

        int trackCount = extractor.getTrackCount();
        MediaFormat mediaFormat = null;
        int audioTrackIndex;
        // Selects the first track whose MIME type starts with audio/, and mediaFormat keeps that
        // track's format for the reads below.
        for (audioTrackIndex = 0; audioTrackIndex < trackCount; audioTrackIndex++) {
            mediaFormat = extractor.getTrackFormat(audioTrackIndex);
            if (mediaFormat
                .getString(MediaFormat.KEY_MIME).startsWith("audio/")) {
                extractor.selectTrack(audioTrackIndex);
                break;
            }
        }
        // The loop running to trackCount means no audio track matched, so the extractor is
        // released before the throw.
        if (audioTrackIndex == trackCount) {
            extractor.release();
            throw new PendingInstance("No audio track found in " + inputUri.toString(), 2);
        }

        decoder.channelCount = mediaFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
        decoder.sampleRate = mediaFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE);
        decoder.durationUs = mediaFormat.getLong(MediaFormat.KEY_DURATION);

        // Expected frame count is the duration in seconds times the rate, rounded; for example
        // 3,000,000 us at 44100 Hz gives 132300, which is later used as a stop condition.
        int expectedSampleCount = (int) (
            (float) mediaFormat
                .getLong(MediaFormat.KEY_DURATION) / 1000000f * decoder.sampleRate + 0.5f);

        MediaCodec decoderCodec = MediaCodec
            .createDecoderByType(mediaFormat.getString(MediaFormat.KEY_MIME));
        decoderCodec.configure(mediaFormat, null, null, 0);
        decoderCodec.start();

        ByteBuffer[] codecInputBuffers = decoderCodec.getInputBuffers();
        ByteBuffer[] codecOutputBuffers = decoderCodec.getOutputBuffers();
        MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
        // Starts at 1 MiB; the branch below grows it when a decoded chunk no longer fits.
        decoder.pcmBuffer = ByteBuffer.allocate(1048576);
        boolean firstFrame = true;
        byte[] tempBuffer = null;
        boolean sawEOS = false;
        int bytesDecoded = 0;
        // Tracks the length of tempBuffer, so the copy array is replaced only when a larger output
        // chunk arrives.
        int maxBufferSize = 0;
        while (true) {
            // Waits 100 us; a negative index means no input buffer is free this turn, and the loop
            // still drains output.
            int inputBufferIndex = decoderCodec.dequeueInputBuffer(100);
            ByteBuffer inputBuffer;
            int bytesRead;
            if (!sawEOS && inputBufferIndex >= 0) {
                inputBuffer = codecInputBuffers[inputBufferIndex];
                bytesRead = extractor.readSampleData(inputBuffer, 0);
                // A 2-byte first AAC sample is skipped instead of being queued.
                if (firstFrame && mediaFormat
                    .getString(MediaFormat.KEY_MIME).equals(MediaFormat.MIMETYPE_AUDIO_AAC)
                    && bytesRead == 2) {
                    extractor.advance();
                    bytesDecoded += bytesRead;
                } else if (bytesRead < 0) {
                    // End of input is queued once as an empty buffer with the EOS flag, and sawEOS
                    // stops any further input.
                    sawEOS = true;
                    decoderCodec
                        .queueInputBuffer(inputBufferIndex, 0, 0, -1, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                } else {
                    decoderCodec.queueInputBuffer(inputBufferIndex, 0,
                        bytesRead, extractor.getSampleTime(), 0);
                    extractor.advance();
                    bytesDecoded += bytesRead;
                    if (decoder.listener != null) {
                        // Progress is compressed bytes queued divided by file size, roughly 0 to
                        // 1.
                        double progress = (float) bytesDecoded / decoder.fileSize;
                        MusicEditorActivity syncAudioActivity = (MusicEditorActivity) decoder.listener;
                        syncAudioActivity.handler.post(new DecodeProgressRunnable(syncAudioActivity, progress));
                    }
                }
                firstFrame = false;
            }
            // The index variable is reused for the output buffer; negative values are MediaCodec
            // INFO codes.
            inputBufferIndex = decoderCodec.dequeueOutputBuffer(bufferInfo, 100);
            if (inputBufferIndex >= 0 && bufferInfo.size > 0) {
                if (maxBufferSize < bufferInfo.size) {
                    tempBuffer = new byte[bufferInfo.size];
                    maxBufferSize = bufferInfo.size;
                }
                inputBuffer = codecOutputBuffers[inputBufferIndex];
                inputBuffer.get(tempBuffer, 0, bufferInfo.size);
                inputBuffer.clear();
                ByteBuffer newBuffer;
                if (decoder.pcmBuffer.remaining() < bufferInfo.size) {
                    // Grow the PCM buffer from the output/input ratio seen so far, with at least 5 MB headroom.
                    int currentPosition = decoder.pcmBuffer.position();
                    // Example: fileSize 4,000,000, bytesDecoded 400,000, position 1,048,000 gives
                    // 10 x 1,048,000 x 1.2 = 12,576,000. The headroom of 11,528,000 exceeds
                    // 5,242,880 plus the chunk, so that size is kept.
                    int newSize = (int) ((double) decoder.fileSize *1.0 / bytesDecoded * currentPosition * 1.2);
                    if (newSize - currentPosition < 5242880 + bufferInfo.size) {
                        newSize = currentPosition + 5242880 + bufferInfo.size;
                    }
                    newBuffer = null;
                    // Up to 10 allocation attempts. If all of them fail, newBuffer stays null and
                    // the decode loop exits with the PCM gathered so far.
                    for (int attempt = 10; attempt > 0; attempt--) {
                        try {
                            newBuffer = ByteBuffer.allocate(newSize);
                            break;
                        } catch (OutOfMemoryError e) {
                            // retry the allocation
                        }
                    }
                    if (newBuffer == null) {
                        break;
                    }
                    // The limit was never flipped, so the whole old capacity is copied. The new
                    // size exceeds the old capacity, because the old remaining space was smaller
                    // than the chunk, so the copy fits, and restoring the position makes the next
                    // put append after the decoded bytes.
                    decoder.pcmBuffer.rewind();
                    newBuffer.put(decoder.pcmBuffer);
                    decoder.pcmBuffer = newBuffer;
                    newBuffer.position(currentPosition);
                }
                decoder.pcmBuffer.put(tempBuffer, 0, bufferInfo.size);
                // The output is released without rendering, since no surface was configured.
                decoderCodec.releaseOutputBuffer(inputBufferIndex, false);
            } else if (inputBufferIndex >= 0) {
                decoderCodec.releaseOutputBuffer(inputBufferIndex, false);
            } else if (inputBufferIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                // The cached output buffer array must be refreshed, or later indexes would point
                // into stale buffers.
                codecOutputBuffers = decoderCodec.getOutputBuffers();
            }
            // Stops on the EOS flag or once the expected frame count is reached; one frame is
            // channelCount x 2 bytes.
            if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0
                || decoder.pcmBuffer.position() / (decoder.channelCount
                * 2) >= expectedSampleCount) {
                break;
            }
        }
        // This can exceed the expected count by part of the last chunk.
        decoder.sampleCount = decoder.pcmBuffer.position() / (decoder.channelCount * 2);
        decoder.pcmBuffer.rewind();
        // The byte order must be set before asShortBuffer, since the view takes the order in force
        // when it is created.
        decoder.pcmBuffer.order(ByteOrder.LITTLE_ENDIAN);
        decoder.pcmShorts = decoder.pcmBuffer.asShortBuffer();
        // Holds the file's total bits, not a per-sample figure.
        float bitsPerSample = decoder.fileSize * 8;
        // Bitrate is file bits divided by decoded seconds (sampleCount / sampleRate), then by
        // 1000. For example 120,000 bytes, 132300 frames at 44100 Hz gives 960,000 / 3 / 1000 =
        // 320.
        decoder.bitrateKbps = (int) ((float) decoder.sampleRate
            / decoder.sampleCount * bitsPerSample / 1000);
        // Released only after all PCM has been copied out of the codec buffers.
        extractor.release();
        decoderCodec.stop();
        decoderCodec.release();
        int processedSize = 1024;
        // Example: 132300 frames / 1024 = 129, with a remainder of 204, so there are 130 blocks.
        decoder.blockCount = decoder.sampleCount / processedSize;
        if (decoder.sampleCount % processedSize != 0) {
            decoder.blockCount += 1;
        }
        decoder.peaks = new int[decoder.blockCount];
        decoder.blockDurations = new int[decoder.blockCount];
        decoder.blockStarts = new int[decoder.blockCount];
        // Compressed bytes per 1024 frames. At 320 kbps and 44100 Hz this is 1024 / 44100 x 40000,
        // about 928.8, stored as 928; note that bitrateKbps * 1000 / 8 is integer division.
        float durationPerBlock = (float) processedSize / decoder.sampleRate
            * (decoder.bitrateKbps * 1000 / 8);
        for (int i = 0; i < decoder.blockCount; i++) {
            // Each frame's value is the mean of the absolute samples across its channels, and
            // s_max keeps the largest in the block.
            int s_max = -1;
            for (int j = 0; j < processedSize; j++) {
                int s = 0;
                int channel = 0;
                while (channel < decoder.channelCount) {
                    // The final block can run out of samples; missing samples add 0 but still
                    // count in the divisor.
                    if (decoder.pcmShorts.remaining() > 0) {
                        s += Math.abs(decoder.pcmShorts.get());
                    }
                    channel++;
                }
                s /= decoder.channelCount;
                if (s_max < s) {
                    s_max = s;
                }
            }
            // Square root compresses the range; a full-scale 32768 maps to 181.
            decoder.peaks[i] = (int) Math.sqrt(s_max);
            decoder.blockDurations[i] = (int) durationPerBlock;
            // Computed from i rather than accumulated, so rounding does not build up. For example,
            // block 2 at 320 kbps and 44100 Hz starts at 1024 / 44100 x 80000, about 1857.
            decoder.blockStarts[i] = (int) ((float) processedSize / decoder.sampleRate
                * (decoder.bitrateKbps * 1000 / 8 * i));
        }
        // The peak loop consumed the view, so it is rewound so callers read from the first sample.
        decoder.pcmShorts.rewind();
        return decoder;
    }
}
