/*
 * Decodes a GIF held in a ByteBuffer into an animated drawable resource. handles accepts a source
 * only when animation is not disabled and the header parsers report a GIF. decode borrows a parser
 * state from bufferPool under its lock, binds it to the buffer, runs decodeGif and returns the
 * state to the pool afterwards. decodeGif parses the header, picks a bitmap config and sample
 * size, decodes the first frame and wraps it with the decoder in a Glide-backed GifDrawable.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.ImageHeaderParser;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Decodes GIF data held in a {@link ByteBuffer} into an animated drawable resource.
 */
public final class BufferGifDecoder implements ResourceDecoder {
  private static final String TAG = "BufferGifDecoder";
  public final Context applicationContext;
  public final ArrayList parsers;
  public final PrefsSerializer parserPool;
  public final JsonObjectNode bufferPool;
  public final ProductQueryResult frameFactory;

  public BufferGifDecoder(Context context, ArrayList parsers,
      BitmapPool bitmapPool, ArrayPool arrayPool) {
    this.applicationContext = context.getApplicationContext();
    this.parsers = parsers;
    this.parserPool = defaultParserPool;
    this.frameFactory = new ProductQueryResult(bitmapPool, 13, arrayPool);
    this.bufferPool = defaultBufferPool;
  }

  @Override
  public final boolean handles(Object source, DecodeOptions options)
      throws IOException {
    // The cast throws ClassCastException for any source that is not a ByteBuffer, and decode makes
    // the same assumption.
    ByteBuffer buffer = (ByteBuffer) source;
    return !(Boolean) options.get(BitmapDrawableDecoder.disableAnimation)
        && ImageTypeParser.getType(parsers, buffer) == ImageHeaderParser.ImageType.GIF;
  }

  @Override
  public final DecodeResult decode(
      Object source, int width, int height, DecodeOptions options) {
    ByteBuffer buffer = (ByteBuffer) source;

    // Take a parser from the pool (or create one) and reset it to read this buffer.
    ParserState parser;
    synchronized (bufferPool) {
      // A reused state still carries the previous decode's data, so the following lines clear the
      // block, replace the header and reset the block size before binding the new buffer.
      ParserState pooled = (ParserState) ((ArrayDeque) bufferPool.queue).poll();
      parser = pooled == null ? new ParserState() : pooled;
      parser.rawData = null;
      Arrays.fill(parser.block, (byte) 0);
      parser.header = new GifHeader();
      parser.blockSize = 0;
      // A read-only view shares the bytes but has its own position and byte order, so rewinding it
      // leaves the caller's buffer untouched; GIF stores multi-byte fields little-endian.
      parser.rawData = buffer.asReadOnlyBuffer();
      ((Buffer) parser.rawData).position(0);
      parser.rawData.order(ByteOrder.LITTLE_ENDIAN);
    }
    try {
      return decodeGif(buffer, width, height, parser, options);
    } finally {
      // This runs even when decoding throws or returns null, so the state always goes back to the
      // pool.
      bufferPool.release(parser);
    }
  }

  public final GifDrawableResource decodeGif(
      ByteBuffer byteBuffer, int width, int height, ParserState parser, DecodeOptions options) {
    int timePrecision = LogTime.precision;
    SystemClock.elapsedRealtimeNanos();
    try {
      final GifHeader header = parser.parseHeader();
      if (header.frameCount <= 0 || header.status != 0) {
        return null;
      }
      final Bitmap.Config config = options.get(BitmapDrawableDecoder.decodeFormat)
          == BitmapDecodeFormat.PREFER_RGB_565 ? Bitmap.Config.RGB_565 : Bitmap.Config.ARGB_8888;

      // Largest power of two not above the downscale ratio, at least 1.
      final int sampleRatio = Math.min(header.height / height, header.width / width);
      // Example: a 400x300 GIF requested at 100x100 gives min(3, 4) = 3, and highestOneBit(3) = 2.
      // A request larger than the GIF gives a ratio of 0, which falls back to 1.
      final int sampleSize =
          Math.max(1, sampleRatio == 0 ? 0 : Integer.highestOneBit(sampleRatio));
      final GifDecoder decoder =
          new GifDecoder(frameFactory, header, byteBuffer, sampleSize);
      decoder.setDefaultBitmapConfig(config);
      // Advance to the first frame.
      decoder.framePointer = (decoder.framePointer + 1) % decoder.header.frameCount;
      final Bitmap firstFrame = decoder.getNextFrame();
      if (firstFrame == null) {
        return null;
      }

      final Glide glide = Glide.get(applicationContext);
      return new GifDrawableResource(
          new GifDrawable(
              new FrameLoader(1,
                  new FrameSource(glide, decoder, width, height, firstFrame))), 0);
    } finally {
      if (Log.isLoggable(TAG, Log.VERBOSE)) {
        SystemClock.elapsedRealtimeNanos();
      }
    }
  }

  public static final PrefsSerializer defaultParserPool = new PrefsSerializer(24);
  public static final JsonObjectNode defaultBufferPool = new JsonObjectNode(8);
}
