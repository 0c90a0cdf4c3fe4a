/*
 * Draws an audio overview as rounded bars scaled from a peaks array, coloured by playhead position
 * and loop range, with A/B badges, a preview-limit shade and a playhead on top. Position, loop
 * edges and limit are fractions from 0 to 1 of the content width. Touches either move a loop edge
 * or scrub: a scrub pauses playback through the listener's activity, updates only this view and a
 * time label while dragging, and seeks on release or restores the saved position on cancel. While
 * scrubbing, external setProgress calls are ignored so playback updates do not fight the finger.
 */
package ai.vocal.remover.splitter.ui.view;

import ai.vocal.remover.splitter.R;
import ai.vocal.remover.splitter.ui.activity.SplitterActivity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import unnamed.AppUtils;
import unnamed.PcmAudioPlayer;
import unnamed.PlayerViewBindings;
import unnamed.SplitterWaveListener;
import unnamed.WaveListener;

/**
 * Overview waveform: pill bars with progress, A/B loop and preview-limit overlays.
 * Tap or drag to seek; with the loop enabled, drag near a loop edge to move that edge.
 */
public final class OverviewWaveView extends View {
    /**
     * How much of the progress a single accessibility scroll step covers (e.g. 0.05 = 5%).
     */
    public float a11yStepFraction = 0.05f;
    /** Content description announced for the current position. */
    public CharSequence a11yPosition = "";
    /** Smallest allowed loop span as a fraction of content width */
    public float minLoopFraction = 0.02f;

    public final Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused for every bar and badge so drawing allocates no rectangles.
     */
    public final RectF scratchRect = new RectF();

    public final int barColor;
    public final int pastColor;
    public final int playheadColor;
    public final int loopBarColor;
    public final int loopFillColor;
    public final int loopHandleColor;
    public final int labelColor;
    public final int limitColor;
    public final int limitHandleColor;
    /**
     * Distance in pixels a finger must travel before a touch counts as a drag instead of a tap.
     */
    public final int touchSlop;
    /**
     * Playhead as a fraction 0..1; the setters clamp, direct field writes do not.
     */
    public float progress;
    public float loopStart;
    public float loopEnd;
    public boolean loopEnabled;
    /**
     * At 1 no limit overlay is drawn; below 1 everything right of it is shaded.
     */
    public float previewLimitFraction = 1f;
    /**
     * Any length; null or empty makes every bar a flat placeholder height.
     */
    public float[] peaks;
    public WaveListener listener;

    // Touch state
    public float downX, downY;
    public boolean dragging;
    public int dragTarget; // 0 none, 1 loopStart, 2 loopEnd
    /**
     * Volatile so a setProgress call from another thread sees the value set by the touch handler.
     */
    public volatile boolean scrubbing;

    public OverviewWaveView(final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs, 0);
        setClickable(true);
        setFocusable(true);

        barColor = context.getColor(R.color.tc_wave_bar);
        pastColor = 0xFF2A3037;
        playheadColor = 0xFFF2F4F3;
        loopBarColor = context.getColor(R.color.tc_wave_bar_loop);
        loopFillColor = 0x1F2FE0A0;
        loopHandleColor = context.getColor(R.color.tc_wave_bar_loop);
        labelColor = 0xFF06231A;
        limitColor = 0xA612151A;
        limitHandleColor = context.getColor(R.color.tc_wave_limit_handle);

        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setFakeBoldText(true);

        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setProgress(float v) {
        // External position updates are dropped during a scrub so the playhead stays under the
        // finger.
        if (!scrubbing) applyProgress(v);
    }

    // Skips redraws for moves of less than one pixel, except at either end.
    public void applyProgress(final float v) {
        final float old = progress;
        final float clamped = AppUtils.clampFloat(v, 0f, 1f);
        final int contentW = contentWidth();
        final float playheadDelta = Math.abs(clamped - old);
        // With contentW 500 and progress 0.4, a new value of 0.401 moves 0.5px and is skipped,
        // leaving progress at 0.4; 0.402 then moves 1px and is applied. An unmeasured view (width
        // 0) always applies.
        if (contentW > 0 && playheadDelta * contentW < 1f && clamped != 0f && clamped != 1f) return;
        progress = clamped;
        invalidate();
    }

