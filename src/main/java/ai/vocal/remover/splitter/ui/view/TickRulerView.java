/*
 * A horizontal ruler for choosing an integer between minValue and maxValue by dragging or tapping,
 * with ticks 16dp apart and a fixed coloured marker at the centre. dragStartValue holds the
 * fractional position the ruler is scrolled to and drives drawing, while value holds the rounded,
 * clamped result. updateValue clamps value and notifies onValueChange, and applyValue and the
 * range setters bring dragStartValue back in line with value. limit can cap the value below
 * maxValue, and ticks past it are drawn fainter. onReleased runs at the end of each up or cancel.
 */
package ai.vocal.remover.splitter.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.math.MathKt;
import unnamed.ValueChangeListener;
import unnamed.ScaleMath;
import unnamed.CallableTask;
import unnamed.AppUtils;

public final class TickRulerView extends View {

    /**
     * The limit and range setters keep value within minValue..max(minValue, min(maxValue, limit))
     * through updateValue.
     */
    public int    value        = 0;
    public int    minValue     = 0;
    public int    maxValue     = 20;
    public int    limit        = Integer.MAX_VALUE;
    /**
     * Fractional scroll position in tick units. It differs from value only while a drag is in
     * progress.
     */
    public float  dragStartValue = 0;

    public float  downX     = 0f;
    /**
     * Snapshot of dragStartValue at ACTION_DOWN, so each move is measured from where the gesture
     * began.
     */
    public float  valueAtDown  = 0f;
    public boolean dragging    = false;
    public final int   touchSlop;

    public final float density;

    public final Paint paint;

    public final int color;

    @Nullable public ValueChangeListener onValueChange;
    @Nullable
    public CallableTask onReleased;

