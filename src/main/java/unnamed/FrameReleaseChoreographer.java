/*
 * Samples display vsync times on a dedicated handler thread and publishes the latest one in
 * lastFrameTimeNanos. Message 0, sent from the constructor, fetches that thread's Choreographer.
 * Messages 1 and 2 add and remove a subscriber, and the frame callback stays posted only while the
 * count is above zero. Choreographer.getInstance binds to the calling thread's looper, so frame
 * callbacks and the counter are handled on that one thread.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.Choreographer;

import com.google.android.exoplayer2.util.Util;

public final class FrameReleaseChoreographer implements Choreographer.FrameCallback, Handler.Callback {
    public static final FrameReleaseChoreographer INSTANCE = new FrameReleaseChoreographer();
    public final Handler handler;
    public Choreographer choreographer;
    public int subscriberCount;
    public volatile long lastFrameTimeNanos;

    public FrameReleaseChoreographer() {
        // Long.MIN_VALUE + 1 marks that no frame time is known, and it is restored when the last
        // subscriber leaves.
        this.lastFrameTimeNanos = -9223372036854775807L;
        HandlerThread handlerThread = new HandlerThread("ExoPlayer:FrameReleaseChoreographer");
        handlerThread.start();
        Looper looper = handlerThread.getLooper();
        int i = Util.SDK_INT;
        Handler handler = new Handler(looper, this);
        this.handler = handler;
        handler.sendEmptyMessage(0);
    }

    @Override
    public final void doFrame(long frameTimeNanos) {
        this.lastFrameTimeNanos = frameTimeNanos;
        Choreographer choreographer = this.choreographer;
        choreographer.getClass();
        // Reposting with a 500 ms delay samples about twice a second instead of on every frame.
        choreographer.postFrameCallbackDelayed(this, 500L);
    }

    @Override
    public final boolean handleMessage(Message message) {
        Choreographer choreographer;
        int i = message.what;
        if (i == 0) {
            try {
                this.choreographer = Choreographer.getInstance();
                return true;
            } catch (RuntimeException e) {
                BaseRepository.logError("Vsync sampling disabled due to platform error", e);
                return true;
            }
        }
        if (i != 1) {
            if (i != 2) {
                return false;
            }
            choreographer = this.choreographer;
            // If getInstance threw during message 0, choreographer stays null, so subscribe and
            // unsubscribe messages are ignored and the counter never changes.
            if (choreographer != null) {
                int i2 = this.subscriberCount - 1;
                this.subscriberCount = i2;
                if (i2 == 0) {
                    choreographer.removeFrameCallback(this);
                    this.lastFrameTimeNanos = -9223372036854775807L;
                }
            }
            return true;
        }
        choreographer = this.choreographer;
        if (choreographer != null) {
            int i2 = this.subscriberCount + 1;
            this.subscriberCount = i2;
            if (i2 == 1) {
                choreographer.postFrameCallback(this);
            }
        }
        return true;
    }
}
