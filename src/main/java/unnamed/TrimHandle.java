package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.Vector;

/**
 * One of the two drag handles of a trim bar (AudioTrimView, TrimView): its bitmap, its x position
 * in the view, and where along the track it stands as a fraction (0 at the start, 1 at the end).
 * The views set trackWidth when they are laid out and move the handles with setPosition.
 */
public final class TrimHandle {
    /** 0 for the start (left) handle, 1 for the end (right) handle. */
    public final int index;
    public final Bitmap bitmap;
    /** Width of the bitmap in px. */
    public final int width;
    /** Left edge of the handle in px. */
    public float position;
    /** Width in px over which the handles move; 0 until the view is laid out. */
    public float trackWidth;
    /** The x where the track begins (TrimView insets it by its edge padding); 0 by default. */
    public float trackStart;
    /**
     * The handle's place on the track: the left edge of the start handle, the right edge of the
     * end handle, over trackWidth, held in [0, 1].
     */
    public float fraction;
    /** The x of the touch that last moved the handle. */
    public float touchOffset;

    public TrimHandle(int index, Bitmap bitmap) {
        this.index = index;
        this.bitmap = bitmap;
        this.width = bitmap.getWidth();
    }

    /** The start and end handles, each a bar as high as the given size. */
    public static Vector<TrimHandle> createHandles(Resources resources, int height) {
        Vector<TrimHandle> handles = new Vector<>(2);
        int barWidth = Math.max(1, height / 3);
        for (int i = 0; i < 2; i++) {
            handles.add(new TrimHandle(i, createBar(barWidth, Math.max(1, height))));
        }
        return handles;
    }

    /** A plain rounded bar in a light colour (the handle art is not in the project). */
    private static Bitmap createBar(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.parseColor("#FFE0E0E0"));
        float radius = width / 3f;
        new Canvas(bitmap).drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
        return bitmap;
    }

    public void setPosition(float position) {
        this.position = position;
        if (trackWidth > 0) {
            float edge = index == 0 ? position : position + width;
            fraction = Math.max(0f, Math.min(1f, (edge - trackStart) / trackWidth));
        }
    }

    /** Sets the track the handle moves over and places the handle on it again. */
    public void setTrack(float start, float width) {
        trackStart = start;
        trackWidth = width;
        setPosition(position);
    }

    /** Whether x falls on the handle. */
    public boolean containsX(float x) {
        return x >= position && x <= position + width;
    }
}
