package ai.vocal.remover.splitter.video.edit.view;

import ai.vocal.remover.splitter.SplitterApp;
import ai.vocal.remover.splitter.selector.ui.VideoTrimActivity;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import com.google.android.exoplayer2.ui.PlayerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.TimeZone;
import java.util.Vector;

import unnamed.ActivityTrimBinding;
import unnamed.AppContextProvider;
import unnamed.BarSeekListener;
import unnamed.BaseRepository;
import unnamed.EncodedStrings;
import unnamed.FetchFrameListener;
import unnamed.FrameBitmap;
import unnamed.FrameNotifier;
import unnamed.SeekListener;
import unnamed.SessionTracker;
import unnamed.SharedUtils;
import unnamed.TickConfig;
import unnamed.TimeEvaluator;
import unnamed.TrimHandle;
import unnamed.TrimPinchListener;
import unnamed.TrimSeekListener;
import unnamed.ViewTapListener;
import com.google.android.exoplayer2.Player;

import kotlin.jvm.internal.Intrinsics;

/**
 * Must have layout params attached before initWithDuration, because updateTickConfig writes the
 * chosen timeline width into them.
 */
public class TrimView extends View {
    /**
     * Read by buildTickConfigs and the prefetch in initWithDuration, and it switches every
     * drawing, measuring and touch path between the fitted bar and the scrolling strip.
     */
    public boolean seekMode;
    /**
     * Video length in ms; it is the divisor in every pixelsPerMillisecond computation and in each
     * conversion from a pan offset to a time.
     */
    public long duration;
    /**
     * Time in ms at the screen centre for the scrolling strip, or under the cursor in seek mode;
     * set by panning, setCurrentTime and the smooth animator.
     */
    public long currentTime;
    /**
     * Upper bound on drawn tick times; initWithDuration sets it to duration.
     */
    public long mostRightTime;
    /**
     * Width in px of one thumbnail; together with pixelsPerMillisecond it gives how many ms one
     * thumbnail covers.
     */
    public int frameWidth;
    /**
     * Base alignment step in ms for frame times, derived in buildTickConfigs from the thumbnail
     * width at the scale of the first tick config.
     */
    public int timeStep;
    // 每毫秒对应的像素数
    public float pixelsPerMillisecond = 0;
    /**
     * Shared by the tick dots, the handle outline and the cursor, so each drawing step sets its
     * colour, style and width before use.
     */
    public final Paint linePaint = new Paint();
    public final Paint maskPaint = new Paint();
    public final int dotWidth = BaseRepository.dpToPx(AppContextProvider.getAppContext(), 3); //圆点直径
    // 底部第二个圆点与窗口底部的距离
    public final int bottomMargin = BaseRepository.dpToPx(AppContextProvider.getAppContext(), 3);
    // 底部第一个圆点直径
    public final int tickDotWidth = BaseRepository.dpToPx(AppContextProvider.getAppContext(), 3);
    public final int tickDotOffset = BaseRepository.dpToPx(AppContextProvider.getAppContext(), 3); //底部第一个圆点与窗口底部的距离
    public final TextPaint textPaint = new TextPaint();
    /**
     * Inset in px on every side of the bar in seek mode: frames, handles and ticks start this far
     * from the left, and pixelsPerMillisecond excludes both insets.
     */
    public final int edgePadding = BaseRepository.dpToPx(AppContextProvider.getAppContext(), 8);
    public final int textBottomMargin = BaseRepository.dpToPx(AppContextProvider.getAppContext(), 3);
    /**
     * Reused for every dot, so drawing ticks allocates no RectF per tick.
     */
    public final RectF dotRect;
    /**
     * Fixed height passed to setMeasuredDimension, whatever the height spec.
     */
    public final int measuredHeight = BaseRepository.dpToPx(AppContextProvider.getAppContext(), 78);
    /**
     * Fed only in the scrolling mode; while a pinch is in progress it consumes the event and
     * panning is skipped.
     */
    public final ScaleGestureDetector scaleDetector;
    /**
     * Receives every event once ready, in both modes, before the mode-specific handling.
     */
    public final GestureDetector gestureDetector;
    /**
     * Kept so that a new smooth call or detaching from the window can cancel it.
     */
    public ValueAnimator currentAnimator;
    /**
     * Tick scales by index: one entry in seek mode; five in the scrolling mode, from the finest at
     * index 0 to the coarsest at index 4.
     */
    public final HashMap<Integer, TickConfig> tickConfigs = new HashMap<>();
    public int tickConfigIndex;
    /**
     * Display width in px; the scrolling strip adds this much to its timeline width, so either end
     * of the timeline can reach the screen centre.
     */
    public final int screenWidth;
    public final int strokeWidth;
    /**
     * Thumbnail cache keyed by frame time in ms, aligned to a multiple of newTimeStep;
     * updateFrames reads it and requests the keys it lacks.
     */
    public final HashMap<Long, FrameBitmap> frameBitmaps = new HashMap<>();
    /**
     * Set at the end of initWithDuration; until then onDraw draws nothing and onTouchEvent defers
     * to View.
     */
    public boolean ready = false;
    /**
     * When set, the next onMeasure fires the layout listeners one extra time and then clears it.
     */
    public boolean pendingLayout = false;
    /**
     * Pan state: 0 idle, 1 one-finger pan, 2 once a second pointer went down, which blocks panning
     * until the next ACTION_UP.
     */
    public int touchMode = 0;
    public final ArrayList<ScreenListener> screenListeners = new ArrayList<>();
    public final ArrayList<LayoutListener> layoutListeners = new ArrayList<>();
    /**
     * Last raw x of the pan; raw screen coordinates are needed because layout() moves the view
     * under the finger, which would shift view-local x.
     */
    public float touchDownX;
    /**
     * Created by initWithDuration and null before it; seek-mode drawing and touch handling reach
     * them only after ready is set.
     */
    public TrimHandle startHandle;
    public TrimHandle endHandle;
    /**
     * The handle under the finger between ACTION_DOWN and ACTION_UP or ACTION_CANCEL; null when no
     * handle is being dragged.
     */
    public TrimHandle draggingHandle;
    public SeekListener seekListener;
    /**
     * onTouchEvent casts this to TrimSeekListener and updates that listener's activity directly.
     */
    public BarSeekListener barSeekListener;
    public FetchFrameListener fetchFrameListener;
    public boolean middleCursorVisible = true;