    public void setPeaks(final float[] newPeaks) {
        peaks = newPeaks;
        invalidate();
    }

    public void setLoopStart(final float v) {
        loopStart = AppUtils.clampFloat(v, 0f, 1f);
        invalidate();
    }

    public void setLoopEnd(final float v) {
        loopEnd = AppUtils.clampFloat(v, 0f, 1f);
        invalidate();
    }

    public void setLoopEnabled(final boolean enabled) {
        loopEnabled = enabled;
        invalidate();
    }

    public void setPreviewLimitFraction(final float v) {
        previewLimitFraction = AppUtils.clampFloat(v, 0f, 1f);
        invalidate();
    }

    public int contentWidth() {
        // Width available between horizontal paddings; zero or negative before layout, which makes
        // drawing and touch bail out.
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    @Override
    public void onDraw(@NonNull final Canvas canvas) {
        super.onDraw(canvas);
        final int w = contentWidth();
        final float labelH = dpToPx(15);
        // The top 15dp is a label row for the A/B badges, then a 3dp gap before the waveform area.
        final float top = getPaddingTop() + labelH + dpToPx(3);
        final float height = getHeight() - top - getPaddingBottom();
        final float bottom = top + height;
        if (w <= 0 || height <= 0f) return;

        if (loopEnabled) {
            final float a = loopStart * w + getPaddingLeft();
            final float b = loopEnd * w + getPaddingLeft();
            wavePaint.setColor(loopFillColor);
            canvas.drawRect(a, top - dpToPx(3), b, bottom, wavePaint);
        }

        // Pill bars: 3dp wide with a 2dp gap, as many as fit the content width.
        final float revealedBarWidth = dpToPx(3);
        final float revealedBarGap = dpToPx(2);
        final float barPitch = revealedBarWidth + revealedBarGap;
        // Adding one gap accounts for the last bar needing no trailing gap: at density 1 and w =
        // 300, (300 + 2) / 5 gives 60 bars, the last ending at 298px.
        int bars = (int) ((w + revealedBarGap) / barPitch);
        if (bars < 1) bars = 1;
        final float[] ph = peaks;
        final float playheadX = getPaddingLeft() + progress * w;
        final float loopAx = getPaddingLeft() + loopStart * w;
        final float loopBx = getPaddingLeft() + loopEnd * w;

        for (int i = 0; i < bars; i++) {
            final float vFrac = ph == null || ph.length == 0
                    ? 0.28f
                    : ph[AppUtils.clampInt((int) ((long) ph.length * i / bars), 0, ph.length - 1)];
            // Bars never drop below 3dp, so silent passages still show a visible stub.
            final float barPx = Math.max(dpToPx(3), vFrac * height);
            final float x = i * barPitch + getPaddingLeft();
            final float centerX = x + revealedBarWidth / 2f;
            final int color;
            // Bars whose centre lies right of the playhead take pastColor; loop colouring applies
            // only left of the playhead.
            if (centerX > playheadX) {
                color = pastColor;
            } else if (loopEnabled && centerX >= loopAx && centerX <= loopBx) {
                color = loopBarColor;
            } else {
                color = barColor;
            }
            wavePaint.setColor(color);
            // Bars are bottom-aligned: the top edge sits barPx above the waveform's bottom.
            scratchRect.set(x, height - barPx + top, x + revealedBarWidth, bottom);
            canvas.drawRoundRect(scratchRect, revealedBarWidth / 2f, revealedBarWidth / 2f, wavePaint);
        }

        if (loopEnabled) {
            final float lx = getPaddingLeft() + loopStart * w;
            final float rx = getPaddingLeft() + loopEnd * w;
            wavePaint.setColor(loopHandleColor);
            // Thin handle lines over the waveform.
            canvas.drawRect(lx - dpToPx(1), top - dpToPx(3), lx + dpToPx(1), bottom, wavePaint);
            canvas.drawRect(rx - dpToPx(1), top - dpToPx(3), rx + dpToPx(1), bottom, wavePaint);
            // A / B rounded-rect readouts in the label row above each handle.
            labelPaint.setTextSize(dpToPx(9.5f));
            final float badgeR = dpToPx(4);
            final float badgeW = dpToPx(17);
            final float badgeGap = dpToPx(1);
            float labelACenter = lx;
            float labelBCenter = rx;
            // When the handles are closer than one badge plus its gap, the badges are pushed apart
            // around their midpoint: at density 1 with lx 100 and rx 110 the centres become 96 and
            // 114, exactly 18px apart.
            if (rx - lx < badgeW + badgeGap) {
                final float closedMid = (lx + rx) / 2f;
                final float halfSeparation = (badgeW + badgeGap) / 2f;
                labelACenter = closedMid - halfSeparation;
                labelBCenter = closedMid + halfSeparation;
            }

            wavePaint.setColor(loopHandleColor);
            scratchRect.set(labelACenter - badgeW / 2f, getPaddingTop(),
                    labelACenter + badgeW / 2f, getPaddingTop() + labelH);
            canvas.drawRoundRect(scratchRect, badgeR, badgeR, wavePaint);
            scratchRect.set(labelBCenter - badgeW / 2f, getPaddingTop(),
                    labelBCenter + badgeW / 2f, getPaddingTop() + labelH);
            canvas.drawRoundRect(scratchRect, badgeR, badgeR, wavePaint);
            labelPaint.setColor(labelColor);
            // Offsetting by the average of descent and ascent centres the glyphs vertically inside
            // the badge.
            final float labelBaseline = getPaddingTop() + labelH / 2f -
                    (labelPaint.descent() + labelPaint.ascent()) / 2f;
            canvas.drawText(getContext().getString(R.string.tc_wave_label_a), labelACenter,
                    labelBaseline, labelPaint);
            canvas.drawText(getContext().getString(R.string.tc_wave_label_b), labelBCenter,
                    labelBaseline, labelPaint);
        }

        if (previewLimitFraction < 1f) {
            final float limitX = getPaddingLeft() + previewLimitFraction * w;
            wavePaint.setColor(limitColor);
            canvas.drawRect(limitX, top - dpToPx(3), getPaddingLeft() + w, bottom, wavePaint);
            wavePaint.setColor(limitHandleColor);
            canvas.drawRect(limitX - dpToPx(1), top - dpToPx(3), limitX + dpToPx(1), bottom, wavePaint);
        }

        // Playhead: a 2dp line with a 6dp-radius dot at its top end.
        final float r = dpToPx(6);
        final float cy = top - dpToPx(3);
        wavePaint.setStyle(Paint.Style.FILL);
        wavePaint.setColor(playheadColor);
        canvas.drawRect(playheadX - dpToPx(1), cy, playheadX + dpToPx(1), bottom, wavePaint);
        canvas.drawCircle(playheadX, cy, r, wavePaint);
    }

    public float dpToPx(final float dp) {
        // Unlike OptionRowView's version this returns an unrounded float, which the fractional
        // sizes here rely on.
        return dp * getResources().getDisplayMetrics().density;
    }

    @Override
    public boolean onTouchEvent(@NonNull final MotionEvent event) {
        final int w = contentWidth();
        if (w <= 0) return false;
        final float fraction = AppUtils.clampFloat((event.getX() - getPaddingLeft()) / w, 0f, 1f);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                final ViewParent parent = getParent();
                // Stops scrolling parents from stealing the horizontal drag once the gesture
                // begins.
                if (parent != null) parent.requestDisallowInterceptTouchEvent(true);
                downX = event.getX();
                downY = event.getY();
                dragging = false;
                if (loopEnabled) {
                    // Generous hit radius for loop handles so users can grab them.
                    final float slop = dpToPx(24) / w;
                    final float da = Math.abs(fraction - loopStart);
                    final float db = Math.abs(fraction - loopEnd);
                    if (da <= slop && da <= db) dragTarget = 1;
                    else if (db <= slop) dragTarget = 2;
                    else dragTarget = 0;
                } else {
                    dragTarget = 0;
                }
                // Consuming DOWN is what makes the view receive the following MOVE and UP events.
                return true;
            }
            case MotionEvent.ACTION_MOVE:
                // A drag begins only once movement in either axis exceeds the touch slop; smaller
                // jitter still ends as a tap.
                if (!dragging
                        && (Math.abs(event.getX() - downX) > touchSlop
                        || Math.abs(event.getY() - downY) > touchSlop)) {
                    dragging = true;
                    if (dragTarget == 0) {
                        scrubbing = true;
                        if (listener != null) {
                            // The listener must be a SplitterWaveListener whose activity is a
                            // SplitterActivity; these casts throw otherwise.
                            final SplitterActivity activity =
                                    (SplitterActivity) ((SplitterWaveListener) listener).activity;
                            // Playback resumes after the scrub only if it was playing (the
                            // negation here resumed a paused track and left a playing one paused).
                            activity.resumeOnRelease = activity.playing.get();
                            // The position at drag start is kept in seekTarget so a cancelled
                            // scrub can return to it.
                            activity.seekTarget = activity.getPlaybackPosition();
                            activity.pausePlayback();
                        }
                    }
                }
                if (dragging) {
                    if (dragTarget == 1) {
                        final int contentW = contentWidth();
                        // The start edge is capped one minimum span below the end: the span is the
                        // larger of minLoopFraction and 4dp of width, so at 400px and density 2 it
                        // is max(0.02, 8 / 400) = 0.02, and with loopEnd 0.5 the start stops at
                        // 0.48.
                        setLoopStart(Math.min(fraction, loopEnd
                                - (contentW > 0 ? Math.max(minLoopFraction, dpToPx(4) / contentW) : minLoopFraction)));
                        if (listener != null) ((SplitterWaveListener) listener).onLoopChanged(loopStart, loopEnd);
                        return true;
                    } else if (dragTarget == 2) {
                        final int contentW = contentWidth();
                        // Mirrors the start-edge rule, keeping the end at least one minimum span
                        // above the start.
                        setLoopEnd(Math.max(fraction, loopStart
                                + (contentW > 0 ? Math.max(minLoopFraction, dpToPx(4) / contentW) : minLoopFraction)));
                        if (listener != null) ((SplitterWaveListener) listener).onLoopChanged(loopStart, loopEnd);
                        return true;
                    }
                    applyProgress(fraction); // local move for feedback; engine untouched mid-drag
                    if (listener != null) {
                        final SplitterWaveListener waveListener = (SplitterWaveListener) listener;
                        final SplitterActivity activity = (SplitterActivity) waveListener.activity;
                        if (activity.durationMs > 0L) {
                            // The label shows the time under the finger, for example 0.25 of a
                            // 200000 ms track reads as 50000 ms.
                            final long ms = (long) (fraction * activity.durationMs);
                            ((PlayerViewBindings) waveListener.binding).hintSecondText.setText(activity.formatTime(ms));
                            return true;
                        }
                    }
                }
                return true;
            case MotionEvent.ACTION_UP: {
                // A touch that never passed the slop is a tap: it clicks and seeks straight to the
                // touched point.
                if (!dragging) {
                    performClick();
                    applyProgress(fraction);
                    scrubbing = false;
                    if (listener != null) ((SplitterWaveListener) listener).onSeek(fraction);
                } else if (dragTarget == 0) {
                    applyProgress(fraction);
                    // Scrubbing is cleared before onSeek so any setProgress triggered by the seek
                    // is not dropped.
                    scrubbing = false;
                    if (listener != null) ((SplitterWaveListener) listener).onSeek(fraction);
                }
                dragTarget = 0;
                dragging = false;
                scrubbing = false;
                final ViewParent parent = getParent();
                if (parent != null) parent.requestDisallowInterceptTouchEvent(false);
                return true;
            }
            case MotionEvent.ACTION_CANCEL: {
                // Only an interrupted scrub needs undoing; cancelled taps and loop-edge drags just
                // reset state.
                if (dragTarget == 0 && scrubbing) {
                    scrubbing = false;
                    if (listener != null) {
                        // Scrub cancelled: go back to the position saved when the drag began.
                        final SplitterWaveListener waveListener = (SplitterWaveListener) listener;
                        final PlayerViewBindings binding = (PlayerViewBindings) waveListener.binding;
                        final SplitterActivity activity = (SplitterActivity) waveListener.activity;
                        if (activity.durationMs > 0L) {
                            // If playback was running when the scrub began, it resumes from the
                            // saved position; otherwise the player is moved there and left paused.
                            if (activity.resumeOnRelease) {
                                activity.resumePlaybackAt(activity.seekTarget);
                            } else {
                                final int position = (int) SplitterActivity.toPlayerPosition(activity.seekTarget);
                                final PcmAudioPlayer player = activity.player;
                                if (player != null) player.seekTo(position);
                                // position is the player's byte offset; the view and the time
                                // label take the saved position in ms.
                                binding.waveView.setProgress((float) activity.seekTarget / activity.durationMs);
                                binding.hintSecondText.setText(activity.formatTime(activity.seekTarget));
                            }
                        }
                    }
                }
                dragTarget = 0;
                dragging = false;
                scrubbing = false;
                final ViewParent parent = getParent();
                if (parent != null) parent.requestDisallowInterceptTouchEvent(false);
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performAccessibilityAction(final int action, @Nullable final Bundle arguments) {
        switch (action) {
            case AccessibilityNodeInfo.ACTION_SCROLL_FORWARD:
            case AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD:
                final float delta =
                        action == AccessibilityNodeInfo.ACTION_SCROLL_FORWARD ? a11yStepFraction : -a11yStepFraction;
                // Steps clamp at the ends: at progress 0.98 a forward step of 0.05 lands on 1.0.
                final float next = AppUtils.clampFloat(progress + delta, 0f, 1f);
                applyProgress(next);
                if (listener != null) ((SplitterWaveListener) listener).onSeek(next);
                return true;
            case android.R.id.accessibilityActionSetProgress:
                if (arguments == null) return false;
                final float percent = arguments.getFloat(AccessibilityNodeInfo.ACTION_ARGUMENT_PROGRESS_VALUE);
                // The argument is a percentage, so 37.5 becomes 0.375 before clamping.
                final float target = AppUtils.clampFloat(percent / 100f, 0f, 1f);
                applyProgress(target);
                if (listener != null) ((SplitterWaveListener) listener).onSeek(target);
                return true;
            default:
                return super.performAccessibilityAction(action, arguments);
        }
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(@NonNull final AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        // Reporting as a SeekBar with a percent range lets accessibility services present the view
        // as a slider and send the scroll and set-progress actions handled above.
        info.setClassName("android.widget.SeekBar");
        info.setContentDescription(a11yPosition);
        info.setRangeInfo(AccessibilityNodeInfo.RangeInfo.obtain(
                AccessibilityNodeInfo.RangeInfo.RANGE_TYPE_PERCENT, 0f, 100f, progress * 100f));
        info.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_FORWARD);
        info.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_BACKWARD);
        info.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_SET_PROGRESS);
    }

