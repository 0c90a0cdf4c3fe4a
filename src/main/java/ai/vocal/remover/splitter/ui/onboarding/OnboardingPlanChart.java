/*
 * Draws an animated onboarding chart with a solid curve, a shaded area under it, a dashed second
 * curve, dashed grid lines, milestone dots, start and end labels and an optional goal badge at the
 * curve's end. onSizeChanged builds the plot rectangle and all three paths from fractions through
 * mapX and mapY. It also hands the solid curve to the PathMeasure that onDraw samples for dot
 * positions. Attaching to a window restarts a ValueAnimator from 0 to 1.15. onDraw reveals the
 * curves left to right up to progress 1 and uses the part above 1 to fade in the goal marker.
 */
package ai.vocal.remover.splitter.ui.onboarding;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import unnamed.AnimatorUpdateDispatcher;
import unnamed.AppUtils;

public final class OnboardingPlanChart extends View {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Color shared by the solid curve, the fill gradient, the badge and the dot cores.
     */
    public final int accentColor;
    public ValueAnimator animator;
    public final Paint baselinePaint;
    /**
     * Plot rectangle set in onSizeChanged; it stays empty until the first size change, and onDraw
     * draws nothing while it is empty.
     */
    public final RectF bounds;
    public final Paint dotPaint;
    public final int dotColor;
    public final Path fillPath;
    public final Paint fillPaint;
    public final float density;
    public String endLabel;
    public final Path progressPath;
    public String goalLabel;
    public final Paint goalBadgePaint;
    public final RectF badgeRect;
    public final TextPaint goalLabelPaint;
    public final Paint gridPaint;
    public final Paint progressPaint;
    /**
     * Animation value from 0 to 1.15: up to 1 it sets how far the curves are revealed, and the
     * part above 1 drives the goal marker fade.
     */
    public float progress;
    public final PathMeasure pathMeasure;
    /**
     * Reused output array for PathMeasure.getPosTan; index 0 holds x and index 1 holds y of the
     * sampled point.
     */
    public final float[] posTan;
    public String startLabel;
    public final TextPaint startLabelPaint;
    public final Path projectionPath;
    public final Paint projectionPaint;

