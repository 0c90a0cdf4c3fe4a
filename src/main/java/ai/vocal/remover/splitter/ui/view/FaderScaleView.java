/*
 * Draws a vertical column of short rounded tick marks for a fader scale, one every tickFraction of
 * the travel from 0 to 1, with the tick at unityFraction in a separate color. The constructor
 * reads both fractions and both colors from styled attributes, falling back to the defaults set
 * just before. The fraction setters clamp their input and request a redraw. Each tick's y comes
 * from ScaleMath.scaledOffset with the view's inner height and top padding.
 */
package ai.vocal.remover.splitter.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import unnamed.AppUtils;
import unnamed.ScaleMath;
import unnamed.TrimViewStyleable;

public final class FaderScaleView extends View {
    public int tickColor;
    public final Paint tickPaint;
    public float tickFraction;
    public float unityFraction;
    public int unityColor;

    public FaderScaleView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.tickPaint = new Paint(1);
        this.unityFraction = 0.6666667f;
        this.tickFraction = 0.33333334f;
        this.tickColor = 738197503;
        this.unityColor = 1509949439;
        TypedArray attributes = context.obtainStyledAttributes(attrs, TrimViewStyleable.FADER_SCALE_VIEW);
        // Routing the XML values through the setters applies the same clamping as runtime calls.
        setUnityFraction(attributes.getFloat(3, this.unityFraction));
        setTickFraction(attributes.getFloat(1, this.tickFraction));
        this.tickColor = attributes.getColor(0, 738197503);
        this.unityColor = attributes.getColor(2, 1509949439);
        attributes.recycle();
    }

    public final float getUnityFraction() {
        return this.unityFraction;
    }

    public final void setUnityFraction(float value) {
        this.unityFraction = AppUtils.clampFloat(value, 0.0f, 1.0f);
        invalidate();
    }

    public final float getTickFraction() {
        return this.tickFraction;
    }

    public final void setTickFraction(float value) {
        // The 0.02 floor caps the onDraw loop at about 51 ticks, since each pass adds tickFraction
        // to the position.
        this.tickFraction = AppUtils.clampFloat(value, 0.02f, 1.0f);
        invalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float height = (getHeight() - getPaddingTop()) - getPaddingBottom();
        if (getWidth() <= 0 || height <= 0.0f) {
            return;
        }
        // Ticks end 11dp left of the horizontal center, are 5dp long and 2dp thick.
        float railRight = (getWidth() / 2.0f) - (11.0f * getResources().getDisplayMetrics().density);
        float tickWidth = 2.0f * getResources().getDisplayMetrics().density;
        float position = 0.0f;
        // The 1.001 bound keeps the tick at 1.0 when float sums land slightly above it, e.g. three
        // steps of 0.33333334.
        while (position <= 1.001f) {
            float fraction = position;
            // A tick gets unityColor only when it lands within 0.001 of unityFraction, so the
            // unity mark shows only when that value is a multiple of tickFraction; with the
            // defaults, the second step, 0.6666667, matches.
            int tickColorToUse = Math.abs(fraction - this.unityFraction) < 0.001f ? this.unityColor : this.tickColor;
            this.tickPaint.setColor(tickColorToUse);
            float tickRight = railRight;
            float tickLeft = tickRight - (5.0f * getResources().getDisplayMetrics().density);
            float y = ScaleMath.scaledOffset(1.0f, fraction, height, getPaddingTop());
            float tickTop = y - (tickWidth / 2.0f);
            canvas.drawRoundRect(tickLeft, tickTop, tickRight, tickTop + tickWidth, tickWidth / 2.0f, tickWidth / 2.0f, this.tickPaint);
            position += this.tickFraction;
        }
    }
}
