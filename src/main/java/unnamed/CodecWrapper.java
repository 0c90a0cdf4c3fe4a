/*
 * Wraps a codec behind MediaCodec-style buffer indices. An input index is dequeued, its buffer
 * filled, then queued plainly or with CryptoInfo. An output index is dequeued with its BufferInfo,
 * read, and then released with or without rendering. Callbacks, output surface and parameters can
 * be changed along the way.
 */
package unnamed;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.Surface;

import com.google.android.exoplayer2.decoder.CryptoInfo;
import com.google.android.exoplayer2.mediacodec.MediaCodecAdapter;

import java.nio.ByteBuffer;

public interface CodecWrapper {
    int dequeueInputIndex();

    int dequeueOutputIndex(MediaCodec.BufferInfo bufferInfo);

    ByteBuffer getInputBuffer(int index);

    MediaFormat getOutputFormat();

    ByteBuffer getOutputBuffer(int index);

    void flush();

    void queueInputBuffer(int index, int offset, long presentationTimeUs, int flags);

    void queueSecureInputBuffer(int index, CryptoInfo cryptoInfo, long presentationTimeUs);

    void release();

    void releaseBuffer(int index);

    void releaseOutputBuffer(int index, boolean render);

    void setCallback(MediaCodecAdapter.OnFrameRenderedListener frameCallback, Handler handler);

    void setOutputSurface(Surface surface);

    void setParameters(Bundle bundle);

    void setPresentationTime(int index, long timeNs);
}