    public TickRulerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        density = getResources().getDisplayMetrics().density;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeCap(Paint.Cap.ROUND);
        color = context.getColor(2131099673);
    }

    public int getLimit() {
        return limit;
    }

    public int getMaxValue() {
        return maxValue;
    }

    public int getMinValue() {
        return minValue;
    }

    public ValueChangeListener getOnValueChange() {
        return onValueChange;
    }

    public CallableTask getOnReleased() {
        return onReleased;
    }

    public int getValue() {
        return value;
    }

    @Override
    public void onDraw(@NonNull Canvas canvas) {

        final float leftPadding = getPaddingLeft();
        final float rightPadding = getWidth() - getPaddingRight();
        // Half the content width: the distance from the centre marker to either edge. It is used
        // both to place the centre and as the fade distance.
        final float slotPadding = (rightPadding - leftPadding) / 2f;

        if (slotPadding <= 0) {
            return;
        }

        final float tickSpacing = 16f * density; // 16dp
        final float canvasWidth = rightPadding;
        final float centerX = leftPadding + slotPadding;
        final float centerY = (float) getHeight() / 2f;
        final float tickH = 13f * density; // высота тика 13dp

        paint.setStrokeWidth(1.5f * density);

        for (int tickValue = minValue; tickValue <= maxValue; tickValue++) {
            // Ticks whose x lands more than one spacing outside the content area are skipped.
            float x = ScaleMath.scaledOffset(tickValue, dragStartValue, tickSpacing, centerX);

            if (x < leftPadding - tickSpacing || x > canvasWidth + tickSpacing) {
                continue;
            }

            // 0 — у центра, 1 — на самом краю
            float distanceToUse = Math.abs(x - centerX);
            // Alpha is (1 - 0.78·t²)·factor·255, with factor 0.34 for ticks at or below limit and
            // 0.1 above it. A tick at the centre gets about 87 and one at the edge about 19. A
            // tick above the limit at the centre gets 26.
            final float t = AppUtils.clampFloat(distanceToUse / slotPadding, 0f, 1f);

            float factor = tickValue > limit ? 0.1f : 0.34f;
            final int a = MathKt.roundToInt((1f - 0.78f * t * t) * factor * 255f);
            paint.setColor(Color.argb(a, 255, 255, 255));
            canvas.drawLine(x, centerY - tickH, x, centerY + tickH, paint);
        }

        // Drawn after the ticks so the marker sits on top of them, spanning 48dp in total height.
        float halfLine = 24f * density;
        paint.setColor(color);
        paint.setStrokeWidth(2.5f * density);

        canvas.drawLine(centerX, centerY - halfLine, centerX, centerY + halfLine, paint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Defaults to 200dp by 64dp. resolveSize applies EXACTLY and AT_MOST measure specs.
        final int defW = (int)(200f * density);
        final int defH = (int)(64f  * density);
        setMeasuredDimension(
                View.resolveSize(defW, widthMeasureSpec),
                View.resolveSize(defH, heightMeasureSpec)
        );
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        // A disabled ruler ignores touches completely and does not consume them.
        if (!isEnabled()) {
            return false;
        }

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                ViewParent parent = getParent();
                if (parent != null) {
                    // Blocks parent interception from the first touch, so a scrolling container
                    // cannot take over a horizontal drag.
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                downX = event.getX();
                valueAtDown = dragStartValue;
                dragging = false;
                return true;
            }

            case MotionEvent.ACTION_MOVE:
                // Movement within the slop before a drag starts is ignored, so small jitter still
                // counts as a tap. Once the slop is passed, dragging stays true for the rest of
                // the gesture.
                if (!dragging && Math.abs(event.getX() - downX) < touchSlop) {
                    return true;
                }
                dragging = true;
                // Dragging right lowers the value. At density 2, moving 48px right is 1.5 ticks,
                // so starting from 10 the position becomes 8.5 and rounds to 9. The position is
                // clamped to the effective range, and each change of integer value triggers a
                // haptic tick.
                float deltaTicks = (event.getX() - downX) / (16f * density);
                float newExact = valueAtDown - deltaTicks;
                newExact = AppUtils.clampFloat(newExact, minValue, Math.max(minValue, Math.min(maxValue, limit)));
                dragStartValue = newExact;
                int newInt = MathKt.roundToInt(newExact);
                if (updateValue(newInt, true)) {
                    performHapticFeedback(android.view.HapticFeedbackConstants.CLOCK_TICK);
                }
                invalidate();
                return true;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                ViewParent parent = getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(false);
                }
                // A tap turns its offset from the centre into ticks. For example, at density 2 a
                // tap 64px right of centre with dragStartValue 5 gives 5 + 2 = 7, after which the
                // ruler snaps to the stored value.
                if (!dragging && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    float touchX = event.getX();
                    float width = getWidth() - getPaddingLeft() - getPaddingRight();
                    float slotPadding = width / 2f;
                    if (slotPadding > 0) {
                        float tapOffsetPx = touchX - (getPaddingLeft() + slotPadding);
                        int tapValue = MathKt.roundToInt(dragStartValue + tapOffsetPx / (16f * density));
                        boolean changed = updateValue(tapValue, true);
                        dragStartValue = value;
                        invalidate();
                        if (changed) {
                            performHapticFeedback(android.view.HapticFeedbackConstants.CLOCK_TICK);
                        }
                    }
                    super.performClick();
                }
                // Runs for both up and cancel, whether the gesture was a tap or a drag. Setting
                // dragStartValue to value snaps the ruler onto the integer tick.
                dragging = false;   // ← ВАЖНО: обнулить систематически
                dragStartValue = value;
                invalidate();
                if (onReleased != null) {
                    onReleased.run();
                }
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Returns true so an accessibility or programmatic click is always reported as handled.
     */
    @Override public boolean performClick() { super.performClick(); return true; }

    /**
     * Each range setter re-clamps the current value through applyValue. For example, with value
     * 15, setLimit(10) sets value to 10 and calls the listener with (10, false).
     */
    public void setLimit(int limit) {
        this.limit = limit;
        applyValue(this, value);
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        applyValue(this, value);
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
        applyValue(this, value);
    }

    public void setOnReleased(CallableTask onReleased) {
        this.onReleased = onReleased;
    }

    public void setOnValueChange(ValueChangeListener onValueChange) {
        this.onValueChange = onValueChange;
    }

    /**
     * The change is reported as not coming from the user, and dragStartValue is moved onto the
     * result so the drawing matches it.
     */
    public static void applyValue(TickRulerView view, int newValue) {
        view.updateValue(newValue, false);
        view.dragStartValue = view.value;
        view.invalidate();
    }

    /** Clamp, store, notify listener. Returns true if value changed. */
    public boolean updateValue(int newValue, boolean fromUserDrag) {
        // The effective maximum never falls below minValue, so a limit or maxValue under minValue
        // pins the value at minValue. When the clamped result equals the current value, the method
        // returns false and the listener is not called.
        int newEffectiveMax  = Math.max(minValue, Math.min(maxValue, limit));
        int clamped = Math.max(minValue, Math.min(newEffectiveMax, newValue));
        if (clamped == value) return false;
        value = clamped;
        if (onValueChange != null) {
            onValueChange.onValueChanged(value, fromUserDrag);
        }
        return true;
    }
}
