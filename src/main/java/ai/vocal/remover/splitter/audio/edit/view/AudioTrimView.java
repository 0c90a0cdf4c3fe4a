/*
 * Draws a horizontal trim strip for an audio clip, with a background tinted by the clip's format,
 * the clip label, two handle bitmaps with the area outside them dimmed, and a vertical playhead
 * line. onTouchEvent decides on each down what the gesture will drag: a handle, the playhead, or
 * nothing, in which case events go to the gesture detector. Handle moves are clamped against the
 * view edges and the other handle, then turned into start and end times for onTrimSeek. Playhead
 * drags turn horizontal travel into time for onSeek. Up or cancel clears both drag states, and
 * setPlayPosition is ignored while the playhead is being dragged.
 */
package ai.vocal.remover.splitter.audio.edit.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import ai.vocal.remover.splitter.R;

import java.util.Vector;

import unnamed.AudioMeta;
import unnamed.BaseRepository;
import unnamed.FormatColors;
import unnamed.TrimCallback;
import unnamed.TrimHandle;
import unnamed.ViewTapListener;

public final class AudioTrimView extends View {
    /**
     * May stay null; every call site checks it before invoking.
     */
    public TrimCallback callback;
    /**
     * Eight dp in pixels. Half of it insets the strip and bitmaps top and bottom, three times it
     * offsets the label, and twice it is the playhead grab tolerance on each side.
     */
    public final int padding;

    /**
     * Null until setAudioMeta. While null, no times are reported, the playhead draws at x 0, and a
     * playhead drag cannot start.
     */
    public AudioMeta audioMeta;
    public final Paint backgroundPaint;
    public final Paint playheadPaint;
    public final Paint dimPaint;
    /**
     * Kept in the same units as audioMeta.duration, and its ratio to duration gives the playhead's
     * x.
     */
    public long playPosition;
    public boolean isSeeking;
    /**
     * X of the previous move during a playhead drag, so each move adds only the new travel.
     */
    public float lastTouchX;
    public final GestureDetector gestureDetector;
    public int textBgColor;
    public final Paint textBgPaint;
    public final TextPaint textPaint;
    public final Rect textBounds;
    public int textColor;
    /**
     * The handle grabbed on the last down, or null when no handle drag is in progress.
     */
    public TrimHandle activeHandle;
    public final TrimHandle leftHandle;
    public final TrimHandle rightHandle;