    @Override
    public boolean performClick() {
        // Always reports the click as handled, whether or not a click listener is set.
        super.performClick();
        return true;
    }

    public CharSequence getA11yPosition() {
        return a11yPosition;
    }

    public float getA11yStepFraction() {
        return a11yStepFraction;
    }

    public WaveListener getListener() {
        return listener;
    }

    public boolean getLoopEnabled() {
        return loopEnabled;
    }

    public float getLoopEnd() {
        return loopEnd;
    }

    public float getLoopStart() {
        return loopStart;
    }

    public float getMinLoopFraction() {
        return minLoopFraction;
    }

    public float[] getPeaks() {
        return peaks;
    }

    public float getPreviewLimitFraction() {
        return previewLimitFraction;
    }

    public float getProgress() {
        return progress;
    }

    public void setA11yPosition(@NonNull final CharSequence position) {
        a11yPosition = position;
    }

    public void setA11yStepFraction(final float fraction) {
        a11yStepFraction = fraction;
    }

    public void setListener(final WaveListener newListener) {
        // Touch and accessibility handling cast this to SplitterWaveListener, so other
        // WaveListener types fail at the first seek or loop change.
        listener = newListener;
    }

    public void setMinLoopFraction(final float fraction) {
        // Used as the smaller bound of the minimum loop span; the 4dp floor still applies on top.
        minLoopFraction = fraction;
    }
}
