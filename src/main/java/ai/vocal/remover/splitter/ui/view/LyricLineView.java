/*
 * Shows a karaoke lyric line whose text is colored left to right as it is sung. It keeps its own
 * playback clock, basePosition plus the time since lastNanoTime while running, and asks the
 * LyricTimeline in its LineFillSource for a fill fraction at that position, redrawing only when
 * the fraction changes. A Choreographer frame callback stays posted only while playback runs, a
 * source is set and the view is attached and shown; attach, detach and visibility changes start or
 * stop it. onDraw splits the fraction across the wrapped lines and draws each line with a
 * hard-edged gradient shader, clipping the normal text drawing to that line.
 */
package ai.vocal.remover.splitter.ui.view;

import ai.vocal.remover.splitter.ui.activity.KaraokeActivity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.Choreographer;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Arrays;
import java.util.concurrent.ExecutorService;

import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import unnamed.AppHelpers;
import unnamed.AppUtils;
import unnamed.ChoreographerInitializer;
import unnamed.FrameTickCallback;
import kotlin.Lazy;
import unnamed.LineFillSource;
import unnamed.LyricTimeline;

public final class LyricLineView extends AppCompatTextView {
    public static final int DEFAULT_VALUE = 0;
    public final int baseColor;
    public LinearGradient baseGradient;
    /**
     * Playback position in milliseconds at lastNanoTime; positionAt adds elapsed time to it in the
     * same unit.
     */
    public double basePosition;
    /**
     * A Lazy created with LazyThreadSafetyMode.NONE, so it must only be read from one thread;
     * getChoreographer casts its value.
     */
    public final Object choreographer;
    public LinearGradient fillGradient;
    public LineFillSource fillSource;
    public float fillFraction;
    public long lastNanoTime;
    /**
     * Per-line fill amounts from 0 to 1, rebuilt on each draw and sized to the drawn line count.
     */
    public float[] lineFills;
    public float[] lineWidths;
    public final Rect lineBounds;
    public final int highlightColor;
    public LinearGradient highlightGradient;
    /**
     * NaN never compares equal, so the first partial fill always builds a new gradient.
     */
    public float cachedLeft;
    public boolean playbackRunning;
    public float cachedFraction;
    public float cachedRight;
    /**
     * Guards against posting the frame callback twice.
     */
    public boolean frameScheduled;
    public boolean dirty;
    public final FrameTickCallback frameCallback;

