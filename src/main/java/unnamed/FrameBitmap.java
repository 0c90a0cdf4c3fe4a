package unnamed;

import android.graphics.Bitmap;

/** One thumbnail of a TrimView's strip and the time (ms) it was taken at. */
public final class FrameBitmap {
    public final long time;
    public final Bitmap bitmap;

    public FrameBitmap(long time, Bitmap bitmap) {
        this.time = time;
        this.bitmap = bitmap;
    }
}