    /**
     * Receives the visible time range after the strip is scrolled or its offset is reapplied.
     */
    public interface ScreenListener {
        void onScreenChanged(TrimView view, long screenLeftTime, long screenRightTime);
    }

    /**
     * Receives the visible time range when the view is measured.
     */
    public interface LayoutListener {
        void onLayoutChanged(TrimView view, long screenLeftTime, long screenRightTime);
    }

    /**
     * Mean of two scale widths, e.g. 2160 and 720 give 1440; both indices must exist in
     * tickConfigs.
     */
    public final float getMidTickPosition(int leftIndex, int rightIndex) {
        return (tickConfigs.get(leftIndex).width + tickConfigs.get(rightIndex).width) / 2f;
    }

    /**
     * Milliseconds covered by one thumbnail, truncated to int: 120 px at 0.2 px/ms gives 600 ms.
     */
    public int getTimePreFrame() {
        return (int) (frameWidth / pixelsPerMillisecond);
    }

    /**
     * Requests the thumbnails just past the right screen edge, from that edge to one third of a
     * screen further. With currentTime 5000, a 1080 px screen and 0.2 px/ms, the range is 7700 to
     * 9500, and newTimeStep 533 aligns it to 7462 to 9061. Any exception is printed and swallowed.
     */
    public final void fetchFramesInView() {
        try {
            // The timeline is the view width less one screen, so the rate is recomputed from the
            // current width.
            pixelsPerMillisecond = (getWidth() - screenWidth) * 1f / duration;
            // Right edge of the visible range: the centre time plus half a screen in ms.
            long startTime = (long) (currentTime + screenWidth / pixelsPerMillisecond / 2f);
            long endTime = (long) (currentTime + screenWidth / pixelsPerMillisecond / 2f
                    + screenWidth / pixelsPerMillisecond / 3f);
            // For example, timePreFrame 1300 with timeStep 533 gives newTimeStep 1066, while
            // timePreFrame 400 gives 0 and so falls back to 533.
            int timePreFrame = getTimePreFrame();
            // 取timeStep的整数倍，但不能小于timeStep
            int newTimeStep = Math.max((timePreFrame / timeStep) * timeStep, timeStep);
            if (fetchFrameListener != null) {
                // Both ends are rounded down to multiples of newTimeStep, the same alignment
                // updateFrames uses for cache keys.
                long justStartTime = (startTime / newTimeStep) * newTimeStep;
                long justEndTime = (endTime / newTimeStep) * newTimeStep;
                ((FrameNotifier) fetchFrameListener).requestFrames(justStartTime, justEndTime, newTimeStep);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public TrimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        SplitterApp app = SplitterApp.instance;
        // Read once into a final field; every half-screen offset in drawing, layout and touch
        // handling uses it.
        screenWidth = getContext().getResources()
                .getDisplayMetrics().widthPixels;
        BaseRepository.loadStatusBarHeight(getContext());
        strokeWidth = BaseRepository.dpToPx(getContext(), 2);
        textPaint.setTextSize(BaseRepository.dpToPx(AppContextProvider.getAppContext(), 7));
        textPaint.setColor(Color.parseColor("#ccffffff")); // 文本的颜色
        //抗锯齿
        this.linePaint.setAntiAlias(true);
        dotRect = new RectF();

        maskPaint.setAntiAlias(true);
        maskPaint.setStyle(Paint.Style.FILL);
        maskPaint.setColor(Color.parseColor("#88161616")); // 遮罩的颜色
        scaleDetector = new ScaleGestureDetector(context, new TrimPinchListener(this));
        gestureDetector = new GestureDetector(context, new ViewTapListener(this, 3));
    }

    /**
     * Must be set before initWithDuration, since buildTickConfigs and the prefetch branch read it
     * there.
     */
    public void setSeekMode(boolean seekMode) {
        this.seekMode = seekMode;
    }

    public int getTickConfigIndex() {
        return tickConfigIndex;
    }

    public void setTickConfigIndex(int tickConfigIndex) {
        this.tickConfigIndex = tickConfigIndex;
    }

    /**
     * Returns null when the index has no config, as before buildTickConfigs runs.
     */
    public TickConfig getCurTimeTickConfig() {
        return tickConfigs.get(getTickConfigIndex());
    }

    /**
     * Resets the time to 0, builds the tick scales, sizes the view to the chosen scale and creates
     * the start and end handles. In seek mode it also requests every frame from 0 to duration:
     * duration 10000 with newTimeStep 533 requests 0, 533, and so on up to 9594, nineteen frames.
     * An exception is printed and leaves ready false, so the view stays inert.
     */
    public final void initWithDuration(int itemWidth, long duration) {
        try {
            this.currentTime = 0;
            this.frameWidth = itemWidth;
            this.duration = duration;
            this.mostRightTime = duration;
            buildTickConfigs();
            // Needs layout params already attached, since it writes the scale's width into them.
            updateTickConfig();
            Vector<TrimHandle> handles =
                    TrimHandle.createHandles(getResources(), BaseRepository.dpToPx(getContext(), 42));
            // Index 0 becomes the start handle and index 1 the end handle.
            startHandle = handles.get(0);
            endHandle = handles.get(1);
            // Seek mode shows the whole duration at once, so all of its frames are requested up
            // front instead of per visible window.
            if (seekMode) {
                long startTime = 0;
                long endTime = duration;
                int timePreFrame = getTimePreFrame();
                // 取timeStep的整数倍，但不能小于timeStep
                int newTimeStep = Math.max((timePreFrame / timeStep) * timeStep, timeStep);
                while (startTime <= endTime) {
                    if (fetchFrameListener != null) {
                        ((FrameNotifier) fetchFrameListener).requestFrame(startTime);
                    }
                    startTime += newTimeStep;
                }
            }
            // Reached only when every step above succeeded.
            ready = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Has to be set before initWithDuration for the seek-mode prefetch to request anything.
     */
    public void setNotifyFetchFrameListener(FetchFrameListener notifyFetchFrameListener) {
        this.fetchFrameListener = notifyFetchFrameListener;
    }

    /**
     * Builds the tick scales for the current duration and derives timeStep. In seek mode one scale
     * splits the duration into 14 minor steps, with a major step every three: duration 70000 gives
     * minorStep 5000 and majorStep 15000, and the width is the screen less 20dp. The scrolling
     * mode gets five scales, each fitting maxTime ms into one screen, so a scale is screenWidth *
     * duration / maxTime wide: 1080 px and 9600 ms give 2160 px at index 0 and 720 px at index 1.
     */
    public final void buildTickConfigs() {
        if (seekMode) {
            TickConfig tickConfig6 = new TickConfig();
            int step = (int) (this.duration / 14L);
            tickConfig6.majorStep = 3 * step;
            tickConfig6.minorStep = step;
            tickConfig6.maxTime = (int) duration;
            tickConfig6.format = "mm:ss";
            tickConfig6.width = screenWidth - BaseRepository.dpToPx(getContext(), 20);
            tickConfigs.put(0, tickConfig6);
        } else {
            TickConfig tickConfig = new TickConfig();
            tickConfig.majorStep = 1200;
            tickConfig.minorStep = 400;
            tickConfig.maxTime = 4800;
            tickConfig.format = "mm:ss.SS";
            // The float product keeps screenWidth * duration from overflowing int before
            // truncation.
            tickConfig.width = (int) ((float) screenWidth * duration / tickConfig.maxTime);

            TickConfig tickConfig1 = new TickConfig();
            tickConfig1.majorStep = 3000;
            tickConfig1.minorStep = 1000;
            tickConfig1.maxTime = 14400;
            tickConfig1.format = "mm:ss";
            tickConfig1.width = (int) ((float) screenWidth * duration / tickConfig1.maxTime);

            TickConfig tickConfig2 = new TickConfig();
            tickConfig2.majorStep = 9000;
            tickConfig2.minorStep = 3000;
            tickConfig2.maxTime = 38400;
            tickConfig2.format = "mm:ss";
            tickConfig2.width = (int) ((float) screenWidth * duration / tickConfig2.maxTime);

            TickConfig tickConfig3 = new TickConfig();
            tickConfig3.majorStep = 18000;
            tickConfig3.minorStep = 6000;
            tickConfig3.maxTime = 54000;
            tickConfig3.format = "mm:ss";
            tickConfig3.width = (int) ((float) screenWidth * duration / tickConfig3.maxTime);

            TickConfig tickConfig4 = new TickConfig();
            tickConfig4.majorStep = 36000;
            tickConfig4.minorStep = 12000;
            tickConfig4.maxTime = 144000;
            tickConfig4.format = "mm:ss";
            tickConfig4.width = (int) ((float) screenWidth * duration / tickConfig4.maxTime);
            tickConfigs.put(0, tickConfig);
            tickConfigs.put(1, tickConfig1);
            tickConfigs.put(2, tickConfig2);
            tickConfigs.put(3, tickConfig3);
            tickConfigs.put(4, tickConfig4);
        }
        // Time one thumbnail covers at scale 0: 120 px thumbnails on a 1080 px screen with maxTime
        // 4800 give 533 ms.
        int x = (int) (frameWidth * tickConfigs.get(0).maxTime * 1f / screenWidth);
        this.timeStep = x;
    }

    /**
     * Picks index 1 when several scales exist and 0 otherwise, writes that width into the layout
     * params and sets pixelsPerMillisecond to width / duration, e.g. 720 px over 9600 ms gives
     * 0.075.
     */
    public final void updateTickConfig() {
        int configIndex;
        if (tickConfigs.size() > 1) {
            configIndex = 1;
        } else {
            configIndex = 0;
        }
        this.setTickConfigIndex(configIndex);
        ViewGroup.LayoutParams params = getLayoutParams();
        params.width = tickConfigs.get(getTickConfigIndex()).width;
        setLayoutParams(params);
        pixelsPerMillisecond = (getCurTimeTickConfig().width * 1f) / duration;
    }

    /**
     * Scrolling mode only: shifts the view left by currentTime's pixel offset, so that
     * currentTime, drawn at screenWidth/2 + currentTime * pixelsPerMillisecond in view
     * coordinates, lands at the screen centre. At 0.225 px/ms with currentTime 4000, left becomes
     * -900.
     */
    public final void updateLayoutOffset() {
        if (!seekMode) {
            pixelsPerMillisecond = (getWidth() - screenWidth) * 1f / duration;
            int left = (int) (0 - currentTime * pixelsPerMillisecond); //这里 - 是为了向左移动
            int top = getTop();
            int right = getWidth() - (int) (currentTime * pixelsPerMillisecond);
            int bottom = getTop() + getHeight();
            layout(left, top, right, bottom);
            for (ScreenListener screenListener : screenListeners) {
                screenListener.onScreenChanged(this, getScreenLeftTimeInMillisecond(),
                        getScreenRightTimeInMillisecond());
            }
        }
    }

    /**
     * 时间
     */
    public void setCurrentTime(long currentTime) {
        // Only stores the time and redraws; the strip's offset changes only through
        // updateLayoutOffset or panning.
        this.currentTime = currentTime;
        invalidate();
    }

    /**
     * 有动画
     */
    public void setCurrentTimeSmoothly(long currentTime) {
        // The previous animation is cancelled first, so two animators do not drive currentTime
        // together.
        if (currentAnimator != null) {
            if (currentAnimator.isRunning()) {
                currentAnimator.cancel();
            }
        }
        // An out-of-range start leaves the view idle, with any earlier animation already
        // cancelled.
        if (currentTime < 0 || currentTime >= duration) {
            return;
        }
        // Plays from currentTime to the end at real-time speed: the animation lasts duration -
        // currentTime ms, so from 3000 of 10000 it runs 7000 ms.
        currentAnimator =
                ValueAnimator.ofObject(new TimeEvaluator(), currentTime, this.duration);
        currentAnimator.setDuration(duration - currentTime);
        currentAnimator.setInterpolator(new LinearInterpolator());
        // On each frame it stores the time, redraws and reports the time to the seek listener.
        currentAnimator.addUpdateListener(animation -> {
            long time = (long) animation.getAnimatedValue();
            setCurrentTime(time);
            if (seekListener != null) {
                seekListener.onTrimSeek(time);
            }
        });
        currentAnimator.start();
    }

    public long getCurrentTime() {
        return currentTime;
    }

    public long getDuration() {
        return duration;
    }

    public long getMostLeftTimeInMillisecond() {
        return 0;
    }

    public long getMostRightTimeInMillisecond() {
        return mostRightTime;
    }

    /**
     * Half a screen of time on either side of currentTime: 1080 px at 0.2 px/ms is 2700 ms, so
     * currentTime 5000 gives 2300 to 7700. Can be negative near the start.
     */
    public long getScreenLeftTimeInMillisecond() {
        return getCurrentTime() - (long) (screenWidth / 2f / pixelsPerMillisecond);
    }

    /**
     * Can exceed duration near the end.
     */
    public long getScreenRightTimeInMillisecond() {
        return getCurrentTime() + (long) (screenWidth / 2f / pixelsPerMillisecond);
    }

    public long getScreenWidthTime() {
        return (long) (screenWidth / pixelsPerMillisecond);
    }

    /**
     * Recomputes pixelsPerMillisecond for the mode and draws the thumbnails through updateFrames.
     * In seek mode it then draws the handles, their outline, the dimmed areas, the tick dots and
     * labels and the cursor. An exception is printed and skips the rest of the frame.
     */
    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (ready) {
            try {
                dotRect.setEmpty();
                TickConfig curTickConfig = tickConfigs.get(getTickConfigIndex());
                int minorStep = curTickConfig.minorStep;
                // 显示的最小时间为左边
                long minTime;
                // 显示的最大时间为右边
                long maxTime;
                // 帧图可绘制到的最右位置
                float maxX;
                if (seekMode) {
                    // In seek mode the whole duration spans the width less one edgePadding inset
                    // on each side.
                    pixelsPerMillisecond = (getWidth() - edgePadding * 2) * 1f / duration;
                    maxTime = duration;
                    minTime = 0L;
                    maxX = getWidth() - edgePadding;
                } else {
                    // The strip's timeline is its width less one screen, and the visible range is
                    // widened by one minorStep on each side.
                    pixelsPerMillisecond = (getWidth() - screenWidth) * 1f / duration;
                    minTime = (long) (currentTime - screenWidth / 2f / pixelsPerMillisecond - minorStep);
                    maxTime = (long) (currentTime + screenWidth / 2f / pixelsPerMillisecond + minorStep);
                    // Right end of the timeline in view coordinates, after the half-screen
                    // lead-in.
                    maxX = pixelsPerMillisecond * duration + screenWidth / 2f;
                }
                updateFrames(canvas, minTime, maxTime, maxX);
                // 从刻度的整数倍开始
                while (minTime <= maxTime && minTime % minorStep != 0) {
                    // Advances one ms at a time to the first multiple of minorStep; in seek mode
                    // minTime is 0, so the loop exits at once.
                    minTime++;
                }
                // When no tick is in range minTime becomes -1, which is then clamped to 0 like any
                // negative start.
                if (minTime > maxTime) {
                    minTime = -1;
                }
                if (minTime < 0) {
                    minTime = 0;
                }
                // 刻度、裁剪框和游标只在裁剪模式下绘制
                if (!seekMode) {
                    // The scrolling strip shows thumbnails only.
                    return;
                }
                int startIndex = 0;
                // Number of minor steps across the bar; because pixelsPerMillisecond * duration
                // equals that span here, this is about duration / minorStep, around 14 for the
                // seek-mode scale.
                int endIndex = (int) ((screenWidth - edgePadding * 2) / pixelsPerMillisecond / minorStep);
                linePaint.setColor(Color.WHITE);
                linePaint.setStyle(Paint.Style.STROKE);
                linePaint.setStrokeWidth(strokeWidth);
                // The outline runs from the start handle's left to the end handle's right, inset
                // by half a stroke so the stroke stays within the handles.
                canvas.drawBitmap(startHandle.bitmap, startHandle.position, edgePadding, null);
                canvas.drawRect(startHandle.position + strokeWidth / 2f, edgePadding,
                        endHandle.position + startHandle.bitmap.getWidth() - strokeWidth / 2f,
                        edgePadding + startHandle.bitmap.getHeight(), linePaint);
                canvas.drawBitmap(endHandle.bitmap, endHandle.position, edgePadding, null);
                // Dimmed areas cover the bar from the left inset to the start handle and from the
                // end handle's right edge to the right inset, both at the start handle's bitmap
                // height.
                canvas.drawRect(edgePadding, edgePadding, startHandle.position,
                        edgePadding + startHandle.bitmap.getHeight(), maskPaint);
                canvas.drawRect(endHandle.position + startHandle.bitmap.getWidth(), edgePadding,
                        getWidth() - edgePadding, edgePadding + startHandle.bitmap.getHeight(), maskPaint);
                // Baseline for tick labels, above the dots and the bottom inset.
                float y = getHeight() - bottomMargin - textBottomMargin - edgePadding;
                for (int index = startIndex; index <= endIndex; index++) {
                    // Ticks step from the aligned minTime by minorStep; times outside
                    // 0..mostRightTime are skipped.
                    long time = minTime + index * minorStep;
                    if (time < 0 || time > mostRightTime) {
                        continue;
                    }
                    // Multiples of majorStep get a dot and a label. With duration 70000, labels
                    // appear at 0, 15000, 30000, 45000 and 60000; the last index, 70000, is
                    // labelled by the branch below.
                    long tickTime = time % curTickConfig.majorStep;
                    if (tickTime == 0) {
                        linePaint.setColor(Color.parseColor("#ccffffff"));
                        linePaint.setStyle(Paint.Style.FILL);
                        float x;
                        if (seekMode) {
                            x = edgePadding + pixelsPerMillisecond * time;
                        } else {
                            x = screenWidth / 2f + pixelsPerMillisecond * time;
                        }
                        dotRect.set(x - dotWidth / 2f,
                                getHeight() - bottomMargin - edgePadding,
                                x + dotWidth / 2f,
                                getHeight() - edgePadding);
                        canvas.drawOval(dotRect, linePaint);
                        // UTC keeps the formatter from adding a zone offset, so a millisecond
                        // count prints as elapsed time: 75000 in mm:ss gives 01:15.
                        SimpleDateFormat tickFormat =
                                new SimpleDateFormat(tickConfigs.get(getTickConfigIndex()).format);
                        tickFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                        String timeFormat = tickFormat.format(time);
                        // 计算文本占据的宽高
                        float textWidth = textPaint.measureText(timeFormat);
                        // 文本居中显示
                        float textX = x - textWidth / 2f;
                        canvas.drawText(timeFormat, textX, y, textPaint);
                    } else if (time % minorStep == 0) {
                        linePaint.setColor(Color.parseColor("#ccffffff"));
                        linePaint.setStyle(Paint.Style.FILL);
                        float x;
                        if (seekMode) {
                            x = edgePadding + pixelsPerMillisecond * time;
                        } else {
                            x = screenWidth / 2f + pixelsPerMillisecond * time;
                        }
                        dotRect.set(x - tickDotWidth / 2f,
                                getHeight() - tickDotOffset - edgePadding,
                                x + tickDotWidth / 2f,
                                getHeight() - edgePadding);
                        canvas.drawOval(dotRect, linePaint);
                        if (index == endIndex) {
                            SimpleDateFormat tickFormat =
                                    new SimpleDateFormat(tickConfigs.get(getTickConfigIndex()).format);
                            tickFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                            String timeFormat = tickFormat.format(time);
                            // 计算文本占据的宽高
                            float textWidth = textPaint.measureText(timeFormat);
                            // 文本居中显示
                            float textX = x - textWidth / 2f;
                            canvas.drawText(timeFormat, textX, y, textPaint);
                        }
                    }
                }
                // Cursor at currentTime on the same scale as the ticks, from the top to the bottom
                // inset.
                if (middleCursorVisible) {
                    // 设置画笔的颜色
                    linePaint.setColor(Color.WHITE);
                    //设置画笔的类型(空心)
                    linePaint.setStyle(Paint.Style.STROKE);
                    //线画笔宽度
                    linePaint.setStrokeWidth(strokeWidth);
                    float x = edgePadding + currentTime * pixelsPerMillisecond;
                    canvas.drawLine(x, 0, x, getHeight() - edgePadding, linePaint);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Draws the thumbnails between startTime and endTime and requests missing ones. Frame i is i *
     * timePreFrame ms after firstFrame * timePreFrame, and its cache key is that time rounded down
     * to newTimeStep: timePreFrame 600, newTimeStep 533 and frame index 3 give 1800 and key 1599.
     * The loop runs two frames past lastFrame; those are never drawn but are requested when
     * absent.
     */
    private void updateFrames(Canvas canvas, long startTime, long endTime, float maxX) {
        // With timePreFrame 600 and timeStep 533, newTimeStep is 533.
        int timePreFrame = getTimePreFrame();
        // 取timeStep的整数倍，但不能小于timeStep
        int newTimeStep = Math.max((timePreFrame / timeStep) * timeStep, timeStep);
        long firstFrame = startTime / timePreFrame;
        long lastFrame = endTime / timePreFrame;
        // Pixel position of the first frame in the scrolling strip, after the half-screen lead-in.
        float startX = screenWidth / 2f + pixelsPerMillisecond * (firstFrame * timePreFrame);
        for (long i = 0; i <= lastFrame - firstFrame + 2; i++) {
            // 帧的实际时间，对齐到newTimeStep的整数倍
            long actualTime = ((firstFrame + i) * timePreFrame / newTimeStep * newTimeStep);
            float x;
            if (seekMode) {
                // In seek mode startTime is 0, so frames are placed from the left inset.
                x = pixelsPerMillisecond * (i * timePreFrame) + edgePadding;
            } else {
                x = i * timePreFrame * pixelsPerMillisecond + startX;
            }
            // Scrolling-mode frames left of the lead-in fall before time 0 and are neither drawn
            // nor requested.
            if ((!seekMode && x >= screenWidth / 2f) || (seekMode && x >= 0)) {
                FrameBitmap frame = frameBitmaps.get(actualTime);
                if (frame != null && frame.bitmap != null) {
                    if (i <= lastFrame - firstFrame) {
                        // A frame crossing maxX is clipped: at x 900 with maxX 1000, a 120 px
                        // bitmap draws its left 100 px into 900..1000; frames starting at or past
                        // maxX are skipped.
                        if (x + frame.bitmap.getWidth() < maxX) {
                            canvas.drawBitmap(frame.bitmap, x, edgePadding, null);
                        } else {
                            if (x < maxX) {
                                Rect dstRect =
                                        new Rect((int) x, edgePadding, (int) maxX,
                                                edgePadding + frame.bitmap.getHeight());
                                Rect myRect = new Rect(0, 0, (int) (maxX - x), frame.bitmap.getHeight());
                                canvas.drawBitmap(frame.bitmap, myRect, dstRect, null);
                            }
                        }
                    }
                } else {
                    // A missing frame is requested again on every draw until the cache holds it.
                    if (fetchFrameListener != null) {
                        ((FrameNotifier) fetchFrameListener).requestFrame(actualTime);
                    }
                }
            }
        }
    }

    public void setOnSeekListener(SeekListener seekListener) {
        this.seekListener = seekListener;
    }

    public void setOnBarSeekListener(BarSeekListener barSeekListener) {
        this.barSeekListener = barSeekListener;
    }

    /**
     * Reapplies the scroll offset for the new width, which also recomputes pixelsPerMillisecond in
     * the scrolling mode.
     */
    @Override
    public final void onSizeChanged(int w, int h, int oldw,
                                    int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateLayoutOffset();
    }

    /**
     * With a bounded width spec, seek mode takes exactly one screen width and the scrolling mode
     * adds one screen width to the spec size as half-screen margins: spec 2160 on a 1080 px screen
     * measures 3240. pixelsPerMillisecond is set from the spec size and the layout listeners get
     * the visible range. In seek mode each measure calls setPosition to place the handles at the
     * two ends of their track.
     */
    @Override
    public final void onMeasure(int widthMeasureSpec,
                                int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int tempSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        // An UNSPECIFIED spec keeps the suggested minimum width and leaves pixelsPerMillisecond
        // unchanged.
        int width = getSuggestedMinimumWidth();
        if (widthMode == MeasureSpec.AT_MOST || widthMode == MeasureSpec.EXACTLY) {
            if (seekMode) {
                width = screenWidth;
            } else {
                width = screenWidth + tempSpecSize;
            }
            pixelsPerMillisecond = tempSpecSize * 1f / duration;
            for (LayoutListener layoutListener : layoutListeners) {
                layoutListener.onLayoutChanged(this, getScreenLeftTimeInMillisecond(), getScreenRightTimeInMillisecond());
            }
        }
        if (seekMode) {
            if (startHandle != null) {
                startHandle.setPosition(edgePadding);
                // Both handles share one track, starting at edgePadding and as long as the width
                // less both insets.
                startHandle.setTrack(edgePadding, width - edgePadding * 2);
            }
            if (endHandle != null) {
                endHandle.setPosition(width - endHandle.width - edgePadding);
                endHandle.setTrack(edgePadding, width - edgePadding * 2);
            }
        }
        setMeasuredDimension(width, measuredHeight);
        if (pendingLayout && layoutListeners != null) {
            pendingLayout = false;
            for (LayoutListener layoutListener : layoutListeners) {
                layoutListener.onLayoutChanged(this, getScreenLeftTimeInMillisecond(), getScreenRightTimeInMillisecond());
            }
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (!ready) {
            return super.onTouchEvent(event);
        }
        gestureDetector.onTouchEvent(event);
        if (seekMode) {
            float touchX = event.getX();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // The start handle is tested first, so where both contain the touch x the
                    // start handle wins.
                    if (startHandle.containsX(touchX)) {
                        draggingHandle = startHandle;
                        // touchOffset holds the last x seen in this drag, so each move applies
                        // only the delta since then.
                        draggingHandle.touchOffset = touchX;
                        return true;
                    } else if (endHandle.containsX(touchX)) {
                        draggingHandle = endHandle;
                        draggingHandle.touchOffset = touchX;
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // The start handle is clamped between the left inset and the end handle, and
                    // the end handle between the start handle and the right inset. Clamped moves
                    // leave touchOffset unchanged, so later deltas are measured from the last
                    // unclamped point.
                    if (draggingHandle != null) {
                        float touchDx = touchX - draggingHandle.touchOffset;
                        float newLeftBound = draggingHandle.position + touchDx;
                        if (draggingHandle == startHandle) {
                            if (newLeftBound + startHandle.width >= endHandle.position) {
                                startHandle.setPosition(endHandle.position - startHandle.width);
                            } else if (newLeftBound <= edgePadding) {
                                startHandle.setPosition(edgePadding);
                            } else {
                                // pushHandles runs before the move and may shift the other handle.
                                pushHandles(startHandle, endHandle, touchDx, true);
                                draggingHandle.setPosition(draggingHandle.position + touchDx);
                                draggingHandle.touchOffset = touchX;
                            }
                        } else {
                            if (newLeftBound <= startHandle.position + startHandle.width) {
                                endHandle.setPosition(startHandle.position + endHandle.width);
                            } else if (newLeftBound >= getWidth() - endHandle.width - edgePadding) {
                                endHandle.setPosition(getWidth() - endHandle.width - edgePadding);
                            } else {
                                pushHandles(startHandle, endHandle, touchDx, false);
                                draggingHandle.setPosition(draggingHandle.position + touchDx);
                                draggingHandle.touchOffset = touchX;
                            }
                        }
                        if (barSeekListener != null) {
                            // Handle fractions map onto the video: fractions 0.25 and 0.75 of
                            // 60000 ms give 15000 and 45000.
                            long startTime = (long) (startHandle.fraction * duration);
                            long endTime = (long) (endHandle.fraction * duration);
                            VideoTrimActivity activity = ((TrimSeekListener) barSeekListener).activity;
                            // The first change is counted once through the session tracker;
                            // trimChanged prevents repeats.
                            if (!activity.trimChanged) {
                                activity.trimChanged = true;
                                SessionTracker tracker = activity.sessionManager;
                                if (tracker == null) {
                                    // Throws Kotlin's uninitialized-property exception when the
                                    // activity's tracker is not set yet.
                                    Intrinsics.throwUninitializedPropertyAccessException(EncodedStrings.decode(6713672047407899955L));
                                    throw null;
                                }
                                SessionTracker.incrementCount(tracker, EncodedStrings.decode(6713672116127376691L));
                            }
                            // The trim range is written on every move, and the player is seeked to
                            // the new start so the preview follows the drag.
                            activity.startTime = startTime;
                            activity.endTime = endTime;
                            ActivityTrimBinding binding = activity.binding;
                            if (binding == null) {
                                Intrinsics.throwUninitializedPropertyAccessException(EncodedStrings.decode(6713672163372016947L));
                                throw null;
                            }
                            Player player = ((PlayerView) binding.playerView).getPlayer();
                            if (player != null) {
                                player.seekTo(startTime);
                            }
                            // The shown length is end minus start, formatted by the activity's
                            // formatter.
                            ActivityTrimBinding currentBinding = activity.binding;
                            if (currentBinding == null) {
                                Intrinsics.throwUninitializedPropertyAccessException(EncodedStrings.decode(6713672197731755315L));
                                throw null;
                            }
                            ((TextView) currentBinding.durationText).setText(
                                    activity.timeFormat.format(Long.valueOf(activity.endTime - activity.startTime)));
                        }
                        invalidate();
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Ends the drag; a touch that hit no handle reaches the final return true.
                    if (draggingHandle != null) {
                        draggingHandle = null;
                        return true;
                    }
                    break;
            }
            return true;
        } else {
            // 处理缩放事件
            scaleDetector.onTouchEvent(event);
            // A pinch in progress takes the event, so panning does not move the view during
            // scaling.
            if (scaleDetector.isInProgress()) {
                return true;
            }
            int action = event.getAction();
            switch (action & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    touchMode = 1;
                    touchDownX = event.getRawX();
                    event.getRawY();
                    return true;
                case MotionEvent.ACTION_MOVE:
                    if (touchMode != 2) {
                        if (touchMode == 1) {
                            // dx is raw screen travel since the last move and is applied twice, so
                            // the strip moves two pixels per pixel of finger travel.
                            int dx = (int) (event.getRawX() - touchDownX);
                            event.getRawY();
                            if (dx != 0) {
                                int top = getTop();
                                int left = getLeft() + dx * 2;
                                int right = left + getWidth();
                                int bottom = getTop() + getHeight();
                                // Keeps left within screenWidth - getWidth() .. 0, so the
                                // timeline's ends cannot pass the screen centre: at width 3240 on
                                // a 1080 px screen, left stays in -2160..0.
                                if (left >= 0) {
                                    left = 0;
                                    right = getWidth();
                                }
                                if (right < screenWidth) {
                                    right = screenWidth;
                                    left = screenWidth - getWidth();
                                }
                                layout(left, top, right, bottom);
                                invalidate();
                                // Resets the reference, so the next move applies only new travel.
                                touchDownX = event.getRawX();
                                event.getRawY();
                                // Turns the offset back into a time: left -1080 with a 2160 px
                                // timeline and 9600 ms gives 4800; the multiply by duration widens
                                // the int offset to long.
                                long time = (0 - left) * duration / (getWidth() - screenWidth);
                                currentTime = time;
                                for (ScreenListener screenListener : screenListeners) {
                                    screenListener.onScreenChanged(this, getScreenLeftTimeInMillisecond(),
                                            getScreenRightTimeInMillisecond());
                                }
                                fetchFramesInView();
                                return true;
                            }
                        }
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (touchMode == 1) {
                        // On release the time is recomputed from the final offset, and the frames
                        // ahead are requested once more.
                        long time = (0 - getLeft()) * duration / (getWidth() - screenWidth);
                        currentTime = time;
                        for (ScreenListener screenListener : screenListeners) {
                            screenListener.onScreenChanged(this, getScreenLeftTimeInMillisecond(), getScreenRightTimeInMillisecond());
                        }
                        fetchFramesInView();
                    }
                    // Any release, including one after a pinch, returns the pan state to idle.
                    touchMode = 0;
                    return true;
                case MotionEvent.ACTION_POINTER_DOWN:
                    // A second pointer blocks panning until ACTION_UP.
                    touchMode = 2;
                    break;
            }
            return true;
        }
    }

    /**
     * When the start handle moves left, or the end handle moves right, by dx and the gap would
     * exceed getWidth() less a handle width, the other handle is moved along. Moves in the other
     * directions leave the other handle in place.
     */
    public final void pushHandles(
            TrimHandle leftHandle,
            TrimHandle rightHandle,
            float dx,
            boolean isLeftHandle
    ) {
        if (isLeftHandle && dx < 0) {
            float startLimit = leftHandle.position + dx;
            float gap = rightHandle.position - startLimit;
            if (gap > getWidth() - leftHandle.width) {
                rightHandle.setPosition(leftHandle.position + dx + getWidth() - leftHandle.width);
            }
        } else if (!isLeftHandle && dx > 0) {
            float startLimit = rightHandle.position + dx;
            float gap = startLimit - leftHandle.position;
            if (gap > getWidth() - leftHandle.width) {
                leftHandle.setPosition(rightHandle.position + dx - getWidth() - leftHandle.width);
            }
        }
    }

    /**
     * Stops a running smooth-time animation, so it no longer updates the time or calls the seek
     * listener after the view is detached.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (currentAnimator != null) {
            currentAnimator.cancel();
        }
    }

    /**
     * Redraws at once; only seek mode draws the cursor.
     */
    public void setMiddleCursorVisible(boolean middleCursorVisible) {
        this.middleCursorVisible = middleCursorVisible;
        invalidate();
    }
}
