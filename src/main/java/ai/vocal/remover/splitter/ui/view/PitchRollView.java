/*
 * Draws a scrolling pitch roll: notes move leftward through a time window of windowMs, with the
 * playhead fixed at 18% of the content width and each note's height set by its pitch between
 * minPitch and maxPitch. Playback position is stored as an anchor position plus the nanoTime it
 * belongs to, so the position can be extrapolated between updates from updatePlayback,
 * setPositionMs and setPlaybackRunning. scheduleFrame posts frameCallback to the Choreographer
 * only while playing or while particles live, and only when the view is attached and shown;
 * detaching or hiding stops the callbacks and clears particles. Hits queued in the pending arrays
 * become particle bursts in a fixed ring of 128 slots, drawn with additive sprite bitmaps that are
 * built when the view is attached.
 */
package ai.vocal.remover.splitter.ui.view;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.Choreographer;
import android.view.View;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.collections.CollectionsKt;
import kotlin.math.MathKt;
import kotlin.random.Random;
import kotlin.ranges.RangesKt;
import unnamed.ChoreographerInitializer;
import unnamed.FrameTickCallback;
import unnamed.NoteEvent;
import unnamed.SortKeySelector;

public final class PitchRollView extends View {
    /**
     * Vertical fractions of the content height at which the three guide lines are drawn.
     */
    public static final float[] laneFractions = {0.3f, 0.55f, 0.8f};
    /**
     * Next slot in the 128-slot particle ring; it wraps modulo 128, so new bursts overwrite the
     * oldest slots.
     */
    public int particleCursor;
    /**
     * True while any slot may still have life left; onDraw recomputes it after each particle pass,
     * and scheduleFrame uses it to keep frames coming after playback stops.
     */
    public boolean particlesActive;
    public Bitmap[] spriteBitmaps;
    /**
     * Number of valid leading entries in the three pending arrays, which hold six entries; onDraw
     * consumes them and sets this back to zero.
     */
    public int pendingHitCount;
    /**
     * Position in ms that belongs to the nanoTime in startNanos; estimatePositionMs extrapolates
     * from this pair.
     */
    public double anchorPositionMs;
    /**
     * Position used for drawing; setPlaybackRunning and updatePlayback set it, and onDraw only
     * reads it.
     */
    public double currentPositionMs;
    public boolean isPlaying;
    /**
     * Keeps frameCallback from being posted twice; stopFrameUpdates clears it after removing the
     * callback.
     */
    public boolean frameCallbackPending;
    /**
     * Flag 1 is anti-aliasing; each note switches this paint between noteColor and the accent
     * colour.
     */
    public final Paint noteFillPaint = new Paint(1);
    public final Paint laneLinePaint;
    public final Paint progressPaint;
    public final Paint playheadPaint;
    public final Paint cursorPaint;
    public final Path cursorPath;
    public final int accentColor;
    public final int noteColor;
    public final Paint spritePaint;
    public final Matrix spriteMatrix;
    /**
     * Per-slot particle state kept in parallel arrays indexed by ring slot; a slot is live while
     * its particleLifeSec entry is above zero.
     */
    public final float[] particleX;
    public final float[] particleY;
    public final float[] particleVelocityX;
    public final float[] particleVelocityY;
    /**
     * Straight-line drift applied in proportion to progress, separate from the eased burst offset
     * held in the velocity arrays.
     */
    public final float[] particleDisplacementX;
    public final float[] particleDisplacementY;
    public final long[] particleStartNs;
    public final float[] particleLifeSec;
    public final float[] particleSize;
    public final float[] particleRotation;
    public final float[] particleSpin;
    public final int[] particleSprite;
    /**
     * 0.5 on low-RAM devices, which halves the number of particles in each burst.
     */
    public final float lowRamScale;
    public boolean animationsEnabled;
    /**
     * Long.MIN_VALUE means no burst has been spawned since the last reset.
     */
    public long lastSpawnNs;
    /**
     * These three arrays are parallel: entry i holds one queued hit's note start, pitch and
     * strength.
     */
    public final long[] pendingNoteStartNs;
    public final int[] pendingNoteKeys;
    public final float[] pendingNoteStrengths;
    /**
     * onDraw compares this with each note's startMs to choose the note that gets the glow pulse;
     * activeHitNs is the nanoTime of that hit, and Long.MIN_VALUE means there is none.
     */
    public long activeNoteStartNs;
    public long activeHitNs;
    public final Paint glowPaint;
    /**
     * onDraw's two binary searches require this list to be ordered so that endMs and startMs both
     * rise along it.
     */
    public List notes;
    /**
     * Default pitch range, used until setNotes gets a non-empty list.
     */
    public int minPitch;
    public int maxPitch;
    public long startNanos;
    public final FrameTickCallback frameCallback;
    public final Object choreographerLazy$delegate;
    /**
     * Visible time span in ms; the setter keeps it at 1000 or more.
     */
    public long windowMs;
    /**
     * Distance from the left edge to the playhead for which the progress shader was built; -1
     * forces the first build.
     */
    public float gradientWidth;