    public OnboardingPlanChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.startLabel = "";
        this.endLabel = "";
        this.goalLabel = "";
        this.progress = 0.0f;
        this.density = getResources().getDisplayMetrics().density;
        this.progressPath = new Path();
        this.projectionPath = new Path();
        this.fillPath = new Path();
        this.pathMeasure = new PathMeasure();
        this.posTan = new float[2];
        this.badgeRect = new RectF();
        this.accentColor = context.getColor(2131100677);
        this.dotColor = context.getColor(2131100692);
        // Flag 1 is Paint.ANTI_ALIAS_FLAG; all paints here use it.
        Paint gridStroke = new Paint(1);
        gridStroke.setStyle(Paint.Style.STROKE);
        gridStroke.setStrokeWidth(this.density);
        gridStroke.setColor(context.getColor(2131100686));
        // Grid dashes are 3dp on and 4dp off, scaled by display density.
        gridStroke.setPathEffect(new DashPathEffect(new float[]{3.0f * this.density, 4.0f * this.density}, 0.0f));
        this.gridPaint = gridStroke;
        Paint baselineStroke = new Paint(1);
        baselineStroke.setStyle(Paint.Style.STROKE);
        baselineStroke.setStrokeWidth(this.density);
        baselineStroke.setColor(context.getColor(2131100686));
        this.baselinePaint = baselineStroke;
        Paint progressStroke = new Paint(1);
        progressStroke.setStyle(Paint.Style.STROKE);
        progressStroke.setStrokeWidth(3.0f * this.density);
        progressStroke.setStrokeCap(Paint.Cap.ROUND);
        progressStroke.setColor(this.accentColor);
        this.progressPaint = progressStroke;
        Paint projectionStroke = new Paint(1);
        projectionStroke.setStyle(Paint.Style.STROKE);
        projectionStroke.setStrokeWidth(2.0f * this.density);
        projectionStroke.setStrokeCap(Paint.Cap.ROUND);
        projectionStroke.setColor(context.getColor(2131100694));
        projectionStroke.setPathEffect(new DashPathEffect(new float[]{5.0f * this.density, 5.0f * this.density}, 0.0f));
        this.projectionPaint = projectionStroke;
        Paint fill = new Paint(1);
        fill.setStyle(Paint.Style.FILL);
        this.fillPaint = fill;
        Paint dot = new Paint(1);
        dot.setStyle(Paint.Style.FILL);
        this.dotPaint = dot;
        TextPaint labelText = new TextPaint(1);
        labelText.setTextSize(11.5f * this.density);
        labelText.setColor(context.getColor(2131100698));
        // This one paint draws both the start and end labels; onDraw switches its alignment
        // between the two calls.
        this.startLabelPaint = labelText;
        Paint badge = new Paint(1);
        badge.setStyle(Paint.Style.FILL);
        badge.setColor(this.accentColor);
        this.goalBadgePaint = badge;
        TextPaint goalText = new TextPaint(1);
        goalText.setTextSize(11.5f * this.density);
        // Style 1 is Typeface.BOLD.
        goalText.setTypeface(Typeface.create("sans-serif", 1));
        goalText.setColor(context.getColor(2131100687));
        this.goalLabelPaint = goalText;
        this.bounds = new RectF();
    }

    public final String getStartLabel() {
        return this.startLabel;
    }

    public final void setStartLabel(String str) {
        this.startLabel = str;
        invalidate();
    }

    public final String getEndLabel() {
        return this.endLabel;
    }

    public final void setEndLabel(String str) {
        this.endLabel = str;
        invalidate();
    }

    public final String getGoalLabel() {
        return this.goalLabel;
    }

    public final void setGoalLabel(String str) {
        this.goalLabel = str;
        invalidate();
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Cancel any earlier animator so two animators never update the same view, and reset
        // progress so a reattached chart replays from empty.
        ValueAnimator previous = this.animator;
        if (previous != null) {
            previous.cancel();
        }
        this.progress = 0.0f;
        // The animator runs past 1 to 1.15; the extra 0.15 is the range in which the goal marker
        // fades in after the curve is fully drawn.
        ValueAnimator newAnimator = ValueAnimator.ofFloat(0.0f, 1.15f);
        newAnimator.setStartDelay(250L);
        newAnimator.setDuration(1600L);
        newAnimator.setInterpolator(new DecelerateInterpolator(1.4f));
        newAnimator.addUpdateListener(new AnimatorUpdateDispatcher(8, this));
        newAnimator.start();
        this.animator = newAnimator;
    }

    @Override
    public final void onDetachedFromWindow() {
        // Cancelling on detach stops updates to a view that is no longer shown; the reference is
        // dropped so the next attach builds a fresh animator.
        ValueAnimator valueAnimator = this.animator;
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
        this.animator = null;
        super.onDetachedFromWindow();
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Margins are 6dp left, 36dp top, 14dp right and 24dp bottom. The goal badge is drawn up
        // to 36dp above the curve end, and the labels sit 6dp above the view bottom, both inside
        // these margins.
        this.bounds.set(6.0f * this.density, 36.0f * this.density, w - (14.0f * this.density), h - (24.0f * this.density));
        this.progressPath.reset();
        // Both curves start at the same point, 8% up from the bottom. The solid curve ends at 94%
        // of the height and the dashed one at 40%.
        this.progressPath.moveTo(mapX(0.0f), mapY(0.08f));
        this.progressPath.cubicTo(mapX(0.36f), mapY(0.1f), mapX(0.56f), mapY(0.9f), mapX(1.0f), mapY(0.94f));
        this.projectionPath.reset();
        this.projectionPath.moveTo(mapX(0.0f), mapY(0.08f));
        this.projectionPath.cubicTo(mapX(0.4f), mapY(0.12f), mapX(0.72f), mapY(0.32f), mapX(1.0f), mapY(0.4f));
        // The fill area is the solid curve closed down to the bottom edge of the plot rectangle,
        // so it shades the region under the curve.
        this.fillPath.set(this.progressPath);
        this.fillPath.lineTo(mapX(1.0f), this.bounds.bottom);
        this.fillPath.lineTo(mapX(0.0f), this.bounds.bottom);
        this.fillPath.close();
        // Masking with 16777215 clears the accent's alpha byte. The bottom stop is therefore fully
        // transparent, while the top stop ORs in alpha bits, giving a vertical fade across the
        // rectangle.
        LinearGradient fillGradient = new LinearGradient(0.0f, this.bounds.top, 0.0f, this.bounds.bottom, (this.accentColor & 16777215) | 1073741824, this.accentColor & 16777215, Shader.TileMode.CLAMP);
        this.fillPaint.setShader(fillGradient);
        // forceClosed is false, so the measured length covers only the open curve; onDraw relies
        // on this for dot positions and the end point.
        this.pathMeasure.setPath(this.progressPath, false);
    }

    /**
     * Maps a 0..1 fraction to an x inside bounds, e.g. left 6 and width 300 give mapX(0.5) = 156.
     */
    public final float mapX(float fraction) {
        return this.bounds.left + (this.bounds.width() * fraction);
    }

    /**
     * Maps a 0..1 fraction upward from the bottom, since canvas y grows downward, e.g. bottom 200
     * and height 140 give mapY(0.25) = 165.
     */
    public final float mapY(float fraction) {
        return this.bounds.bottom - (this.bounds.height() * fraction);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        if (this.bounds.isEmpty()) {
            return;
        }
        // Dashed grid lines at a third, two thirds and the full height; the line at 1.0 lies on
        // the top edge of bounds.
        float[] gridFractions = {0.34f, 0.67f, 1.0f};
        int length = gridFractions.length;
        for (int i = 0; i < length; i++) {
            float fraction = gridFractions[i];
            canvas.drawLine(this.bounds.left, mapY(fraction), this.bounds.right, mapY(fraction), this.gridPaint);
        }
        canvas.drawLine(this.bounds.left, this.bounds.bottom, this.bounds.right, this.bounds.bottom, this.baselinePaint);
        // The reveal stops at 1, because progress above 1 only feeds the goal fade.
        float currentProgress = this.progress > 1.0f ? 1.0f : this.progress;
        canvas.save();
        // Only the three paths are clipped; dots and labels are drawn after restore. The extra 2dp
        // covers half of the 3dp round cap, so the stroke end shows past the reveal edge. Example:
        // left 6, width 300, progress 0.5 and density 2 give a clip right edge of 6 + 150 + 4 =
        // 160.
        canvas.clipRect(0.0f, 0.0f, this.bounds.left + (this.bounds.width() * currentProgress) + (2.0f * this.density), getHeight());
        canvas.drawPath(this.fillPath, this.fillPaint);
        canvas.drawPath(this.projectionPath, this.projectionPaint);
        canvas.drawPath(this.progressPath, this.progressPaint);
        canvas.restore();
        float dotRadius = 4.0f * this.density;
        // The start dot is always drawn, even at progress 0.
        drawDot(canvas, mapX(0.0f), mapY(0.08f), dotRadius, 1.0f);
        float[] dotFractions = {0.34f, 0.67f};
        int dotCount = dotFractions.length;
        for (int i2 = 0; i2 < dotCount; i2++) {
            float fraction2 = dotFractions[i2];
            // Milestone dots sit at 34% and 67% of the curve's arc length, not of its width, so
            // their x positions follow the curve's shape.
            this.pathMeasure.getPosTan(this.pathMeasure.getLength() * fraction2, this.posTan, null);
            // A milestone dot appears only once the reveal edge has reached its x.
            if (!(this.posTan[0] > this.bounds.left + (this.bounds.width() * currentProgress))) {
                float radius = 4.0f * this.density;
                drawDot(canvas, this.posTan[0], this.posTan[1], radius, 1.0f);
            }
        }
        // The goal marker fades in while the animation overshoots past 1.0
        float completeProgress = AppUtils.clampFloat((this.progress - 1.0f) / (1.15f - 1.0f), 0.0f, 1.0f);
        // Example: progress 1.075 gives (0.075 / 0.15) = 0.5, so the halo alpha is 30, its radius
        // is 0.8 × 12dp, and the dot and badge are half opaque. At progress 1 or below,
        // completeProgress is 0 and nothing here is drawn.
        if (completeProgress > 0.0f) {
            // Sampling at the full length gives the curve's end point, which anchors the halo, the
            // end dot and the badge.
            this.pathMeasure.getPosTan(this.pathMeasure.getLength(), this.posTan, null);
            float endX = this.posTan[0];
            float endY = this.posTan[1];
            // dotPaint is shared with drawDot, so its color and alpha are set again before each
            // use.
            this.dotPaint.setColor(this.accentColor);
            this.dotPaint.setAlpha((int) (60 * completeProgress));
            canvas.drawCircle(endX, endY, (12.0f * this.density) * (0.6f + (0.4f * completeProgress)), this.dotPaint);
            drawDot(canvas, endX, endY, 6.0f * this.density, completeProgress);
            if (this.goalLabel.length() != 0) {
                float textWidth = this.goalLabelPaint.measureText(this.goalLabel);
                // The badge width is the text width plus 10dp of padding on each side.
                float badgeWidth = textWidth + (10.0f * 2.0f * this.density);
                float badgeHeight = 22.0f * this.density;
                // The badge is centered on the end point, but its right edge is pulled back to the
                // canvas width; the left edge is computed afterwards, so the whole badge shifts
                // left instead of shrinking.
                float badgeRight = endX + (badgeWidth / 2.0f);
                if (badgeRight > ((float) canvas.getWidth())) {
                    badgeRight = canvas.getWidth();
                }
                // The badge bottom sits 14dp above the end point, and the badge is 22dp tall with
                // fully rounded ends.
                float badgeBottom = endY - (14.0f * this.density);
                float badgeLeft = badgeRight - badgeWidth;
                float badgeTop = badgeBottom - badgeHeight;
                this.badgeRect.set(badgeLeft, badgeTop, badgeRight, badgeBottom);
                this.goalBadgePaint.setAlpha((int) (255 * completeProgress));
                canvas.drawRoundRect(this.badgeRect, badgeHeight / 2.0f, badgeHeight / 2.0f, this.goalBadgePaint);
                this.goalLabelPaint.setAlpha((int) (255 * completeProgress));
                // The ascent is negative, so subtracting half of descent plus ascent from the
                // rect's center puts the text's visual middle on that center.
                float textY = this.badgeRect.centerY() - (this.goalLabelPaint.descent() + this.goalLabelPaint.ascent()) / 2.0f;
                canvas.drawText(this.goalLabel, this.badgeRect.left + (10.0f * this.density), textY, this.goalLabelPaint);
            }
        }
        // Both labels share one baseline 6dp above the view bottom. The start label is
        // left-aligned at the plot's left edge, and the end label is right-aligned at the view's
        // right edge, not at bounds.right.
        float labelY = getHeight() - (6.0f * this.density);
        this.startLabelPaint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(this.startLabel, this.bounds.left, labelY, this.startLabelPaint);
        this.startLabelPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(this.endLabel, getWidth(), labelY, this.startLabelPaint);
    }

    /**
     * Draws a dot as a ring in dotColor 2.5dp wider than the radius, then an accent core, both
     * scaled by alpha. setColor overwrites alpha, so setAlpha must follow each setColor call.
     */
    public final void drawDot(Canvas canvas, float cx, float cy, float radius, float alpha) {
        this.dotPaint.setColor(this.dotColor);
        this.dotPaint.setAlpha((int) (255 * alpha));
        canvas.drawCircle(cx, cy, radius + (2.5f * this.density), this.dotPaint);
        this.dotPaint.setColor(this.accentColor);
        this.dotPaint.setAlpha((int) (255 * alpha));
        canvas.drawCircle(cx, cy, radius, this.dotPaint);
    }
}