    public AudioTrimView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        // The attributes are read into fields and recycled before any other setup uses them.
        final TypedArray attributes = context.obtainStyledAttributes(attributeSet, R.styleable.AudioTrimView, 0, 0);
        Paint paint = new Paint();
        this.textPaint = new TextPaint();
        this.textBgPaint = new Paint();
        this.textBounds = new Rect();
        this.backgroundPaint = new Paint();
        this.playheadPaint = new Paint();
        this.dimPaint = new Paint();
        this.textColor = attributes.getColor(R.styleable.AudioTrimView_trimTextColor, -1);
        this.textBgColor = attributes.getColor(R.styleable.AudioTrimView_trimTextBgColor, -1442840576);
        attributes.recycle();
        paint.setStrokeWidth(BaseRepository.dpToPx(getContext(), 0.6f));
        this.textPaint.setColor(this.textColor);
        TextPaint textPaint = this.textPaint;
        textPaint.setTextSize(BaseRepository.dpToPx(getContext(), 10.0f));
        this.textPaint.setAntiAlias(true);
        this.textBgPaint.setColor(this.textBgColor);
        Paint playhead = this.playheadPaint;
        playhead.setAntiAlias(true);
        playhead.setColor(-1);
        playhead.setStyle(Paint.Style.STROKE);
        playhead.setStrokeWidth(8.0f);
        Paint background = this.backgroundPaint;
        background.setAntiAlias(true);
        background.setColor(Color.parseColor("#343434"));
        background.setStyle(Paint.Style.FILL);
        Paint dim = this.dimPaint;
        dim.setAntiAlias(true);
        dim.setStyle(Paint.Style.FILL);
        dim.setColor(Color.parseColor("#88161616"));
        this.padding = BaseRepository.dpToPx(getContext(), 8.0f);
        Vector<TrimHandle> handles = TrimHandle.createHandles(getResources(), BaseRepository.dpToPx(getContext(), 42.0f));
        // The view relies on index 0 being the left handle and index 1 the right one.
        this.leftHandle = (TrimHandle) handles.get(0);
        this.rightHandle = (TrimHandle) handles.get(1);
        this.gestureDetector = new GestureDetector(getContext(), new ViewTapListener(this, 0));
    }

    // Moves the opposite handle along when the span between the handles would exceed the view width.
    public final void pushHandle(TrimHandle left, TrimHandle right, float delta, boolean leftMoving) {
        // Left handle moving left: the right handle's position minus the left handle's new
        // position is compared with the view width minus a handle width. When it is larger, the
        // right handle is placed at the left's new position plus that limit.
        if (leftMoving && delta < 0.0f) {
            if ((right.position - (left.position + delta)) > getWidth() - left.width) {
                right.setPosition((left.position + delta) + getWidth() - left.width);
                return;
            }
            return;
        }
        // Mirror case for the right handle moving right, where the left handle is recomputed from
        // the right's new position, the view width and the handle width.
        if (!leftMoving && delta > 0.0f && (right.position + delta) - left.position > getWidth() - left.width) {
            left.setPosition(((delta + right.position) - getWidth()) - left.width);
        }
    }

    public final TrimCallback getCallback() {
        return this.callback;
    }

    public final int getTextBgColor() {
        return this.textBgColor;
    }

    public final int getTextColor() {
        return this.textColor;
    }

    @Override // android.view.View
    public final void onDraw(Canvas canvas) {
        float width;
        super.onDraw(canvas);
        canvas.drawRect(0.0f, this.padding / 2.0f, getWidth(), getHeight() - (this.padding / 2.0f), this.backgroundPaint);
        AudioMeta meta = this.audioMeta;
        if (!TextUtils.isEmpty(meta == null ? null : meta.label)) {
            String label = meta.label;
            Rect rect = this.textBounds;
            TextPaint textPaint = this.textPaint;
            textPaint.getTextBounds(label, 0, label.length(), rect);
            // Ascent is negative, so this baseline centres the text vertically; with height 100,
            // ascent -20 and descent 5 it gives 57.5, and the text spans 37.5 to 62.5.
            canvas.drawText(label, this.padding * 3.0f, ((getHeight() - textPaint.descent()) - textPaint.ascent()) / 2, textPaint);
        }
        TrimHandle left = this.leftHandle;
        canvas.drawBitmap(left.bitmap, left.position, this.padding / 2.0f, (Paint) null);
        TrimHandle right = this.rightHandle;
        canvas.drawBitmap(right.bitmap, right.position, this.padding / 2.0f, (Paint) null);
        // Dims from the left edge up to the left handle's left side, so the handle itself stays
        // undimmed.
        canvas.drawRect(0.0f, this.padding / 2.0f, this.leftHandle.position, getHeight() - (this.padding / 2.0f), this.dimPaint);
        // The left handle's bitmap width is used as the right handle's width to find its right
        // edge.
        canvas.drawRect(this.rightHandle.position + this.leftHandle.bitmap.getWidth(), this.padding / 2.0f, getWidth(), getHeight() - (this.padding / 2.0f), this.dimPaint);
        if (this.audioMeta == null) {
            width = 0.0f;
        } else {
            // For example, 30000 of a 120000 duration in a 400 px view puts the line at x 100;
            // dividing by 1.0f leaves the value unchanged.
            width = (((float) this.playPosition / this.audioMeta.duration) / 1.0f) * getWidth();
        }
        canvas.drawLine(width, 0.0f, width, getHeight(), this.playheadPaint);
    }

    @Override // android.view.View
    public final void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        this.leftHandle.setPosition(0.0f);
        this.leftHandle.trackWidth = width - this.padding;
        this.rightHandle.setPosition(width - this.rightHandle.width);
        this.rightHandle.trackWidth = width - this.padding;
    }

    @Override // android.view.View
    public final boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        int action = event.getAction();
        TrimHandle left = this.leftHandle;
        TrimHandle right = this.rightHandle;
        // Action 0 is down, 1 is up and 2 is move; any other action falls through to the final
        // return.
        if (action != 0) {
            if (action != 1 && action != MotionEvent.ACTION_CANCEL) {
                if (action == 2) {
                    TrimHandle handle = this.activeHandle;
                    if (handle != null) {
                        // touchOffset holds the x of the last freely applied move, so delta is the
                        // finger travel since then. It is not updated when a clamp applies.
                        float delta = x - handle.touchOffset;
                        float newPosition = handle.position + delta;
                        if (handle == left) {
                            // If the left handle's right side would reach the right handle, it
                            // snaps against it; if it would pass 0, it pins at 0.
                            if ((handle.width + newPosition) >= right.position) {
                                handle.setPosition(right.position - handle.width);
                            } else if (newPosition <= 0.0f) {
                                handle.setPosition(0.0f);
                            } else {
                                pushHandle(handle, right, delta, true);
                                handle.setPosition(handle.position + delta);
                                handle.touchOffset = x;
                            }
                        } else if (newPosition <= left.position + left.width) {
                            handle.setPosition(left.position + handle.width);
                        } else if (newPosition >= getWidth() - handle.width) {
                            handle.setPosition(getWidth() - handle.width);
                        } else {
                            pushHandle(left, handle, delta, false);
                            handle.setPosition(handle.position + delta);
                            handle.touchOffset = x;
                        }
                        // Start comes from the left handle's left side and end from the right
                        // handle's right side. For example, width 400, left at 100 and a 40 px
                        // right handle at 260 give 0.25 and 0.75, so 30000 and 90000 of 120000.
                        if (this.audioMeta != null && this.callback != null) {
                            float startFraction = left.position / getWidth();
                            long start = (long) (startFraction * this.audioMeta.duration);
                            float endFraction = (right.position + right.width) / getWidth();
                            this.callback.onTrimSeek(start, (long) (endFraction * this.audioMeta.duration));
                        }
                        invalidate();
                        return true;
                    }
                    if (this.isSeeking) {
                        float deltaX = event.getX() - this.lastTouchX;
                        float startPosition = this.playPosition;
                        float viewWidth = getWidth();
                        // Travel is scaled by duration over width. For example, 20 px in a 400 px
                        // view with duration 120000 adds 6000, and the result is then clamped to
                        // the range 0 to duration.
                        this.playPosition = (long) ((deltaX / viewWidth) * this.audioMeta.duration + startPosition);
                        long clamped = this.playPosition;
                        if (clamped < 0) {
                            clamped = 0;
                        }
                        this.playPosition = clamped;
                        long position = this.playPosition;
                        if (position > this.audioMeta.duration) {
                            this.playPosition = this.audioMeta.duration;
                        }
                        this.lastTouchX = event.getX();
                        TrimCallback seekCallback = this.callback;
                        if (seekCallback != null) {
                            seekCallback.onSeek(this.playPosition);
                        }
                        invalidate();
                        return true;
                    }
                    // A move with no handle or playhead drag in progress is handed to the gesture
                    // detector.
                    if (this.gestureDetector != null) {
                        this.gestureDetector.onTouchEvent(event);
                        return true;
                    }
                }
            } else {
                // Lifting the finger or a cancel ends both handle and playhead drags. The event is
                // still passed to the gesture detector so it can complete a gesture that began on
                // the down.
                this.activeHandle = null;
                this.isSeeking = false;
                GestureDetector gestureDetector = this.gestureDetector;
                if (gestureDetector != null) {
                    gestureDetector.onTouchEvent(event);
                }
                invalidate();
                return true;
            }
        } else {
            // The left handle is tested first, so it wins when both handles contain the touch.
            if (left.containsX(x)) {
                this.activeHandle = left;
                left.touchOffset = x;
                return true;
            }
            if (right.containsX(x)) {
                this.activeHandle = right;
                right.touchOffset = x;
                return true;
            }
            // Start dragging the playhead when the touch lands close to it
            if (this.audioMeta != null) {
                float playheadX = (((float) this.playPosition / this.audioMeta.duration) / 1.0f) * getWidth();
                // The touch counts as near when the playhead lies strictly within two paddings on
                // either side of it.
                if (playheadX > event.getX() - (this.padding * 2) && playheadX < (this.padding * 2) + event.getX()) {
                    this.isSeeking = true;
                    this.lastTouchX = event.getX();
                    return true;
                }
            }
            // Downs that start no drag go to the gesture detector so it can recognise taps.
            if (this.gestureDetector != null) {
                this.gestureDetector.onTouchEvent(event);
            }
        }
        // Every event is consumed, so the view keeps receiving the rest of each gesture.
        return true;
    }

    /**
     * The argument must be non-null, since its format indexes FormatColors.COLORS to pick the
     * background tint.
     */
    public final void setAudioMeta(AudioMeta audioMeta) {
        this.audioMeta = audioMeta;
        this.backgroundPaint.setColor(FormatColors.COLORS[audioMeta.format]);
        invalidate();
    }

    public final void setCallback(TrimCallback callback) {
        this.callback = callback;
    }

    /**
     * Ignored while the playhead is being dragged, so outside updates don't overwrite the position
     * under the finger.
     */
    public final void setPlayPosition(long position) {
        if (this.isSeeking) {
            return;
        }
        this.playPosition = position;
        invalidate();
    }

    public final void setTextBgColor(int color) {
        this.textBgColor = color;
        this.textBgPaint.setColor(color);
    }

    /**
     * The new colour takes effect on the label at the next redraw, as no invalidate is requested
     * here.
     */
    public final void setTextColor(int color) {
        this.textColor = color;
        this.textPaint.setColor(color);
    }
}
