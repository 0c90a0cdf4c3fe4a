/*
 * Holds a loaded bitmap and hands it to a handler at a set time. When a load finishes, the bitmap
 * is stored and a message with what = 1 and this target as obj is queued for the given target
 * time. Size requests are answered at once with the fixed override size. Clearing drops the stored
 * bitmap, and the other lifecycle and load callbacks do nothing. The request field is only kept
 * for callers through getRequest and setRequest.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;

public final class ImageTarget implements ImageTargetInterface {
    public Bitmap resource;
    public final int overrideWidth;
    public final int overrideHeight;
    public final Handler handler;
    public ImageRequest request;
    public final int position;
    public final long targetTime;

    public ImageTarget(
        final Handler handler,
        final int position,
        final long targetTime
    ) {
        // Both sides of the override size are always Integer.MIN_VALUE; SizeValidator must accept
        // that pair, otherwise the constructor throws instead of building a target.
        if (SizeValidator.isValid(Integer.MIN_VALUE, Integer.MIN_VALUE)) {
            this.overrideWidth = Integer.MIN_VALUE;
            this.overrideHeight = Integer.MIN_VALUE;
            this.handler = handler;
            this.position = position;
            this.targetTime = targetTime;
        } else {
            throw new IllegalArgumentException(
                "Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given" +
                    " width: " +
                    Integer.MIN_VALUE +
                    " and height: " +
                    Integer.MIN_VALUE
            );
        }
    }

    @Override
    public final void getSize(SizeReadyCallback1 sizeReadyCallback1) {
        // Answers at once with the fixed size, so the callback runs inside this call rather than
        // later.
        sizeReadyCallback1.onSizeReady(this.overrideWidth, this.overrideHeight);
    }

    @Override
    public final void removeCallback(SizeReadyCallback1 sizeReadyCallback1) {}

    @Override
    public final ImageRequest getRequest() {
        return this.request;
    }

    @Override
    public final void setRequest(ImageRequest imageRequest) {
        this.request = imageRequest;
    }

    @Override
    public final void onLoadCleared(Drawable drawable) {
        // Drops the stored bitmap so this target no longer holds a cleared resource.
        this.resource = null;
    }

    @Override
    public final void onLoadFailed(Drawable drawable) {}

    @Override
    public final void onLoadStarted(Drawable drawable) {}

    @Override
    public final void onResourceReady(Object object) {
        // The cast throws ClassCastException if the loaded resource is not a Bitmap.
        this.resource = (Bitmap) object;
        // sendMessageAtTime reads targetTime in the uptime clock base and holds the message until
        // then; the receiver gets this target as obj and can read resource from it.
        this.handler.sendMessageAtTime(
            this.handler.obtainMessage(1, this),
            this.targetTime
        );
    }

    @Override
    public final void onDestroy() {}

    @Override
    public final void onStart() {}

    @Override
    public final void onStop() {}
}
