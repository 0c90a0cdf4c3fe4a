/*
 * Bitmap callback that discards every bitmap; its int argument goes to Logger2.
 */
package unnamed;

import android.graphics.Bitmap;

public final class NoOpBitmapTarget extends Logger2 {
    @Override
    public final void onBitmap(Bitmap bitmap) {
    }

    public NoOpBitmapTarget(int n) {
        super(n);
    }
}
