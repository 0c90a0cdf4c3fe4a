/*
 * Stand-in for com.lukelorusso.verticalseekbar.VerticalSeekBar (the library
 * com.github.lukelorusso:verticalseekbar is not served). A plain vertical seek bar: a track with
 * the part below the thumb filled, a round thumb, values 0..maxValue from bottom to top. A drag
 * (or a tap) sets the value from the touch height and reports it to onProgressChangeListener;
 * onPressListener and onReleaseListener get the value at the start and end of a touch, as the
 * library's listeners of the same names do.
 */
package com.lukelorusso.verticalseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import kotlin.jvm.functions.Function1;

/**
 * Press reports the value before a tap moves it. With clickToSetProgress off, a drag adds (start y
 * − y) / span × maxValue to the value at touch-down, so on a 200-pixel span with maxValue 100 a
 * 50-pixel upward drag adds 25. Every setProgress call invokes the change listener, including one
 * from code or one that leaves the value unchanged, while setMaxValue trims progress without
 * invoking it.
 */
public class VerticalSeekBar extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int maxValue = 100;
    private int progress = 50;
    private boolean clickToSetProgress = true;
    private Function1<? super Integer, ?> onProgressChangeListener;
    private Function1<? super Integer, ?> onPressListener;
    private Function1<? super Integer, ?> onReleaseListener;

    public VerticalSeekBar(Context context) {
        this(context, null);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        trackPaint.setColor(Color.LTGRAY);
        fillPaint.setColor(Color.rgb(0x3F, 0x51, 0xB5));
        thumbPaint.setColor(Color.WHITE);
        setClickable(true);
    }

    public int getMaxValue() {
        return maxValue;
    }

    /** Sets the top value (at least 1); the progress is kept within it. */
    public void setMaxValue(int value) {
        maxValue = Math.max(1, value);
        if (progress > maxValue) {
            progress = maxValue;
        }
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    /** Sets the value (kept within 0..maxValue) and reports it, as the library does. */
    public void setProgress(int value) {
        int clamped = Math.max(0, Math.min(maxValue, value));
        progress = clamped;
        invalidate();
        if (onProgressChangeListener != null) {
            onProgressChangeListener.invoke(clamped);
        }
    }

    public boolean getClickToSetProgress() {
        return clickToSetProgress;
    }

    /** When false, a touch only moves the value by dragging from where the thumb is. */
    public void setClickToSetProgress(boolean value) {
        clickToSetProgress = value;
    }

    public Function1<? super Integer, ?> getOnProgressChangeListener() {
        return onProgressChangeListener;
    }

    public void setOnProgressChangeListener(Function1<? super Integer, ?> listener) {
        onProgressChangeListener = listener;
    }

    public Function1<? super Integer, ?> getOnPressListener() {
        return onPressListener;
    }

    public void setOnPressListener(Function1<? super Integer, ?> listener) {
        onPressListener = listener;
    }

    public Function1<? super Integer, ?> getOnReleaseListener() {
        return onReleaseListener;
    }

    public void setOnReleaseListener(Function1<? super Integer, ?> listener) {
        onReleaseListener = listener;
    }

    public void setBarColor(int color) {
        fillPaint.setColor(color);
        invalidate();
    }

    public void setThumbColor(int color) {
        thumbPaint.setColor(color);
        invalidate();
    }

    /** The value for a touch at height y: the bottom padding edge is 0, the top is maxValue. */
    private int valueAt(float y) {
        float top = getPaddingTop();
        float bottom = getHeight() - getPaddingBottom();
        if (bottom <= top) {
            return progress;
        }
        float fraction = (bottom - Math.max(top, Math.min(bottom, y))) / (bottom - top);
        return Math.round(fraction * maxValue);
    }

    private float dragStartY;
    private int dragStartValue;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                dragStartY = event.getY();
                dragStartValue = progress;
                if (onPressListener != null) {
                    onPressListener.invoke(progress);
                }
                if (clickToSetProgress) {
                    setProgress(valueAt(event.getY()));
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (clickToSetProgress) {
                    setProgress(valueAt(event.getY()));
                } else {
                    float span = getHeight() - getPaddingTop() - getPaddingBottom();
                    if (span > 0) {
                        setProgress(dragStartValue + Math.round((dragStartY - event.getY()) / span * maxValue));
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    performClick();
                }
                if (onReleaseListener != null) {
                    onReleaseListener.invoke(progress);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float top = getPaddingTop();
        float bottom = getHeight() - getPaddingBottom();
        if (right <= left || bottom <= top) {
            return;
        }
        float width = right - left;
        float barWidth = Math.max(2f, width / 4f);
        float cx = (left + right) / 2f;
        float radius = barWidth / 2f;
        rect.set(cx - barWidth / 2f, top, cx + barWidth / 2f, bottom);
        canvas.drawRoundRect(rect, radius, radius, trackPaint);
        float thumbY = bottom - (bottom - top) * progress / (float) maxValue;
        rect.set(cx - barWidth / 2f, thumbY, cx + barWidth / 2f, bottom);
        canvas.drawRoundRect(rect, radius, radius, fillPaint);
        float thumbRadius = Math.min(width / 2f, barWidth * 1.5f);
        canvas.drawCircle(cx, Math.max(top + thumbRadius, Math.min(bottom - thumbRadius, thumbY)), thumbRadius, thumbPaint);
        canvas.drawCircle(cx, Math.max(top + thumbRadius, Math.min(bottom - thumbRadius, thumbY)), thumbRadius / 2f, fillPaint);
    }
}