    public PitchRollView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        Paint paint = new Paint(1);
        paint.setColor(context.getColor(2131099691));
        this.laneLinePaint = paint;
        this.progressPaint = new Paint(1);
        Paint paint2 = new Paint(1);
        paint2.setColor(context.getColor(2131099729));
        paint2.setAlpha(150);
        paint2.setStrokeWidth(dpToPx(1.5f));
        this.playheadPaint = paint2;
        Paint paint3 = new Paint(1);
        paint3.setColor(context.getColor(2131100786));
        this.cursorPaint = paint3;
        this.cursorPath = new Path();
        this.accentColor = context.getColor(2131099805);
        this.noteColor = context.getColor(2131099812);
        // Flag 3 adds bitmap filtering to anti-aliasing for scaled sprites; ADD blending makes
        // overlapping sprites brighter.
        Paint paint4 = new Paint(3);
        paint4.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.ADD));
        this.spritePaint = paint4;
        this.spriteMatrix = new Matrix();
        this.particleX = new float[128];
        this.particleY = new float[128];
        this.particleVelocityX = new float[128];
        this.particleVelocityY = new float[128];
        this.particleDisplacementX = new float[128];
        this.particleDisplacementY = new float[128];
        this.particleStartNs = new long[128];
        this.particleLifeSec = new float[128];
        this.particleSize = new float[128];
        this.particleRotation = new float[128];
        this.particleSpin = new float[128];
        this.particleSprite = new int[128];
        ActivityManager activityManager = context.getSystemService(ActivityManager.class);
        // A null ActivityManager is treated as a normal device.
        this.lowRamScale = (activityManager == null || !activityManager.isLowRamDevice()) ? 1.0f : 0.5f;
        this.animationsEnabled = true;
        this.lastSpawnNs = Long.MIN_VALUE;
        this.pendingNoteStartNs = new long[6];
        this.pendingNoteKeys = new int[6];
        this.pendingNoteStrengths = new float[6];
        this.activeNoteStartNs = Long.MIN_VALUE;
        this.activeHitNs = Long.MIN_VALUE;
        Paint paint5 = new Paint(1);
        paint5.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.ADD));
        this.glowPaint = paint5;
        this.notes = CollectionsKt.emptyList();
        this.minPitch = 48;
        this.maxPitch = 72;
        this.startNanos = System.nanoTime();
        // The Choreographer is resolved on the first getChoreographer call; NONE mode adds no
        // locking around that.
        this.choreographerLazy$delegate = LazyKt.lazy(LazyThreadSafetyMode.NONE, new ChoreographerInitializer(5));
        this.frameCallback = new FrameTickCallback(2, this);
        this.windowMs = 5000L;
        this.gradientWidth = -1.0f;
    }

    /**
     * Returns the lazily created Choreographer that frameCallback is posted to and removed from.
     */
    private final Choreographer getChoreographer() {
        return (Choreographer) ((Lazy) this.choreographerLazy$delegate).getValue();
    }

    /**
     * Does nothing if no callback is pending, so it can be called on every pause or hide.
     */
    public final void stopFrameUpdates() {
        if (!this.frameCallbackPending) {
            return;
        }
        getChoreographer().removeFrameCallback(this.frameCallback);
        this.frameCallbackPending = false;
    }

    /**
     * Converts dp to pixels with the display density, for example 14 dp at density 2.0 gives 28
     * px.
     */
    public final float dpToPx(float f) {
        return f * getResources().getDisplayMetrics().density;
    }

    // While playing, extrapolates the position from the last anchor and the time elapsed since it.
    public final double estimatePositionMs(long now) {
        if (!this.isPlaying) {
            return this.anchorPositionMs;
        }
        // Elapsed time is clamped at zero, so a startNanos later than now gives the anchor itself.
        // Example: anchor 1000 ms with 250,000,000 ns elapsed gives 1250.0 ms.
        long elapsed = now - this.startNanos;
        if (elapsed < 0) {
            elapsed = 0;
        }
        return (elapsed / 1000000.0d) + this.anchorPositionMs;
    }

    /**
     * Zeroing every life ends all slots at once; queued hits, the glow target and the spawn rate
     * limit are also cleared, so the next hit spawns at once.
     */
    public final void resetParticles() {
        if (this.particlesActive) {
            Arrays.fill(this.particleLifeSec, 0.0f);
            this.particlesActive = false;
        }
        this.pendingHitCount = 0;
        this.activeNoteStartNs = Long.MIN_VALUE;
        this.activeHitNs = Long.MIN_VALUE;
        this.lastSpawnNs = Long.MIN_VALUE;
    }

    /**
     * Posts at most one callback, and only while playing or while particles still need frames, and
     * only when attached and shown.
     */
    public final void scheduleFrame() {
        if (this.frameCallbackPending) {
            return;
        }
        if ((this.isPlaying || this.particlesActive) && this.isAttachedToWindow() && isShown()) {
            this.frameCallbackPending = true;
            getChoreographer().postFrameCallback(this.frameCallback);
        }
    }

    @Override // android.view.View
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // An animator duration scale of 0 turns animations off; then no sprites are built, and
        // onDraw skips the particle pass because spriteBitmaps stays null.
        boolean animationsOff = Settings.Global.getFloat(getContext().getContentResolver(), "animator_duration_scale", 1.0f) == 0.0f;
        this.animationsEnabled = !animationsOff;
        if (!animationsOff && this.spriteBitmaps == null) {
            // Sprites are 14 dp square with a floor of 8 px.
            int spriteSize = (int) dpToPx(14.0f);
            if (spriteSize < 8) {
                spriteSize = 8;
            }
            // Slots come in pairs: 0/1 diamond, 2/3 star, 4/5 glow, with even slots in the accent
            // colour and odd slots white (-1 is opaque white). The sprite indices chosen in onDraw
            // depend on this layout.
            Bitmap[] sprites = new Bitmap[6];
            sprites[0] = createDiamondBitmap(spriteSize, this.accentColor);
            sprites[1] = createDiamondBitmap(spriteSize, -1);
            sprites[2] = createStarBitmap(spriteSize, this.accentColor);
            sprites[3] = createStarBitmap(spriteSize, -1);
            sprites[4] = createGlowBitmap(spriteSize, this.accentColor);
            sprites[5] = createGlowBitmap(spriteSize, -1);
            this.spriteBitmaps = sprites;
        }
        resetParticles();
        scheduleFrame();
    }

    @Override // android.view.View
    public final void onDetachedFromWindow() {
        // Callbacks are removed before the superclass detach so nothing stays posted for a
        // detached view.
        stopFrameUpdates();
        resetParticles();
        super.onDetachedFromWindow();
    }

    @Override // android.view.View
    public final void onVisibilityAggregated(boolean isVisible) {
        super.onVisibilityAggregated(isVisible);
        // Frames resume when shown; when hidden, callbacks stop and particles are dropped so no
        // stale burst appears later.
        if (isVisible) {
            scheduleFrame();
        } else {
            stopFrameUpdates();
            resetParticles();
        }
    }

    public final void setNotes(List<NoteEvent> value) {
        // The list used for drawing is a sorted copy of the argument.
        List<NoteEvent> list = CollectionsKt.sortedWith(value, new SortKeySelector(9));
        this.notes = list;
        if (!list.isEmpty()) {
            // A second ordering whose first and last elements give the starting low and high pitch
            // for the percentile walk.
            List<NoteEvent> sortedNotes = CollectionsKt.sortedWith(list, new SortKeySelector(10));
            Iterator it = sortedNotes.iterator();
            long totalActive = 0;
            while (it.hasNext()) {
                NoteEvent element = (NoteEvent) it.next();
                totalActive += element.endMs - element.startMs;
            }
            // Clamped to 1 so the thresholds below stay meaningful when every note has zero
            // length.
            long totalDuration = totalActive < 1 ? 1L : totalActive;
            long elapsed = 0;
            int darkest = ((NoteEvent) CollectionsKt.first(sortedNotes)).pitch;
            int brightest = ((NoteEvent) CollectionsKt.last(sortedNotes)).pitch;
            // Pitches at 4% and 96% of the accumulated note duration bound the visible range.
            for (NoteEvent note : sortedNotes) {
                int notePitch = note.pitch;
                long dur = note.endMs - note.startMs;
                long prevElapsed = elapsed;
                long elapsed2 = prevElapsed + dur;
                // Example: with totalDuration 1000 the thresholds are 40 and 960; a note that
                // spans accumulated time 30 to 80 crosses 40 and becomes the low pitch.
                if (prevElapsed < 4 * totalDuration / 100 && elapsed2 >= 4 * totalDuration / 100) {
                    darkest = notePitch;
                }
                if (prevElapsed < 96 * totalDuration / 100 && elapsed2 >= 96 * totalDuration / 100) {
                    brightest = notePitch;
                }
                elapsed = elapsed2;
            }
            if (brightest < darkest) {
                brightest = darkest;
            }
            // Pad the range so it spans at least 12 pitch steps.
            int headroom = Math.max(1, ((12 - (brightest - darkest)) / 2) + 1);
            // Example: low 60 and high 64 give headroom (12 - 4) / 2 + 1 = 5, so the range is
            // 55..69; a span of 40 gives a negative value, and Math.max keeps the padding at 1.
            this.minPitch = darkest - headroom;
            this.maxPitch = brightest + headroom;
        }
        // Existing particles and the glow target refer to the old notes and pitch range, so they
        // are cleared.
        resetParticles();
        invalidate();
    }

    public final void setPlaybackRunning(boolean isRunning) {
        // With no change of state the call only makes sure frames run, or returns at once when
        // paused with no particles.
        if (this.isPlaying == isRunning) {
            if (!isRunning && !this.particlesActive) {
                return;
            }
            scheduleFrame();
            return;
        }
        long now = System.nanoTime();
        // The new anchor is computed before isPlaying and startNanos change, since
        // estimatePositionMs reads both; pausing freezes the view at the extrapolated position
        // instead of jumping back to the old anchor.
        this.anchorPositionMs = estimatePositionMs(now);
        this.startNanos = now;
        this.currentPositionMs = this.anchorPositionMs;
        this.isPlaying = isRunning;
        if (!isRunning && !this.particlesActive) {
            stopFrameUpdates();
        } else {
            scheduleFrame();
        }
        // Requests a redraw on the next animation frame even when no frame callback is posted.
        postInvalidateOnAnimation();
    }

    public final void setPositionMs(long positionMs) {
        updatePlayback(positionMs, System.nanoTime(), this.isPlaying);
    }

    /**
     * Sets a new anchor from a position measured at analyzedAtNanos and extrapolates it to now for
     * drawing.
     */
    public final void updatePlayback(long positionMs, long analyzedAtNanos, boolean isRunning) {
        long now = System.nanoTime();
        // A timestamp in the future is clamped to now, so elapsed time never runs ahead.
        if (analyzedAtNanos > now) {
            analyzedAtNanos = now;
        }
        // Reports older than the current anchor are ignored, so updates that arrive out of order
        // cannot move the position backwards.
        if (analyzedAtNanos < this.startNanos) {
            return;
        }
        this.anchorPositionMs = positionMs;
        this.startNanos = analyzedAtNanos;
        this.isPlaying = isRunning;
        double prevMs = this.currentPositionMs;
        this.currentPositionMs = estimatePositionMs(now);
        // A jump of more than 250 ms between frames, such as a seek, drops particles that belong
        // to the old position.
        if (Math.abs(this.currentPositionMs - prevMs) > 250.0d) {
            resetParticles();
        }
        if (!isRunning && !this.particlesActive) {
            stopFrameUpdates();
        } else {
            scheduleFrame();
        }
        postInvalidateOnAnimation();
    }

    public final void setWindowMs(long windowMs) {
        // Windows shorter than one second are raised to 1000 ms.
        this.windowMs = windowMs < 1000 ? 1000L : windowMs;
        invalidate();
    }

    public final long getPositionMs() {
        // Returns the anchor position rounded to whole ms, not the extrapolated one.
        return MathKt.roundToLong(this.anchorPositionMs);
    }

    public final long getWindowMs() {
        return this.windowMs;
    }

    @Override // android.view.View
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        long now = System.nanoTime();
        // Content size inside the padding; drawing stops when either side is zero or less.
        float width = (getWidth() - getPaddingLeft()) - getPaddingRight();
        float height = (getHeight() - getPaddingTop()) - getPaddingBottom();
        if (width <= 0.0f) {
            return;
        }
        if (height <= 0.0f) {
            return;
        }
        float left = getPaddingLeft();
        float top = getPaddingTop();
        // Each guide line is a 1 dp tall rectangle across the content width.
        for (int i = 0; i < 3; i++) {
            float laneY = (laneFractions[i] * height) + top;
            canvas.drawRect(left, laneY, left + width, laneY + dpToPx(1.0f), this.laneLinePaint);
        }
        // The playhead sits at 18% of the content width; for example width 1000 and left 0 place
        // it at x 180.
        float playheadX = (0.18f * width) + left;
        float bottom = top + height;
        // The gradient is rebuilt only when the playhead offset changes, such as after a resize.
        if (this.progressPaint.getShader() == null || this.gradientWidth != playheadX - left) {
            this.gradientWidth = playheadX - left;
            // Keeps only the RGB bits so the two alphas, 13 and 51, can be set over them.
            int rgb = this.accentColor & 16777215;
            this.progressPaint.setShader(new LinearGradient(left, 0.0f, playheadX, 0.0f, rgb | (13 << 24), rgb | (51 << 24), Shader.TileMode.CLAMP));
        }
        canvas.drawRect(left, top, playheadX, bottom, this.progressPaint);
        double playheadCurrentPosition = this.currentPositionMs;
        long playheadWindowStart = this.windowMs;
        // The window starts so that the current position falls at the playhead. Example: position
        // 10000 and window 5000 give a start of 9100 and an end of 14100, and 10000 maps to
        // 900/5000 = 0.18 of the width.
        double windowStart = playheadCurrentPosition - (playheadWindowStart * 0.18f);
        double windowEnd = windowStart + playheadWindowStart;
        // Notes are 8 dp tall bars, so their corner radius is 4 dp.
        float noteRadius = dpToPx(8.0f) / 2.0f;
        int pitchRange = this.maxPitch - this.minPitch;
        // Clamped to 1 so the pitch division below never divides by zero.
        if (pitchRange < 1) {
            pitchRange = 1;
        }
        float cursorHeight = dpToPx(7.0f);
        float maxLaneRadius = Math.max(noteRadius, cursorHeight);
        // Lanes are inset by the larger of the note radius and the cursor half-height plus 2 dp,
        // so bars and cursor stay inside the content area.
        float laneInset = dpToPx(2.0f) + maxLaneRadius;
        float laneTop = top + laneInset;
        float laneHeight = height - (laneInset * 2.0f);
        if (laneHeight < 1.0f) {
            laneHeight = 1.0f;
        }
        // Binary search for the first note that has not ended before the visible window.
        List searchNotes = this.notes;
        int low = 0;
        int high = searchNotes.size();
        while (low < high) {
            int mid = (low + high) >>> 1;
            if (((NoteEvent) searchNotes.get(mid)).endMs < windowStart) {
                low = mid + 1;
            } else {
                high = mid;
            }
        }
        // Drawing starts at the first note that has not ended before the window and stops at the
        // first note that starts after the window end.
        int noteIndex = low;
        int size = this.notes.size();
        while (noteIndex < size) {
            NoteEvent note = (NoteEvent) this.notes.get(noteIndex);
            if (note.startMs > windowEnd) {
                break;
            }
            // Time maps to x linearly: (ms - windowStart) / windowMs of the content width.
            float x = (float) (((note.startMs - windowStart) * width) / this.windowMs) + left;
            float endX = (float) (((note.endMs - windowStart) * width) / this.windowMs) + left;
            // Higher pitches are drawn higher. Example: minPitch 55, maxPitch 69 and pitch 62 give
            // a fraction of 0.5, so y is laneTop plus half of laneHeight; pitches outside the
            // range are clamped to the edges.
            float y = laneTop + ((1.0f - RangesKt.coerceIn((float) (note.pitch - this.minPitch) / pitchRange, 0.0f, 1.0f)) * laneHeight);
            float drawStartX = Math.max(left, x);
            // Each bar is at least one circle wide, so very short notes still show, and it is
            // clipped to the content's right edge.
            float drawEndX = Math.min(left + width, Math.max((noteRadius * 2.0f) + x, endX));
            this.noteFillPaint.setColor(this.noteColor);
            canvas.drawRoundRect(drawStartX, y - noteRadius, drawEndX, y + noteRadius, noteRadius, noteRadius, this.noteFillPaint);
            // The part of the bar left of the playhead is drawn again in the accent colour,
            // clipped at the playhead, to mark it as played.
            if (drawStartX < playheadX) {
                this.noteFillPaint.setColor(this.accentColor);
                canvas.save();
                canvas.clipRect(drawStartX, top, Math.min(playheadX, drawEndX), bottom);
                canvas.drawRoundRect(drawStartX, y - noteRadius, drawEndX, y + noteRadius, noteRadius, noteRadius, this.noteFillPaint);
                canvas.restore();
            }
            if (note.startMs == this.activeNoteStartNs) {
                long hitNs = this.activeHitNs;
                float pulse;
                if (hitNs == Long.MIN_VALUE) {
                    pulse = 0.0f;
                } else {
                    float hitAge = ((float) (now - hitNs)) / 1.0E9f;
                    // Pulse falls off quadratically over 0.45 s; at 0.15 s it is (1 - 1/3)^2 ≈
                    // 0.444, which gives alpha 48 and an outward growth of about 0.22 of the
                    // radius.
                    pulse = (hitAge < 0.0f || hitAge >= 0.45f) ? 0.0f : (1.0f - (hitAge / 0.45f)) * (1.0f - (hitAge / 0.45f));
                }
                if (pulse > 0.0f) {
                    this.glowPaint.setColor(this.accentColor);
                    this.glowPaint.setAlpha(RangesKt.coerceIn((int) (110.0f * pulse), 0, 255));
                    float expand = noteRadius * 0.5f * pulse;
                    canvas.drawRoundRect(drawStartX - expand, y - noteRadius - expand, drawEndX + expand, y + noteRadius + expand, noteRadius + expand, noteRadius + expand, this.glowPaint);
                }
            }
            noteIndex++;
        }
        canvas.drawLine(playheadX, top, playheadX, bottom, this.playheadPaint);
        if (this.pendingHitCount != 0) {
            int hit = 0;
            while (hit < this.pendingHitCount) {
                // Each queued hit becomes the glow target with this frame's time; when several are
                // queued, the last one stays as the target.
                this.activeNoteStartNs = this.pendingNoteStartNs[hit];
                this.activeHitNs = now;
                long lastSpawn = this.lastSpawnNs;
                // Particle bursts are spawned at most once every 150 ms.
                if (lastSpawn == Long.MIN_VALUE || now - lastSpawn >= 150000000) {
                    float y2 = laneTop + ((1.0f - RangesKt.coerceIn((float) (this.pendingNoteKeys[hit] - this.minPitch) / pitchRange, 0.0f, 1.0f)) * laneHeight);
                    // Strengths from 0.7 to 1.0 map to 0..1. Example: 0.85 gives 0.5, intensity
                    // 0.725 and (5 + 5.8) truncated to 10 particles, or 5 on a low-RAM device; the
                    // floor is 2.
                    float velocityAmount = RangesKt.coerceIn((this.pendingNoteStrengths[hit] - 0.7f) / 0.3f, 0.0f, 1.0f);
                    this.lastSpawnNs = now;
                    float intensity = (0.45f + (0.55f * velocityAmount));
                    int burstCount = (int) ((5.0f + (8.0f * intensity)) * this.lowRamScale);
                    if (burstCount < 2) {
                        burstCount = 2;
                    }
                    // Burst radius is capped by 20 dp and by 17% of the lane height, then scaled
                    // from 0.75 to 1.0 by intensity.
                    float burstRadius = (0.75f + (0.25f * intensity)) * Math.min(dpToPx(20.0f), 0.17f * laneHeight);
                    float upwardDrift = Math.min(dpToPx(34.0f), 0.12f * laneHeight);
                    // Scroll speed in px per second; for example 1000 px over a 5000 ms window
                    // gives 200 px/s.
                    float horizontalSpeed = (1000.0f * width) / this.windowMs;
                    // Time in seconds for a point to scroll from the playhead to the left edge,
                    // 0.9 s for a 5000 ms window.
                    float worldSpeed = (0.18f * ((float) this.windowMs)) / 1000.0f;
                    float spriteMinSize = dpToPx(5.0f);
                    float spriteRange = dpToPx(6.0f);
                    for (int j = 0; j < burstCount; j++) {
                        // Particle j gets an angle inside its own sector [j, j+1) / burstCount of
                        // a full turn, so the directions spread evenly with jitter.
                        double angle = 6.2831855f * ((Random.Default.nextFloat() + j) / burstCount);
                        float px = (float) Math.cos(angle);
                        float py = (float) Math.sin(angle);
                        float startRadius = burstRadius * (0.5f + (0.5f * Random.Default.nextFloat()));
                        int index = this.particleCursor;
                        // When all 128 slots are in use, the oldest particle is overwritten.
                        this.particleCursor = (index + 1) % 128;
                        // Life is 0.6 to 0.95 of the scroll time, clamped to 0.3..1.2 s.
                        float life = (0.6f + (Random.Default.nextFloat() * 0.34999996f)) * worldSpeed;
                        float clampedLife = RangesKt.coerceIn(life, 0.3f, 1.2f);
                        this.particleX[index] = playheadX;
                        this.particleY[index] = y2;
                        // Particles moving right get 0.3 of the radius and those moving left get
                        // 1.2, so bursts lean in the scroll direction.
                        this.particleVelocityX[index] = px * startRadius * (px > 0.0f ? 0.3f : 1.2f);
                        this.particleVelocityY[index] = py * startRadius;
                        // Over its life a particle drifts left at about the scroll speed, with ±6%
                        // jitter, so it travels with the notes.
                        this.particleDisplacementX[index] = (-horizontalSpeed) * clampedLife * (0.94f + (0.12f * Random.Default.nextFloat()));
                        // The factor lies in [-0.2, 1.3), so vertical drift ranges from 0.2 of
                        // upwardDrift downward to 1.3 of it upward, mostly upward.
                        this.particleDisplacementY[index] = (-upwardDrift) * ((Random.Default.nextFloat() * 1.5f) - 0.2f);
                        this.particleStartNs[index] = now;
                        this.particleLifeSec[index] = clampedLife;
                        this.particleSize[index] = spriteMinSize + (Random.Default.nextFloat() * spriteRange);
                        this.particleRotation[index] = Random.Default.nextFloat() * 360.0f;
                        this.particleSpin[index] = (Random.Default.nextFloat() - 0.5f) * 220.0f;
                        float variant = Random.Default.nextFloat();
                        // About 38% diamonds, 34% stars and 28% glows; adding 1 picks the white
                        // variant with a 60% chance.
                        this.particleSprite[index] = (variant < 0.38f ? 0 : variant < 0.72f ? 2 : 4) + (Random.Default.nextFloat() < 0.6f ? 1 : 0);
                    }
                    this.particlesActive = true;
                }
                hit++;
            }
            this.pendingHitCount = 0;
            // Keeps frames coming so the new particles animate.
            scheduleFrame();
        }
        // Binary search for the last note that has started at the current position.
        List searchNotes2 = this.notes;
        int low2 = 0;
        int high2 = searchNotes2.size();
        while (low2 < high2) {
            int mid2 = (low2 + high2) >>> 1;
            if (((NoteEvent) searchNotes2.get(mid2)).startMs <= this.currentPositionMs) {
                low2 = mid2 + 1;
            } else {
                high2 = mid2;
            }
        }
        // Index of the last note that has started by the current position, or null before the
        // first note; the cursor keeps that note's pitch after the note ends.
        int currentIndex = low2 - 1;
        NoteEvent currentNote = (NoteEvent) ((currentIndex < 0 || currentIndex >= searchNotes2.size()) ? null : searchNotes2.get(currentIndex));
        Integer num = currentNote != null ? currentNote.pitch : null;
        if (num != null) {
            float cursorY = laneTop + ((1.0f - RangesKt.coerceIn((float) (num - this.minPitch) / pitchRange, 0.0f, 1.0f)) * laneHeight);
            this.cursorPath.reset();
            // A right-pointing triangle whose tip is 1 dp left of the playhead and whose base is
            // 13 dp left of it, 2 * cursorHeight tall.
            this.cursorPath.moveTo(playheadX - dpToPx(13.0f), cursorY - cursorHeight);
            this.cursorPath.lineTo(playheadX - dpToPx(13.0f), cursorHeight + cursorY);
            this.cursorPath.lineTo(playheadX - dpToPx(1.0f), cursorY);
            this.cursorPath.close();
            canvas.drawPath(this.cursorPath, this.cursorPaint);
        }
        if (!this.particlesActive) {
            return;
        }
        Bitmap[] sprites = this.spriteBitmaps;
        if (sprites == null) {
            return;
        }
        float spriteWidth = sprites[0].getWidth();
        float spriteHalf = spriteWidth / 2.0f;
        boolean active = false;
        for (int i = 0; i < 128; i++) {
            float lifeSec = this.particleLifeSec[i];
            if (!(lifeSec <= 0.0f)) {
                float elapsed = ((float) (now - this.particleStartNs[i])) / 1.0E9f;
                // Slots that have expired, or whose start time is in the future, are set to zero
                // life and are not drawn.
                if (elapsed < 0.0f || elapsed >= lifeSec) {
                    this.particleLifeSec[i] = 0.0f;
                } else {
                    float progress = elapsed / lifeSec;
                    float remaining = 1.0f - progress;
                    // Quartic ease-out: at progress 0.5, remaining is 0.5 and eased is 1 - 0.0625
                    // = 0.9375, so the burst offset is nearly complete halfway through.
                    float eased = 1.0f - (remaining * remaining * remaining * remaining);
                    float px2 = this.particleX[i] + (this.particleVelocityX[i] * eased) + (this.particleDisplacementX[i] * progress);
                    float py2 = this.particleY[i] + (this.particleVelocityY[i] * eased) + (this.particleDisplacementY[i] * (1.0f - (remaining * remaining)));
                    // Size grows over the first 28% of life and then shrinks toward 75%; at
                    // progress 0.14 it is 0.5 * 0.965 of the full size.
                    float scale = this.particleSize[i] * Math.min(1.0f, progress / 0.28f) * (1.0f - (0.25f * progress));
                    if (!(scale <= 0.0f)) {
                        // Divides by the sprite bitmap width to turn the target pixel size into a
                        // scale factor.
                        float drawScale = scale / spriteWidth;
                        this.spriteMatrix.reset();
                        // Order matters: centre the sprite on the origin, rotate, scale, then move
                        // it to the particle position.
                        this.spriteMatrix.postTranslate(-spriteHalf, -spriteHalf);
                        this.spriteMatrix.postRotate(this.particleRotation[i] + (this.particleSpin[i] * elapsed));
                        this.spriteMatrix.postScale(drawScale, drawScale);
                        this.spriteMatrix.postTranslate(px2, py2);
                        // Fully opaque until the last 45% of life, then fades linearly to zero.
                        this.spritePaint.setAlpha(RangesKt.coerceIn((int) (Math.min(1.0f, remaining / 0.45f) * 255.0f), 0, 255));
                        canvas.drawBitmap(sprites[this.particleSprite[i]], this.spriteMatrix, this.spritePaint);
                    }
                    active = true;
                }
            }
        }
        // Stays true if any slot was live this pass; scheduleFrame relies on it to keep posting
        // frames.
        this.particlesActive = active;
    }

    /**
     * Radial glow: full tint at the centre, alpha 64 at 40% of the radius, and fully transparent
     * at the edge.
     */
    public static Bitmap createGlowBitmap(int size, int tint) {
        Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        float center = size / 2.0f;
        int cleanTint = 16777215 & tint;
        Paint paint = new Paint(1);
        paint.setShader(new RadialGradient(center, center, center, new int[]{tint, cleanTint | (64 << 24), cleanTint}, new float[]{0.0f, 0.4f, 1.0f}, Shader.TileMode.CLAMP));
        canvas.drawCircle(center, center, center, paint);
        return result;
    }

    /**
     * A soft dot with alpha 89 at the centre fading to transparent at the edge; it is the base
     * layer for the diamond and star sprites.
     */
    public static Bitmap createFadeDotBitmap(int size, int color) {
        Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        float center = size / 2.0f;
        int cleanColor = color & 16777215;
        Paint paint = new Paint(1);
        paint.setShader(new RadialGradient(center, center, center, new int[]{cleanColor | (89 << 24), cleanColor}, new float[]{0.0f, 1.0f}, Shader.TileMode.CLAMP));
        canvas.drawCircle(center, center, center, paint);
        return result;
    }

    /**
     * Diamond with concave sides: each quad goes between two tips, at 95% of the half-size,
     * through a control point close to the centre.
     */
    public static Bitmap createDiamondBitmap(int size, int color) {
        Bitmap result = createFadeDotBitmap(size, color);
        Canvas canvas = new Canvas(result);
        float center = size / 2.0f;
        float halfExtent = center * 0.95f;
        float curve = center * 0.14f;
        Paint paint = new Paint(1);
        paint.setColor(color);
        Path shape = new Path();
        shape.moveTo(center, center - halfExtent);
        shape.quadTo(center + curve, center - curve, center + halfExtent, center);
        shape.quadTo(center + curve, center + curve, center, center + halfExtent);
        shape.quadTo(center - curve, center + curve, center - halfExtent, center);
        shape.quadTo(center - curve, center - curve, center, center - halfExtent);
        shape.close();
        canvas.drawPath(shape, paint);
        return result;
    }

    public static Bitmap createStarBitmap(int size, int color) {
        Bitmap result = createFadeDotBitmap(size, color);
        Canvas canvas = new Canvas(result);
        float center = size / 2.0f;
        float outer = center * 0.98f;
        float inner = outer * 0.42f;
        Paint paint = new Paint(1);
        paint.setColor(color);
        Path path = new Path();
        // Five-pointed star: ten vertices alternating between outer and inner radius.
        for (int i = 0; i < 10; i++) {
            float radius = i % 2 == 0 ? outer : inner;
            // Vertices step by 36° from -90°, so the first outer point faces straight up; inner
            // points are at 42% of the outer radius.
            float angle = ((6.2831855f * i) / 10.0f) - 1.5707964f;
            float dirX = (float) Math.cos(angle);
            float dirY = (float) Math.sin(angle);
            float vertexX = center + (radius * dirX);
            float vertexY = center + (radius * dirY);
            if (i == 0) {
                path.moveTo(vertexX, vertexY);
            } else {
                path.lineTo(vertexX, vertexY);
            }
        }
        path.close();
        canvas.drawPath(path, paint);
        return result;
    }
}
