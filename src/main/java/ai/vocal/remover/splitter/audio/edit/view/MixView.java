/*
 * Draws a timeline of audio tracks: each AudioMeta gets a rounded bar scaled against the longest
 * track, with tick marks, duration labels, a selection outline and a playhead line that can be
 * dragged. When the drag ends, the new playhead position becomes a seek on the players of the
 * hosting MixActivity. setAudioList stores the list and calls recalculateDuration, which sets
 * duration and pixelsPerMs. onSizeChanged recomputes pixelsPerMs once the view has a size, and
 * onMeasure sizes the height to the row count. playPosition is in milliseconds and belongs to the
 * drag until the finger lifts, so setPlayPosition calls are dropped meanwhile.
 */
package ai.vocal.remover.splitter.audio.edit.view;

import ai.vocal.remover.splitter.ui.activity.MixActivity;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import unnamed.AudioMeta;
import unnamed.AudioPlayer;
import unnamed.BaseRepository;
import unnamed.FormatColors;
import unnamed.MixListener;
import unnamed.ViewTapListener;

public class MixView extends View {
    public MixListener listener;
    public List<AudioMeta> audioList;
    public AudioMeta selectedItem;
    /**
     * X of the latest down or move event. Each move converts only the distance from this point
     * into milliseconds and then updates it.
     */
    public float lastTouchX;
    /**
     * True from a down event on the playhead until an up or cancel event.
     */
    public boolean dragging;
    /**
     * Longest item duration in milliseconds. It is 0 for a null or empty list and is the upper
     * clamp for dragged positions.
     */
    public long duration;
    public final Rect textBounds;
    /**
     * Horizontal scale, where 0 means not yet known. Example: a 1080 px wide view with 48 px side
     * padding and a 60000 ms duration gives 984 / 60000 ≈ 0.0164 px per ms.
     */
    public float pixelsPerMs;
    public final Paint gridPaint;
    public final Paint barPaint;
    public final Paint selectionPaint;
    public final Paint playheadPaint;
    public final Paint labelPaint;
    public final TextPaint textPaint;
    public final SimpleDateFormat timeFormat;
    public final float topMargin;
    public final float sidePadding;
    public final float rowSpacing;
    public final float verticalPadding;
    public final float barHeight;
    /**
     * Playhead time in milliseconds. It starts at -1 until setPlayPosition or a drag sets it;
     * drags clamp it to 0..duration.
     */
    public long playPosition;
    public final GestureDetector gestureDetector;

