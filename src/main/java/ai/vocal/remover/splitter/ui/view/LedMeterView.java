/*
 * Draws a segmented LED level meter. setLevel stores a clamped target level and raises the held
 * peak. Each onDraw advances a frame clock, lets the shown level fall toward the target and lets
 * the peak decay once its hold ends. It then paints segmentCount rounded segments colored by their
 * position along the meter, with the peak segment in its own color. onDraw keeps requesting frames
 * while either level is above zero, so the meter keeps animating down after input stops.
 */
package ai.vocal.remover.splitter.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import unnamed.AppUtils;

public final class LedMeterView extends View {
    public final float cornerRadius;
    public final int highColor;
    public float level;
    public final int lowColor;
    public final int midColor;
    public final int offColor;
    public final int peakColor;
    /**
     * Uptime in milliseconds before which the peak marker does not decay.
     */
    public long peakHoldUntil;
    public float peakLevel;
    /**
     * Zero means no frame has been drawn yet, so the first frame uses a time step of 0.
     */
    public long lastFrameTime;
    /**
     * The level actually lit on screen; it jumps up to targetLevel but falls back gradually.
     */
    public float fallingLevel;
    public float targetLevel;
    public final float segmentGap;
    public final Paint segmentPaint;
    public int segmentCount;

    public LedMeterView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.segmentPaint = new Paint(1);
        this.lowColor = context.getColor(2131099805);
        this.midColor = context.getColor(2131099820);
        this.highColor = context.getColor(2131099815);
        this.offColor = context.getColor(2131099808);
        this.peakColor = context.getColor(2131100804);
        this.segmentGap = 2.0f * getResources().getDisplayMetrics().density;
        this.cornerRadius = 1.5f * getResources().getDisplayMetrics().density;
        this.segmentCount = 22;
    }

    public final float getLevel() {
        return this.level;
    }

    /**
     * level and targetLevel get the same clamped value; the shown level catches up in onDraw. A
     * value equal to or above the current peak resets the 900ms hold.
     */
    public final void setLevel(float value) {
        float clamped = AppUtils.clampFloat(value, 0.0f, 1.0f);
        this.level = clamped;
        this.targetLevel = clamped;
        if (clamped >= this.peakLevel) {
            this.peakLevel = clamped;
            this.peakHoldUntil = SystemClock.uptimeMillis() + 900;
        }
        postInvalidateOnAnimation();
    }

    public final int getSegmentCount() {
        return this.segmentCount;
    }

    public final void setSegmentCount(int value) {
        // Values below 4 become 4, so the segment width and position divisions always have a
        // nonzero divisor.
        this.segmentCount = value < 4 ? 4 : value;
        invalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = ((getWidth() - getPaddingLeft()) - getPaddingRight()) / 1;
        int height = (getHeight() - getPaddingTop()) - getPaddingBottom();
        if (width <= 0 || height <= 0) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        // The step is limited to 0..100ms, so after a long gap, such as 2 seconds without frames,
        // the level falls at most 0.16 in one frame.
        long dtMs = this.lastFrameTime == 0 ? 0L : AppUtils.clampLong(now - this.lastFrameTime, 0L, 100L);
        this.lastFrameTime = now;
        float dtSeconds = dtMs / 1000.0f;
        // The lit level falls at 1.6 per second, the peak marker at 0.5 per second once its hold ends
        float grossFalling = this.fallingLevel - (1.6f * dtSeconds);
        // Example: a falling level of 0.8, a target of 0.3 and a 0.1s step give 0.64. The level
        // never drops below the target, and a higher target is taken at once.
        this.fallingLevel = this.targetLevel >= this.fallingLevel ? this.targetLevel : grossFalling < this.targetLevel ? this.targetLevel : grossFalling;
        if (now >= this.peakHoldUntil) {
            float grossPeak = this.peakLevel - (dtSeconds * 0.5f);
            // The peak never drops below the lit level, and it snaps to 0 under 0.001 so the
            // redraw loop can end.
            this.peakLevel = grossPeak < this.fallingLevel ? this.fallingLevel : grossPeak;
            if (this.peakLevel <= 0.001f) {
                this.peakLevel = 0.0f;
            }
        }
        int n = this.segmentCount;
        // Segment width is the width left after n − 1 gaps, divided by n. Example: width 200, n 22
        // and gap 4 give (200 − 84) / 22 ≈ 5.27.
        float segW = ((width - ((n - 1) * this.segmentGap)) / 1) / n;
        if (segW <= 0.0f) {
            return;
        }
        int peakIndex = -1;
        if (this.peakLevel > 0.0f) {
            // Example: a peak of 1.0 with 22 segments gives index 22, which is limited to 21, the
            // last segment.
            peakIndex = AppUtils.clampInt((int) (this.peakLevel * this.segmentCount), 0, (this.segmentCount - 1) / 1);
        }
        int nextIndex = 0;
        int remaining = this.segmentCount;
        while (remaining > 0) {
            int sampleIndex = nextIndex;
            nextIndex++;
            // position runs from 0 at the first segment to 1 at the last and picks the color band:
            // low below 0.6, mid below 0.85, high otherwise. sampleLevel is the segment's center;
            // the segment is lit when that center is at or under the falling level.
            float position = sampleIndex / (this.segmentCount - 1.0f);
            float sampleLevel = (nextIndex - 0.5f) / this.segmentCount;
            boolean lit = sampleLevel <= this.fallingLevel;
            int segColor = (sampleIndex != peakIndex || this.peakLevel <= 0.0f) ? !lit ? this.offColor : position < 0.6f ? this.lowColor : position < 0.85f ? this.midColor : this.highColor : this.peakColor;
            this.segmentPaint.setColor(segColor);
            float left = getPaddingLeft() + (sampleIndex * (segW + this.segmentGap));
            float right = left + segW;
            canvas.drawRoundRect(left, getPaddingTop(), right, getPaddingTop() + height, this.cornerRadius, this.cornerRadius, this.segmentPaint);
            remaining--;
        }
        // Frames keep coming while anything is still lit or held, and stop once both levels reach
        // zero.
        if (this.fallingLevel > 0.0f || this.peakLevel > 0.0f) {
            postInvalidateOnAnimation();
        }
    }
}
