/*
 * Draws one rounded bar per score, standing on the bottom edge, and turns a tap into the index of
 * the bar under the finger. setScores replaces the array and redraws. onDraw colours each bar by
 * score band and scales its height from the score. onTouchEvent uses the system touch slop to tell
 * taps from vertical scrolls and horizontal swipes, and only a gesture that never became a
 * vertical drag reports an index through onLineSelected.
 */
package ai.vocal.remover.splitter.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import unnamed.Callback;
import unnamed.AppUtils;

/**
 * Ряд столбиков оценок 0..100; касание выбирает индекс столбика.
 */
@SuppressLint("ClickableViewAccessibility")
public final class ScoreTimelineView extends View {

    /**
     * Starts empty. With no scores nothing is drawn, and touches fall through to the default View
     * handling.
     */
    @NonNull
    public int[] scores = new int[0];

    @NonNull public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final int colorHigh;
    public final int colorMid;
    public final int colorLow;

    @Nullable public Callback onLineSelected;

    public float downX;
    public float downY;
    public boolean dragging;
    /**
     * System touch slop in pixels: how far a finger may move before the movement counts as a
     * gesture rather than a tap.
     */
    public final int touchSlop;

    public ScoreTimelineView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        colorHigh = context.getColor(2131099805);
        colorMid = context.getColor(2131099820);
        colorLow = context.getColor(2131099815);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Nullable
    public Callback getOnLineSelected() {
        return onLineSelected;
    }

    @Override
    public void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        if (w <= 0 || h <= 0 || scores.length == 0) {
            return;
        }
        final float density = getResources().getDisplayMetrics().density;
        // The gap is 1dp with more than 60 bars and 2dp otherwise. For example, with w=300px,
        // density 2 and 10 scores, the gap is 4 and barW=(300-36)/10=26.4. Bars are never thinner
        // than 1dp, so with many scores the row can be wider than w.
        float gap = scores.length > 60 ? density : density * 2;
        float barW = (w - gap * (scores.length - 1)) / (float) scores.length;
        if (barW < density) {
            barW = density;
        }
        float radius = 1.5f * density;
        float baseY = getPaddingTop() + h;
        int i = 0;
        for (int s : scores) {
            int baseColor;
            // Score bands: 75 and above use colorHigh, 55 to 74 use colorMid, and anything lower
            // uses colorLow.
            if (s >= 75) {
                baseColor = colorHigh;
            } else if (s >= 55) {
                baseColor = colorMid;
            } else {
                baseColor = colorLow;
            }
            paint.setColor(baseColor);
            float frac = AppUtils.clampFloat(s / 100f, 0f, 1f);
            // Maps a score of 0..100 to 28%..100% of the height, so a score of 0 still shows a
            // bar. For example, a score of 50 with h=100 gives a 64px bar.
            float bh = h * (0.28f + frac * 0.72f);
            float left = getPaddingLeft() + i * (barW + gap);
            float top = baseY - bh;
            canvas.drawRoundRect(left, top, left + barW, baseY, radius, radius, paint);
            i++;
        }
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        if (scores.length == 0) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                downX = event.getX();
                downY = event.getY();
                // Every gesture starts out as a possible tap.
                dragging = false;
                return true;
            }
            case MotionEvent.ACTION_MOVE: {
                if (!dragging) {
                    float dx = Math.abs(event.getX() - downX);
                    float dy = Math.abs(event.getY() - downY);
                    // Mostly vertical movement beyond the slop marks the gesture as dragging, so
                    // lifting the finger selects nothing and the parent stays free to scroll.
                    // Horizontal movement beyond the slop only stops the parent from intercepting
                    // and leaves dragging false, so a horizontal swipe still selects a bar on
                    // lift.
                    if (dy > touchSlop && dy > dx) {
                        dragging = true;
                        return true;
                    }
                    if (dx > touchSlop) {
                        ViewParent p = getParent();
                        if (p != null) {
                            p.requestDisallowInterceptTouchEvent(true);
                        }
                        return true;
                    }
                }
                return true;
            }
            case MotionEvent.ACTION_UP: {
                ViewParent p = getParent();
                if (p != null) {
                    p.requestDisallowInterceptTouchEvent(false);
                }
                // Index from x: with paddingLeft 0, w=200, 10 scores and x=57, frac is 0.285 and
                // idx is 2. Capping the fraction at 0.999 maps a touch at or past the right edge
                // to the last index rather than to scores.length.
                int w = getWidth() - getPaddingLeft() - getPaddingRight();
                if (!dragging && w > 0) {
                    float x = event.getX();
                    float frac = AppUtils.clampFloat((x - getPaddingLeft()) / (float) w, 0f, 0.999f);
                    int idx = AppUtils.clampInt((int) (frac * scores.length), 0, scores.length - 1);
                    super.performClick();
                    if (onLineSelected != null) {
                        onLineSelected.invoke(idx);
                    }
                }
                return true;
            }
            case MotionEvent.ACTION_CANCEL: {
                ViewParent p = getParent();
                if (p != null) {
                    p.requestDisallowInterceptTouchEvent(false);
                }
                // Marks the cancelled gesture as dragging so it cannot count as a tap. The next
                // ACTION_DOWN resets the flag.
                dragging = true;
                return true;
            }
            default:
                return super.onTouchEvent(event);
        }
    }

    public void setOnLineSelected(@Nullable Callback onLineSelected) {
        this.onLineSelected = onLineSelected;
    }

    /**
     * The array is stored as passed without copying, and invalidate schedules a redraw with the
     * new bars.
     */
    public void setScores(@NonNull int[] values) {
        scores = values;
        invalidate();
    }
}