    public MixView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.textBounds = new Rect();
        this.pixelsPerMs = 0.0f;
        Resources resources = getResources();
        Paint paint2 = new Paint();
        this.gridPaint = paint2;
        paint2.setAntiAlias(true);
        paint2.setStrokeWidth(BaseRepository.dpToPx(getContext(), 1.2f));
        paint2.setColor(resources.getColor(2131100791));
        Paint paint3 = new Paint();
        this.barPaint = paint3;
        paint3.setAntiAlias(false);
        paint3.setColor(resources.getColor(2131100800));
        Paint paint4 = new Paint();
        this.selectionPaint = paint4;
        paint4.setAntiAlias(true);
        paint4.setColor(resources.getColor(2131099673));
        paint4.setStyle(Paint.Style.STROKE);
        paint4.setStrokeWidth(BaseRepository.dpToPx(getContext(), 1.8f));
        Paint paint5 = new Paint();
        this.playheadPaint = paint5;
        paint5.setAntiAlias(true);
        paint5.setStrokeWidth(BaseRepository.dpToPx(getContext(), 1.3f));
        paint5.setColor(resources.getColor(2131100699));
        Paint paint6 = new Paint();
        this.labelPaint = paint6;
        paint6.setTextSize(BaseRepository.dpToPx(getContext(), 10.0f));
        paint6.setAntiAlias(true);
        paint6.setColor(resources.getColor(2131100791));
        TextPaint textPaint = new TextPaint();
        this.textPaint = textPaint;
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(BaseRepository.dpToPx(getContext(), 10.0f));
        textPaint.setColor(-1);
        this.timeFormat = new SimpleDateFormat("mm:ss", Locale.US);
        this.timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        this.topMargin = BaseRepository.dpToPx(getContext(), 18.0f);
        this.sidePadding = BaseRepository.dpToPx(getContext(), 16.0f);
        this.rowSpacing = BaseRepository.dpToPx(getContext(), 12.0f);
        this.verticalPadding = BaseRepository.dpToPx(getContext(), 5.0f);
        this.barHeight = BaseRepository.dpToPx(getContext(), 40.0f);
        this.playPosition = -1L;
        // Every touch event goes through this detector before onTouchEvent's own switch, and its
        // return value is ignored.
        this.gestureDetector = new GestureDetector(getContext(), new ViewTapListener(this, 2));
    }

    /**
     * Time 0 maps to x = sidePadding and the full duration to x = width - sidePadding.
     */
    private float getScreenTimeWidth() {
        return getWidth() - (this.sidePadding * 2.0f);
    }

    /**
     * duration becomes the longest item's duration. pixelsPerMs is recomputed here when the view
     * already has a size, and otherwise stays 0 until onSizeChanged recomputes it. requestLayout is
     * needed because the row count changes the measured height.
     */
    public final void recalculateDuration() {
        if (this.audioList == null) {
            this.duration = 0L;
            this.pixelsPerMs = 0.0f;
            invalidate();
            return;
        }

        this.duration = 0L;
        this.pixelsPerMs = 0.0f;

        // An empty list leaves duration at 0, so pixelsPerMs stays 0 and onDraw shows only
        // placeholder ticks.
        for (AudioMeta meta : this.audioList) {
            long itemDuration = meta.duration;
            if (this.duration < itemDuration) {
                this.duration = itemDuration;
            }
        }
        if (getWidth() > 0 && getHeight() > 0 && this.duration > 0) {
            this.pixelsPerMs = getScreenTimeWidth() / ((float) this.duration);
        }
        invalidate();
        requestLayout();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float f3;
        float f4;
        float f = this.pixelsPerMs;
        Paint paint = this.gridPaint;
        float f12 = this.sidePadding;
        float f2 = this.verticalPadding;

        // With no scale, onDraw draws 11 ticks at tenths of the available width and nothing else,
        // so no bars or playhead appear.
        if (f <= 0.0f) {
            float f5 = getScreenTimeWidth() / 10.0f;
            for (int i = 0; i <= 10; i++) {
                float startX = (i * f5) + f12;
                float y = this.topMargin;
                canvas.drawLine(startX, y, startX, y + f2, paint);
            }
            return;
        }

        // Ticks are a tenth of the duration apart in pixels. Because pixelsPerMs is available
        // width / duration, the last tick lands at width - sidePadding; with 984 px available they
        // are 98.4 px apart.
        float f6 = (this.duration / 10.0f) * f;

        for (int i2 = 0; i2 <= 10; i2++) {
            float startX = (i2 * f6) + f12;
            float y = this.topMargin;
            canvas.drawLine(startX, y, startX, y + f2, paint);
        }

        // Rows start below the ticks at topMargin + 2 * verticalPadding and advance by barHeight +
        // rowSpacing.
        float currentY = f2 * 2.0f + this.topMargin;
        for (AudioMeta audioItem : this.audioList) {
            // Only the longest item spans the full width. A 30000 ms item in a 60000 ms timeline
            // ends at the middle.
            f3 = this.pixelsPerMs * audioItem.duration;
            f4 = f12 + f3;
            // format must be a valid index into FormatColors.COLORS, or drawing throws.
            int color = FormatColors.COLORS[audioItem.format];
            Paint paint2 = this.barPaint;
            paint2.setColor(color);
            float radius = f2 / 2.0f;
            canvas.drawRoundRect(f12, currentY, f4, currentY + this.barHeight, radius, radius, paint2);
            long duration = audioItem.duration;
            // mm:ss in UTC prints the duration with no zone offset, so 75000 ms shows as 01:15.
            // Only minutes within the hour are printed.
            String formattedTime = this.timeFormat.format(duration);
            float measureText = this.labelPaint.measureText(formattedTime);
            // The label is centred on the bar's right end, at y = 2 * verticalPadding in the tick
            // area.
            canvas.drawText(formattedTime, f4 - (measureText * 0.5f), f2 * 2.0f, this.labelPaint);
            String str = audioItem.title;
            if (!TextUtils.isEmpty(str)) {
                TextUtils.TruncateAt truncateAt = TextUtils.TruncateAt.MIDDLE;
                TextPaint textPaint = this.textPaint;
                // The title is shortened in the middle to fit the bar length minus
                // verticalPadding, which is also the text's left inset.
                String ellipsize = TextUtils.ellipsize(str, textPaint, ((f4 - f12) - f2), truncateAt).toString();
                if (!TextUtils.isEmpty(ellipsize)) {
                    if (ellipsize.length() != 0) {
                        textPaint.getTextBounds(ellipsize, 0, ellipsize.length(), this.textBounds);
                        float ascent = textPaint.ascent();
                        // ascent is negative, so the baseline sits at currentY + (barHeight -
                        // descent - ascent) / 2 and centres the text. For barHeight 120, ascent
                        // -28 and descent 7, the baseline is 70.5 px below the bar top.
                        canvas.drawText(ellipsize, f12 + f2, currentY + ((this.barHeight - textPaint.descent() - ascent) / 2.0f), textPaint);
                    }
                }
            }
            // Compared by reference, so only that exact AudioMeta instance is outlined.
            if (this.selectedItem == audioItem) {
                canvas.drawRoundRect(f12, currentY, f4, currentY + this.barHeight, f2 / 2.0f, f2 / 2.0f, this.selectionPaint);
            }
            currentY = currentY + this.barHeight + this.rowSpacing;
        }
        float playX = f12 + (this.playPosition * this.pixelsPerMs);
        float lineTop = this.topMargin;
        canvas.drawLine(playX, lineTop, playX, getHeight(), this.playheadPaint);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (this.audioList == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The height holds one barHeight + rowSpacing per item plus topMargin and 2 *
        // verticalPadding; for 3 items that is (40 + 12) * 3 + 18 + 10 = 184 dp. The width is
        // taken from the spec unchanged.
        float contentHeight = (this.barHeight + this.rowSpacing) * this.audioList.size() + this.topMargin;
        float totalHeight = contentHeight + (this.verticalPadding * 2.0f);

        setMeasuredDimension(width, (int) totalHeight);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Supplies the scale when recalculateDuration ran before the view had a size.
        if (h > 0 && this.duration > 0) {
            this.pixelsPerMs = getScreenTimeWidth() / ((float) this.duration);
            invalidate();
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        this.gestureDetector.onTouchEvent(event);
        int action = event.getAction();
        long elapsedTime;

        switch (action) {
            // ACTION_DOWN. The hit zone reaches sidePadding on each side of the playhead's x.
            case 0:
                float x = event.getX();
                this.lastTouchX = x;
                elapsedTime = this.playPosition;
                float left = (elapsedTime * this.pixelsPerMs) + this.sidePadding;
                float leftBound = left - this.sidePadding;
                float rightBound = left + this.sidePadding;
                // Dragging starts only when the touch lands on the playhead.
                this.dragging = x > leftBound && x < rightBound;
                return true;
            // ACTION_UP applies the last movement and clamps the result to 0..duration. If a
            // listener is set, it then seeks every player there and starts playback.
            case 1: {
                if (!this.dragging) {
                    return true;
                }
                float currentX = event.getX();
                float deltaX = currentX - this.lastTouchX;
                // Dividing by the scale turns pixels into milliseconds: 30 px at 0.0164 px/ms is
                // about 1829 ms, and the cast truncates toward zero.
                elapsedTime = (long) (deltaX / this.pixelsPerMs);
                long newPosition = this.playPosition + elapsedTime;
                this.playPosition = newPosition;
                if (newPosition < 0) {
                    this.playPosition = 0L;
                }
                long currentPosition = this.playPosition;
                long maxDuration = this.duration;
                if (currentPosition > maxDuration) {
                    this.playPosition = maxDuration;
                }
                if (this.listener != null) {
                    newPosition = this.playPosition;
                    // The listener is read as a MixActivity so that its players map can be reached
                    // directly.
                    MixActivity mixActivity = (MixActivity) this.listener;
                    HashMap hashMap = mixActivity.players;
                    Iterator iterator = hashMap.entrySet().iterator();

                    // Seek and resume only when no player is buffering (state 2).
                    boolean anyInStateTwo = false;
                    while (iterator.hasNext()) {
                        Map.Entry entry = (Map.Entry) iterator.next();
                        if (((AudioPlayer) entry.getValue()).getPlaybackState() == 2) {
                            anyInStateTwo = true;
                            break;
                        }
                    }

                    if (!anyInStateTwo) {
                        for (Map.Entry entry : (Iterable<Map.Entry>) hashMap.entrySet()) {
                            ((AudioPlayer) entry.getValue()).seekTo(newPosition);
                            ((AudioPlayer) entry.getValue()).setPlayWhenReady(true);
                        }
                    }
                }
                invalidate();
                this.dragging = false;
                return true;
            }
            // ACTION_MOVE moves and redraws the playhead without seeking the players.
            case 2: {
                if (!this.dragging) {
                    return true;
                }
                float moveX = event.getX();
                float moveDeltaX = moveX - this.lastTouchX;
                elapsedTime = (long) (moveDeltaX / this.pixelsPerMs);
                long newPosition = this.playPosition + elapsedTime;
                this.playPosition = newPosition;
                if (newPosition < 0) {
                    this.playPosition = 0L;
                }
                long currentPosition = this.playPosition;
                long maxDuration = this.duration;
                if (currentPosition > maxDuration) {
                    this.playPosition = maxDuration;
                }
                invalidate();
                // Resetting the reference point makes each move add only its own delta, not the
                // total distance since the down event.
                this.lastTouchX = event.getX();
                return true;
            }
            // ACTION_CANCEL ends the drag without applying movement or seeking.
            case 3:
                this.dragging = false;
                return true;
            default:
                return true;
        }
    }

    public void setAudioList(List<AudioMeta> list) {
        this.audioList = list;
        recalculateDuration();
    }

    public void setListener(MixListener listener) {
        this.listener = listener;
    }

    /**
     * Ignored during a drag so that playback progress does not pull the playhead from under the
     * finger. The value is not clamped.
     */
    public void setPlayPosition(long position) {
        if (!this.dragging) {
            this.playPosition = position;
            invalidate();
        }
    }
}