    public LyricLineView(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.textViewStyle);
        this.highlightColor = context.getColor(2131099805);
        this.baseColor = context.getColor(2131099810);
        this.cachedLeft = Float.NaN;
        this.cachedRight = Float.NaN;
        this.cachedFraction = -1.0f;
        this.lineBounds = new Rect();
        this.lineWidths = new float[0];
        this.lineFills = new float[0];
        this.lastNanoTime = System.nanoTime();
        this.choreographer = LazyKt.lazy(LazyThreadSafetyMode.NONE, new ChoreographerInitializer(3));
        this.frameCallback = new FrameTickCallback(1, this);
    }

    private final Choreographer getChoreographer() {
        return (Choreographer) ((Lazy) this.choreographer).getValue();
    }

    public final float getFillFraction() {
        return this.fillFraction;
    }

    private final void setFillFraction(float value) {
        float clamped = AppUtils.clampFloat(value, 0.0f, 1.0f);
        // An unchanged fraction skips invalidate, so repeated per-frame calls with the same value
        // cost no redraw.
        if (this.fillFraction == clamped) {
            return;
        }
        this.fillFraction = clamped;
        invalidate();
    }

    public final void setFillSource(LineFillSource fillSource) {
        this.fillSource = fillSource;
        // Clearing the source empties the fill and stops frame callbacks.
        if (this.fillSource == null) {
            setFillFraction(0.0f);
            stopFrameUpdates();
            return;
        }
        // The fill is computed right away so the next draw is correct before any frame callback
        // runs.
        applyFillAt(System.nanoTime());
        startFrameUpdates();
    }

    public final void setPlaybackRunning(boolean running) {
        // With no change of state, a running view only makes sure frames are scheduled, and a
        // paused one does nothing.
        if (this.playbackRunning == running) {
            if (!this.playbackRunning) {
                return;
            }
            startFrameUpdates();
            return;
        }
        long nanoTime = System.nanoTime();
        // The position is captured with the old running flag before it changes: pausing freezes
        // the position reached so far, and resuming counts onward from now.
        this.basePosition = positionAt(nanoTime);
        this.lastNanoTime = nanoTime;
        this.dirty = true;
        this.playbackRunning = running;
        applyFillAt(nanoTime);
        if (this.playbackRunning) {
            startFrameUpdates();
        } else {
            stopFrameUpdates();
        }
    }

    public final void startFrameUpdates() {
        // Frames are posted only when not already posted, playback runs, a source is set and the
        // view is attached and shown.
        if (this.frameScheduled || !this.playbackRunning || this.fillSource == null || !isAttachedToWindow() || !isShown()) {
            return;
        }
        this.frameScheduled = true;
        getChoreographer().postFrameCallback(this.frameCallback);
    }

    public final void stopFrameUpdates() {
        if (!this.frameScheduled) {
            return;
        }
        getChoreographer().removeFrameCallback(this.frameCallback);
        this.frameScheduled = false;
    }

    /**
     * Example: basePosition 1000 and 500,000,000 ns since lastNanoTime give 1500. A negative time
     * difference counts as zero, and a paused view returns basePosition unchanged.
     */
    public final double positionAt(long nanoTime) {
        if (!this.playbackRunning) {
            return this.basePosition;
        }
        long fromBase = nanoTime - this.lastNanoTime;
        if (fromBase < 0) {
            fromBase = 0;
        }
        return this.basePosition + (fromBase / 1000000.0d);
    }

    public final void applyFillAt(long nanoTime) {
        LineFillSource it = this.fillSource;
        if (it == null) {
            return;
        }
        // The position is rounded to whole milliseconds before the timeline lookup for this
        // source's line index.
        long position = AppHelpers.roundToLong(positionAt(nanoTime));
        LineFillSource lineSource = (LineFillSource) it;
        LyricTimeline timeline = (LyricTimeline) lineSource.timeline;
        int index = lineSource.index;
        ExecutorService executor = KaraokeActivity.cleanupExecutor;
        setFillFraction(timeline.fractionAt(index, position));
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        startFrameUpdates();
    }

    @Override
    public final void onDetachedFromWindow() {
        stopFrameUpdates();
        super.onDetachedFromWindow();
    }

    @Override
    public final void onVisibilityAggregated(boolean isVisible) {
        super.onVisibilityAggregated(isVisible);
        // Frames run only while the view is actually visible on screen.
        if (isVisible) {
            startFrameUpdates();
        } else {
            stopFrameUpdates();
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        Layout layout = getLayout();
        if (layout == null) {
            super.onDraw(canvas);
            return;
        }
        // Only lines within maxLines are colored and drawn.
        int lineCount = Math.min(layout.getLineCount(), getMaxLines());
        if (lineCount <= 0) {
            super.onDraw(canvas);
            return;
        }
        // The arrays are reallocated only when the line count changes.
        if (this.lineWidths.length != lineCount) {
            this.lineWidths = new float[lineCount];
            this.lineFills = new float[lineCount];
        }
        for (int line = 0; line < lineCount; line++) {
            float width = layout.getLineRight(line) - layout.getLineLeft(line);
            this.lineWidths[line] = width < 0.0f ? 0.0f : width;
        }
        // Spread the overall fill fraction across the lines in reading order
        float[] widths = this.lineWidths;
        float[] fills = this.lineFills;
        float total = 0.0f;
        for (float width : widths) {
            if (width < 0.0f) {
                width = 0.0f;
            }
            total += width;
        }
        if (total <= 0.0f) {
            Arrays.fill(fills, 1.0f);
        } else {
            float remaining = AppUtils.clampFloat(this.fillFraction, 0.0f, 1.0f) * total;
            int count = widths.length;
            for (int i = 0; i < count; i++) {
                float width = widths[i];
                if (width < 0.0f) {
                    width = 0.0f;
                }
                fills[i] = width <= 0.0f ? 1.0f : AppUtils.clampFloat(remaining / width, 0.0f, 1.0f);
                remaining -= width;
            }
        }
        for (int line2 = 0; line2 < lineCount; line2++) {
            float lineLeft = layout.getLineLeft(line2);
            float lineRight = layout.getLineRight(line2);
            Paint p = getPaint();
            float lineFill = this.lineFills[line2];
            LinearGradient gradient = null;
            // Full and empty lines share two cached solid-color shaders; only a partly filled line
            // needs its own gradient.
            if (lineFill >= 1.0f) {
                gradient = getGradient(true);
            } else if (lineFill <= 0.0f || lineRight <= lineLeft) {
                gradient = getGradient(false);
            } else {
                LinearGradient cached = this.fillGradient;
                // Only one partial gradient is cached, keyed on fraction and line edges, so it is
                // rebuilt whenever any of them changes.
                if (cached == null || this.cachedFraction != lineFill || this.cachedLeft != lineLeft || this.cachedRight != lineRight) {
                    float nextStop = lineFill + 0.004f;
                    float[] stops = new float[4];
                    stops[0] = 0.0f;
                    stops[1] = lineFill;
                    stops[2] = nextStop > 1.0f ? 1.0f : nextStop;
                    stops[3] = 1.0f;
                    // The gradient spans the line from left to right, so the stop at lineFill
                    // falls at that share of the line's width. The 0.004 gap between highlight and
                    // base makes an almost hard edge.
                    LinearGradient created = new LinearGradient(lineLeft, 0.0f, lineRight, 0.0f, new int[]{this.highlightColor, this.highlightColor, this.baseColor, this.baseColor}, stops, Shader.TileMode.CLAMP);
                    this.fillGradient = created;
                    this.cachedFraction = lineFill;
                    this.cachedLeft = lineLeft;
                    this.cachedRight = lineRight;
                    gradient = created;
                } else {
                    gradient = cached;
                }
            }
            p.setShader(gradient);
            // With several lines, super.onDraw runs once per line, clipped to that line so each
            // gets its own shader. The first clip reaches the view top and the last reaches the
            // bottom, so padding areas are drawn too. A single line is drawn once and the method
            // returns.
            if (lineCount != 1) {
                getLineBounds(line2, this.lineBounds);
                canvas.save();
                canvas.clipRect(0, line2 == 0 ? 0 : this.lineBounds.top, getWidth(), line2 == lineCount - 1 ? getHeight() : this.lineBounds.bottom);
                super.onDraw(canvas);
                canvas.restore();
            } else {
                super.onDraw(canvas);
                return;
            }
        }
    }

    /**
     * A gradient whose two stops share one color gives a solid color everywhere, because CLAMP
     * extends it beyond its 0..1 span. Each of the two variants is created on first use and then
     * reused.
     */
    public final LinearGradient getGradient(boolean full) {
        LinearGradient cached = full ? this.highlightGradient : this.baseGradient;
        if (cached != null) {
            return cached;
        }
        int color = full ? this.highlightColor : this.baseColor;
        LinearGradient created = new LinearGradient(0.0f, 0.0f, 1.0f, 0.0f, new int[]{color, color}, null, Shader.TileMode.CLAMP);
        if (full) {
            this.highlightGradient = created;
            return created;
        }
        this.baseGradient = created;
        return created;
    }
}
