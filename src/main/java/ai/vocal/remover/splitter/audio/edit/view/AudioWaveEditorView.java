/*
 * Draws a scrollable audio waveform with a time ruler, a selection range marked by two draggable
 * handles and a playback line, and turns touches into changes to that range, the playback position
 * and the scroll offset. setSoundFile turns the decoder's per-block peaks into five precomputed
 * level arrays; until it runs, onDraw draws nothing and onTouchEvent returns false. onDraw turns
 * the current level into cached pixel heights. Offset, selection and playback are all
 * milliseconds, and each screen x is derived as (time - offset) divided by milliseconds per pixel,
 * plus sidePadding. Changes are reported to the listener, which is cast to MusicEditorActivity.
 */
package ai.vocal.remover.splitter.audio.edit.view;

import ai.vocal.remover.splitter.R;
import ai.vocal.remover.splitter.ui.activity.MusicEditorActivity;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

import unnamed.AudioWaveformDecoder;
import unnamed.BaseRepository;
import unnamed.ChangeListener;
import unnamed.ViewTapListener;

public class AudioWaveEditorView extends View {
    public final Paint tickPaint;
    public final Paint backgroundPaint;
    public final Paint waveformPaint;
    public final Paint selectionLinePaint;
    public final Paint dimPaint;
    public final Paint playbackPaint;
    public final Paint textPaint;
    public final SimpleDateFormat timeFormat;
    /**
     * Height of the top band kept for tick marks and time labels; the background, dimming and
     * vertical lines start below it.
     */
    public final float rulerHeight;
    /**
     * Left and right margin in pixels; the drawable time width is the view width minus twice this
     * value.
     */
    public final float sidePadding;
    public final float verticalPadding;
    public final Bitmap leftHandle;
    public final Bitmap rightHandle;
    /**
     * Sample counts and samples for zoom levels 0 to 4, built in setSoundFile; from level 1 on
     * each level has half the samples of the one before, and all values lie between 0 and 1.
     */
    public int[] levelSampleCounts;
    public double[][] levelSamples;
    /**
     * Playback head time in milliseconds; it starts at -1, and onDraw only draws it at or after
     * offset, so while offset is not negative the initial value draws nothing.
     */
    public long playbackPosition;
    public int sampleRate;
    /**
     * Per-sample half-heights in pixels for the current zoom level; null means stale and makes
     * onDraw rebuild it, so every change of level or samples sets it back to null.
     */
    public int[] pixelHeights;
    public int samplesPerFrame;
    public ChangeListener listener;
    /**
     * Time in milliseconds shown at the left edge of the waveform area (at sidePadding);
     * clampOffset keeps it between 0 and duration minus the visible time.
     */
    public long offset;
    public AudioWaveformDecoder soundFile;
    public long duration;
    public int zoomLevel;
    /**
     * Per-level factor that, multiplied by getFrameMillis, gives milliseconds per pixel.
     */
    public float[] zoomFactors;
    /**
     * Set to 2, 1, 0.5, 0.25 and 0.125 for levels 0 to 4; getFrameMillis divides by it, and
     * onTouchEvent treats null as "no audio loaded yet".
     */
    public double[] zoomScales;
    public long selectionStart;
    public long selectionEnd;
    public float lastTouchX;
    /**
     * Drag target chosen on touch down: 1 pans, 2 moves the selection start, 3 the selection end,
     * 4 the playback head; -1 means no gesture.
     */
    public int touchMode = -1;
    public final int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    public int trimMode;
    /**
     * Stride between the waveform samples that onDraw draws as lines.
     */
    public int tickStep;
    public final GestureDetector gestureDetector;

    /**
     * Builds the paints, the formatter and the two handle bitmaps; no audio is attached yet.
     */
    public AudioWaveEditorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        levelSampleCounts = null;
        levelSamples = null;
        pixelHeights = null;
        offset = 0L;
        playbackPosition = -1L;
        selectionStart = 0L;
        selectionEnd = 0L;
        trimMode = 1;
        Resources resources = getResources();

        tickPaint = new Paint();
        tickPaint.setAntiAlias(false);
        tickPaint.setStrokeWidth(BaseRepository.dpToPx(getContext(), 1.2f));
        int tickColor = resources.getColor(R.color.white71);
        tickPaint.setColor(tickColor);

        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(false);
        int waveBackground = resources.getColor(R.color.bgWave);
        backgroundPaint.setColor(waveBackground);

        waveformPaint = new Paint();
        waveformPaint.setAntiAlias(false);
        waveformPaint.setStrokeWidth(BaseRepository.dpToPx(getContext(), 1.2f));
        int waveformColor = resources.getColor(R.color.waveNormalColor);
        waveformPaint.setColor(waveformColor);

        selectionLinePaint = new Paint();
        selectionLinePaint.setAntiAlias(false);
        selectionLinePaint.setStrokeWidth(BaseRepository.dpToPx(getContext(), 1.5f));
        int selectionColor = resources.getColor(R.color.selectionLineColor);
        selectionLinePaint.setColor(selectionColor);

        dimPaint = new Paint();
        dimPaint.setAntiAlias(false);
        int dimColor = resources.getColor(R.color.waveUnSelectedColor);
        dimPaint.setColor(dimColor);

        playbackPaint = new Paint();
        playbackPaint.setAntiAlias(false);
        playbackPaint.setStrokeWidth(BaseRepository.dpToPx(getContext(), 1.3f));
        int playbackColor = resources.getColor(R.color.playbackHeadColor);
        playbackPaint.setColor(playbackColor);

        textPaint = new Paint();
        textPaint.setTextSize(BaseRepository.dpToPx(getContext(), 10f));
        textPaint.setAntiAlias(true);
        int textColor = resources.getColor(R.color.white71);
        textPaint.setColor(textColor);

        // The formatter is handed millisecond counts as if they were epoch times; UTC keeps any
        // zone offset out, so 83000 formats as 01:23, and minutes wrap after an hour.
        timeFormat = new SimpleDateFormat("mm:ss", Locale.US);
        timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        rulerHeight = BaseRepository.dpToPx(getContext(), 18f);
        sidePadding = BaseRepository.dpToPx(getContext(), 16f);
        verticalPadding = BaseRepository.dpToPx(getContext(), 5f);
        leftHandle = BitmapFactory.decodeResource(resources, R.drawable.img_logo_left);
        rightHandle = BitmapFactory.decodeResource(resources, R.drawable.img_logo_right);

        gestureDetector = new GestureDetector(getContext(), new ViewTapListener(this, 1));
    }

    public void setListener(ChangeListener listener) {
        this.listener = listener;
    }

    public void setOffset(long offset) {
        this.offset = offset;
    }

    /**
     * Ignored while the user drags the playback head (touchMode 4), so outside position updates
     * don't fight the drag.
     */
    public void setPlayback(long position) {
        if (this.touchMode != 4) {
            this.playbackPosition = position;
            this.invalidate();
        }
    }

    /**
     * Stores the value as given, without the clamping the drag path applies, and reports it with
     * the same true flag a touch release uses; the listener must be a MusicEditorActivity because
     * of the cast.
     */
    public void setSelectionEnd(long end) {
        this.selectionEnd = end;
        this.invalidate();
        if (this.listener != null) {
            ((MusicEditorActivity) this.listener).updateEndTime(true, this.selectionEnd);
        }
    }

    /**
     * Same as setSelectionEnd for the start: no clamping, reported with the true flag.
     */
    public void setSelectionStart(long start) {
        this.selectionStart = start;
        this.invalidate();
        if (this.listener != null) {
            ((MusicEditorActivity) this.listener).updateStartTime(true, this.selectionStart);
        }
    }

    /**
     * Turns the decoder's integer peaks into five normalized level arrays: smooth, scale into
     * 0..255, find a floor and ceiling from a histogram, normalize and square, then build the
     * levels. It also resets the selection to the whole track and the zoom to level 4.
     */
    public void setSoundFile(AudioWaveformDecoder soundFile) {
        AudioWaveformDecoder sf = soundFile;
        this.soundFile = soundFile;
        this.sampleRate = sf.sampleRate;
        // fixed number of samples per frame
        this.samplesPerFrame = 1024;
        // The decoder's duration is in microseconds; every time in this view is in milliseconds.
        this.duration = sf.durationUs / 1000L;
        this.selectionStart = 0L;
        this.selectionEnd = this.duration;
        int blockCount = sf.blockCount;
        int[] origFrameGains = sf.peaks;
        double[] frameGains = new double[blockCount];
        int i;
        // Three-point moving average with two-point averages at the ends; one or two blocks are
        // copied unchanged. Example: peaks 10, 40, 70 give 25, 40, 55.
        if (blockCount == 1) {
            frameGains[0] = (double) origFrameGains[0];
        } else if (blockCount == 2) {
            frameGains[0] = (double) origFrameGains[0];
            frameGains[1] = (double) origFrameGains[1];
        } else if (blockCount > 2) {
            frameGains[0] = (double) origFrameGains[0] / (double) 2.0F + (double) origFrameGains[1] / (double) 2.0F;
            for (i = 1; i < blockCount - 1; ++i) {
                frameGains[i] = (double) origFrameGains[i - 1] / (double) 3.0F + (double) origFrameGains[i] / (double) 3.0F + (double) origFrameGains[i + 1] / (double) 3.0F;
            }

            frameGains[blockCount - 1] = (double) origFrameGains[blockCount - 2] / (double) 2.0F + (double) origFrameGains[blockCount - 1] / (double) 2.0F;
        }

        // The maximum starts at 1 and scaleFactor only drops below 1 when it exceeds 255, so gains
        // are shrunk to fit the 0..255 histogram but never enlarged.
        double maxGain = (double) 1.0F;

        for (i = 0; i < blockCount; ++i) {
            double gain = frameGains[i];
            if (gain > maxGain) {
                maxGain = gain;
            }
        }

        double scaleFactor = (double) 1.0F;
        if (maxGain > (double) 255.0F) {
            scaleFactor = (double) 255.0F / maxGain;
        }

        // One bucket per integer gain 0..255, counting blocks after scaling and clamping.
        int[] overallHistogram = new int[256];
        // the histogram's maximum is searched from zero again
        maxGain = 0.0;

        int smoothedGain;
        for (i = 0; i < blockCount; ++i) {
            smoothedGain = (int) (frameGains[i] * scaleFactor);
            if (smoothedGain < 0) {
                smoothedGain = 0;
            }

            if (smoothedGain > 255) {
                smoothedGain = 255;
            }

            if ((double) smoothedGain > maxGain) {
                maxGain = (double) smoothedGain;
            }

            ++overallHistogram[smoothedGain];
        }

        double minGain = 0.0F;

        int blockEnd;
        // Walks up from bucket 0 adding counts until at least blockCount/20 blocks (5%) are
        // covered; minGain ends one past the last bucket added. With fewer than 20 blocks the
        // target is 0 and minGain stays 0. Example: 1000 blocks with buckets 0..3 holding 10, 20,
        // 15, 8 reach 53 at bucket 3, leaving minGain at 4.
        for (blockEnd = 0; minGain < 255.0F && blockEnd < blockCount / 20; ++minGain) {
            blockEnd += overallHistogram[(int) minGain];
        }

        // Same walk downward from the highest used bucket until blockCount/100 blocks (1%) are
        // covered, never going below 2; maxGain ends one below the last bucket added.
        for (blockEnd = 0; maxGain > (double) 2.0F && blockEnd < blockCount / 100; --maxGain) {
            blockEnd += overallHistogram[(int) maxGain];
        }

        double[] smoothedGains = new double[blockCount];
        double range = maxGain - minGain;

        for (i = 0; i < blockCount; ++i) {
            // Gains at or below minGain map to 0 and those at or above maxGain to 1; squaring then
            // pushes quiet blocks further down, so 0.5 becomes 0.25.
            double smoothedGainNorm = (frameGains[i] * scaleFactor - minGain) / range;
            if (smoothedGainNorm < 0.0F) {
                smoothedGainNorm = 0.0F;
            }

            if (smoothedGainNorm > 1.0F) {
                smoothedGainNorm = 1.0F;
            }

            smoothedGains[i] = smoothedGainNorm * smoothedGainNorm;
        }

        this.levelSampleCounts = new int[5];
        this.zoomFactors = new float[5];
        this.zoomScales = new double[5];
        this.levelSamples = new double[5][];
        int startLevel = 0;
        // Level 0 has two samples per block: the midpoint with the previous block, then the
        // block's own value; the first block's midpoint is taken against zero, hence half its
        // value.
        this.levelSampleCounts[startLevel] = blockCount * 2;
        this.zoomScales[startLevel] = (double) 2.0F;
        this.levelSamples[startLevel] = new double[this.levelSampleCounts[startLevel]];
        int j;
        if (blockCount > 0) {
            this.levelSamples[startLevel][1] = smoothedGains[0];
            this.levelSamples[startLevel][0] = smoothedGains[0] * 0.5;
        }

        for (j = 1; j < blockCount; ++j) {
            this.levelSamples[startLevel][2 * j + 0] = 0.5 * (smoothedGains[j - 1] + smoothedGains[j]);
            this.levelSamples[startLevel][2 * j + 1] = smoothedGains[j];
        }

        // Level 1 is the normalized gains themselves, one per block.
        this.levelSampleCounts[1] = blockCount;
        this.levelSamples[1] = new double[this.levelSampleCounts[1]];
        this.zoomScales[1] = (double) 1.0F;

        for (j = 0; j < this.levelSampleCounts[1]; ++j) {
            this.levelSamples[1][j] = smoothedGains[j];
        }

        // Levels 2 to 4 halve the previous level by averaging pairs, and integer halving drops an
        // odd last sample; zoomScales halves alongside. Example: 1000 blocks give counts 2000,
        // 1000, 500, 250, 125.
        for (j = 2; j < 5; ++j) {
            this.levelSampleCounts[j] = this.levelSampleCounts[j - 1] / 2;
            this.levelSamples[j] = new double[this.levelSampleCounts[j]];
            this.zoomScales[j] = this.zoomScales[j - 1] / (double) 2.0F;

            for (i = 0; i < this.levelSampleCounts[j]; ++i) {
                this.levelSamples[j][i] = 0.5 * (this.levelSamples[j - 1][2 * i + 0] + this.levelSamples[j - 1][2 * i + 1]);
            }
        }

        // Each factor is the level's count over the drawable width, divided by how many times its
        // scale exceeds level 4's. Because counts and scales halve together, all five come out
        // near count4/width, e.g. 2000/1000/16 and 125/1000/1 are both 0.125. The width is read at
        // this moment, and the factors are computed only here.
        for (j = 4; j > -1; --j) {
            this.zoomFactors[j] = (float) ((double) (this.levelSampleCounts[j] / ((float) this.getWidth() - 2.0F * this.sidePadding)) / (this.zoomScales[j] / this.zoomScales[4]));
        }

        this.zoomLevel = 4;
        // The stride is the level-4 count divided by how many lines spaced three 1.2dp strokes
        // apart fit in the drawable width, at least 1. Example: 125 samples, 1000 px, a 4 px
        // stroke gives 12 px spacing, 83 lines, stride 1. It is computed only here and used at
        // every level.
        blockEnd = BaseRepository.dpToPx(this.getContext(), 1.2F) * 3;
        int secondTicks = (int) (this.getScreenTimeWidth() / (float) blockEnd);
        this.tickStep = Math.max(this.levelSampleCounts[this.zoomLevel] / secondTicks, 1);
        // Forces onDraw to rebuild heights for the new samples.
        this.pixelHeights = null;
        this.invalidate();
    }

    public void setTrimMode(int mode) {
        if (mode != this.trimMode) {
            this.trimMode = mode;
            this.invalidate();
        }

    }

    /**
     * Steps one level at a time so each step's offset adjustment applies; expects 0 to 4, the
     * range zoomIn and zoomOut keep zoomLevel within.
     */
    public void setZoomLevel(int level) {
        while (this.zoomLevel > level) {
            zoomOut();
        }

        while (this.zoomLevel < level) {
            zoomIn();
        }

    }

    /**
     * Moves one level up, to 4 at most, which roughly doubles the visible time because
     * getFrameMillis doubles while the factor stays about the same. Moving offset back by a
     * quarter of the new span keeps the centre: 10 s shown from 20 s (centre 25 s) becomes 20 s
     * from 15 s, centre still 25 s, before clamping.
     */
    public final void zoomIn() {
        if (this.zoomLevel < 4) {
            ++this.zoomLevel;
            this.offset = (long) (this.offset - this.getScreenTimeWidth() * this.getFrameMillis() * this.zoomFactors[this.zoomLevel] / 4.0F);
            this.clampOffset();
            this.pixelHeights = null;
            this.invalidate();
        }
    }

    /**
     * Opposite step: the visible time roughly halves, and moving offset forward by half the new
     * span keeps the centre, so 10 s from 20 s becomes 5 s from 22.5 s, centre 25 s.
     */
    public final void zoomOut() {
        if (this.zoomLevel > 0) {
            --this.zoomLevel;
            this.pixelHeights = null;
            float previousOffset = this.offset;
            this.offset = (long) (this.getScreenTimeWidth() * this.getFrameMillis() * this.zoomFactors[this.zoomLevel] / 2.0F + previousOffset);
            this.clampOffset();
            this.invalidate();
        }
    }

    public long getOffset() {
        return this.offset;
    }

    public long getSelectionEnd() {
        return this.selectionEnd;
    }

    public long getSelectionStart() {
        return this.selectionStart;
    }

    public int getTrimMode() {
        return this.trimMode;
    }

    public int getZoomLevel() {
        return this.zoomLevel;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.soundFile != null) {
            // Heights are rebuilt only when stale: each sample times half the waveform band
            // height, so a value of 1 reaches from the centre line to the band's edge.
            if (this.pixelHeights == null) {
                int halfHeight = (int) ((this.getMeasuredHeight() - this.rulerHeight - this.verticalPadding * 2.0F) / 2.0F - 1.0F);
                this.pixelHeights = new int[this.levelSampleCounts[this.zoomLevel]];

                for (int x = 0; x < this.levelSampleCounts[this.zoomLevel]; ++x) {
                    this.pixelHeights[x] = (int) (this.levelSamples[this.zoomLevel][x] * halfHeight);
                }
            }

            if (this.pixelHeights != null && this.pixelHeights.length != 0) {
                int width = this.getWidth();
                int height = this.getHeight();
                canvas.drawRect(0.0F, this.rulerHeight, (float) width, (float) height, this.backgroundPaint);
                int screenPixels = (int) this.getScreenTimeWidth();
                int totalHeight = this.getHeight();
                // Despite the name this is milliseconds per pixel, the unit every time-to-x
                // conversion below divides by.
                float secondsPerPixel = this.getFrameMillis() * this.zoomFactors[this.zoomLevel];
                float screenSeconds = (float) screenPixels * secondsPerPixel;
                // The ruler splits the visible time into ten steps, so ticksPerSecond is the pixel
                // gap between ticks, a tenth of the drawable width.
                float secondTicks = screenSeconds / 10.0F;
                float ticksPerSecond = secondTicks / secondsPerPixel;
                int startTick = (int) (this.offset / secondsPerPixel / ticksPerSecond);
                int endTick = (int) ((this.offset / secondsPerPixel + (float) screenPixels) / ticksPerSecond);

                int i;
                // Ticks sit at fixed pixel gaps from the left margin, not at round times; every
                // second tick is labelled with offset plus its time, so labels change while
                // panning and the ticks stay put.
                for (i = 0; i <= endTick - startTick + 1; i += 1) {
                    float ticks = (float) i * ticksPerSecond;
                    float x = ticks + this.sidePadding;
                    canvas.drawLine(x, this.rulerHeight, x, this.rulerHeight + this.verticalPadding, this.tickPaint);
                    if (i % 2 == 0) {
                        long textMs = (long) (ticks * secondsPerPixel) + this.offset;
                        String text = this.timeFormat.format(textMs);
                        canvas.drawText(text, x - (float) (this.textPaint.measureText(text) * 0.5), this.verticalPadding * 2.0F, this.textPaint);
                    }
                }

                // i is reused as the waveform's centre line, midway between the bottom of the tick
                // marks and the view's bottom.
                i = (int) (this.rulerHeight + (float) totalHeight + this.verticalPadding) / 2;
                // Visible samples are found by mapping offset and offset plus visible time onto
                // the array in proportion to duration; the start is rounded down to a multiple of
                // tickStep so the same sample indices are drawn at any offset. Example: 1000
                // samples, duration 100000, offset 12345 gives 123, aligned to 120 with a stride
                // of 4.
                int startPixel = (int) (this.pixelHeights.length * this.offset * 1.0F / (float) this.duration);
                int startPixelAligned = startPixel / this.tickStep * this.tickStep;
                int endPixel = (int) ((this.offset + screenSeconds) * this.pixelHeights.length * 1.0F / (float) this.duration);

                for (int pixel = startPixelAligned; pixel < endPixel; pixel += this.tickStep) {
                    if (pixel < this.pixelHeights.length) {
                        // The sample's time, duration*pixel/length, minus offset, converted to
                        // pixels and shifted by the margin.
                        float lineX = this.duration * pixel / secondsPerPixel / this.pixelHeights.length - this.offset / secondsPerPixel + this.sidePadding;
                        canvas.drawLine(lineX, (float) (i - this.pixelHeights[pixel]), lineX, (float) (this.pixelHeights[pixel] + i), this.waveformPaint);
                    } else {
                        // Indices past the array end get a short flat mark half the vertical
                        // padding tall, placed at the index plus the margin.
                        float lineX = (int) ((float) pixel + this.sidePadding);
                        canvas.drawLine(lineX, (float) i - this.verticalPadding / 4.0F, lineX, this.verticalPadding / 4.0F + (float) i, this.waveformPaint);
                    }
                }

                float startX = (this.selectionStart - this.offset) / secondsPerPixel + this.sidePadding;
                float endX = (this.selectionEnd - this.offset) / secondsPerPixel + this.sidePadding;
                // Mode 1 shades both sides outside the selection, mode 2 shades the selection
                // itself, and any other mode shades nothing.
                if (this.trimMode == 1) {
                    canvas.drawRect(0.0F, this.rulerHeight, startX, (float) totalHeight, this.dimPaint);
                    canvas.drawRect(endX, this.rulerHeight, (float) this.getWidth(), (float) totalHeight, this.dimPaint);
                } else if (this.trimMode == 2) {
                    canvas.drawRect(startX, this.rulerHeight, endX, (float) totalHeight, this.dimPaint);
                }

                canvas.drawLine(startX, this.rulerHeight, startX, (float) totalHeight, this.selectionLinePaint);
                canvas.drawLine(endX, this.rulerHeight, endX, (float) totalHeight, this.selectionLinePaint);
                // Each handle is centred on its line: the left one sits its own height below the
                // ruler, the right one the ruler height above the bottom.
                canvas.drawBitmap(this.leftHandle, startX - this.leftHandle.getWidth() / 2.0F, this.rulerHeight + this.leftHandle.getHeight(), (Paint) null);
                canvas.drawBitmap(this.rightHandle, endX - this.rightHandle.getWidth() / 2.0F, totalHeight - this.rightHandle.getHeight() - this.rulerHeight, (Paint) null);
                // The playback line is drawn only while its time lies between offset and offset
                // plus the visible time.
                if (this.playbackPosition >= this.offset && this.playbackPosition <= this.offset + screenSeconds) {
                    float playbackX = (this.playbackPosition - this.offset) / secondsPerPixel + this.sidePadding;
                    canvas.drawLine(playbackX, this.rulerHeight, playbackX, (float) totalHeight, this.playbackPaint);
                }
            }

        }
    }

    /**
     * Each event goes to the gesture detector first. A down chooses a target, a move drags it, and
     * an up applies one last drag step, reports with a true flag and ends the gesture.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (this.zoomScales == null) {
            return false;
        } else {
            this.gestureDetector.onTouchEvent(event);
            switch (event.getAction()) {
                case 0: {
                    this.lastTouchX = event.getX();
                    // Screen x of start, end and playback, using the same time-to-x rule as
                    // onDraw.
                    float startX = (float) (this.selectionStart - this.offset) / (this.zoomFactors[this.zoomLevel] * (float) this.getFrameMillis()) + (float) this.sidePadding;
                    float endX = (float) (this.selectionEnd - this.offset) / (this.zoomFactors[this.zoomLevel] * (float) this.getFrameMillis()) + (float) this.sidePadding;
                    float playbackX = (float) (this.playbackPosition - this.offset) / (this.zoomFactors[this.zoomLevel] * (float) this.getFrameMillis()) + (float) this.sidePadding;
                    // Hit zones are a handle's width centred on each line, tested in the order
                    // start, end, playback, so where they overlap the start wins; the playback
                    // zone uses the right handle's width, and anything else pans.
                    if (event.getX() >= startX - this.leftHandle.getWidth() / 2.0F && event.getX() <= startX + this.leftHandle.getWidth() / 2.0F) {
                        this.touchMode = 2;
                    } else if (event.getX() >= endX - this.rightHandle.getWidth() / 2.0F && event.getX() <= endX + this.rightHandle.getWidth() / 2.0F) {
                        this.touchMode = 3;
                    } else if (event.getX() >= playbackX - this.rightHandle.getWidth() / 2.0F && event.getX() <= playbackX + this.rightHandle.getWidth() / 2.0F) {
                        this.touchMode = 4;
                    } else {
                        this.touchMode = 1;
                    }

                    event.getX();
                    return true;
                }
                case 1: {
                    // Release repeats the handle drag step with the distance since the last
                    // applied move; pan and playback drags do nothing more here.
                    float dx = event.getX() - this.lastTouchX;
                    // The touch slop converted to milliseconds; twice it is the edge margin and
                    // once it is the auto-scroll step.
                    long offsetDelta = (long) (this.getFrameMillis() * this.touchSlop * this.zoomFactors[this.zoomLevel]);
                    long dxMillis = (long) (dx * this.getFrameMillis() * this.zoomFactors[this.zoomLevel]);
                    switch (this.touchMode) {
                        case 2:
                            // Edge rule: a move right that would land within two slops of the
                            // right edge scrolls offset right by one slop and carries the handle
                            // with it, and a move left beyond two slops before offset scrolls left
                            // the same way. lastTouchX is left unchanged then, so the next event
                            // measures from the same point and scrolling continues while the
                            // finger stays near the edge.
                            if (dxMillis < 0L || this.selectionStart + dxMillis < this.offset + this.getScreenTime() - 2L * offsetDelta) {
                                if (dxMillis > 0L) {
                                    this.selectionStart += dxMillis;
                                    this.lastTouchX = event.getX();
                                } else if (this.selectionStart + dxMillis > this.offset - 2L * offsetDelta) {
                                    this.selectionStart += dxMillis;
                                    this.lastTouchX = event.getX();
                                } else {
                                    this.offset -= offsetDelta;
                                    this.clampOffset();
                                    this.selectionStart -= offsetDelta;
                                }
                            } else {
                                this.offset += offsetDelta;
                                this.clampOffset();
                                this.selectionStart += offsetDelta;
                            }

                            // Start stays at 0 or later and before end; e.g. with end 5000, a
                            // start dragged to 5020 becomes 4900.
                            if (this.selectionStart < 0L) {
                                this.selectionStart = 0L;
                            } else if (this.selectionStart >= this.selectionEnd) {
                                this.selectionStart = this.selectionEnd - 100L;
                            }

                            this.invalidate();
                            if (this.listener != null) {
                                ((MusicEditorActivity) this.listener).updateStartTime(true, this.selectionStart);
                            }
                            break;
                        case 3:
                            if (dxMillis < 0L || this.selectionEnd + dxMillis < this.offset + this.getScreenTime() - 2L * offsetDelta) {
                                if (dxMillis > 0L) {
                                    this.selectionEnd += dxMillis;
                                    this.lastTouchX = event.getX();
                                } else if (this.selectionEnd + dxMillis > this.offset - 2L * offsetDelta) {
                                    this.selectionEnd += dxMillis;
                                    this.lastTouchX = event.getX();
                                } else {
                                    this.offset -= offsetDelta;
                                    this.clampOffset();
                                    this.selectionEnd -= offsetDelta;
                                }
                            } else {
                                this.offset += offsetDelta;
                                this.clampOffset();
                                this.selectionEnd += offsetDelta;
                            }

                            // End stays at duration or earlier and at least 100 ms after start.
                            if (this.selectionEnd > this.duration) {
                                this.selectionEnd = this.duration;
                            } else if (this.selectionEnd <= this.selectionStart) {
                                this.selectionEnd = this.selectionStart + 100L;
                            }

                            this.invalidate();
                            if (this.listener != null) {
                                ((MusicEditorActivity) this.listener).updateEndTime(true, this.selectionEnd);
                            }
                    }

                    // Clearing the mode after release lets the next down pick a new target and
                    // lets setPlayback update the head again.
                    this.touchMode = -1;
                    return true;
                }
                // A move acts only when the step is at least one whole millisecond, and it reports
                // with a false flag, unlike a release.
                case 2: {
                    float dx = event.getX() - this.lastTouchX;
                    long offsetDelta = (long) (this.touchSlop * this.getFrameMillis() * this.zoomFactors[this.zoomLevel]);
                    long dxMillis = (long) (dx * this.getFrameMillis() * this.zoomFactors[this.zoomLevel]);
                    if (Math.abs(dxMillis) > 0L) {
                        switch (this.touchMode) {
                            case 1:
                                // Dragging right moves offset earlier by the same distance in
                                // milliseconds, so the content follows the finger.
                                this.offset -= dxMillis;
                                this.lastTouchX = event.getX();
                                this.clampOffset();
                                this.invalidate();
                                break;
                            case 2:
                                if (dxMillis < 0L || this.selectionStart + dxMillis < this.offset + this.getScreenTime() - 2L * offsetDelta) {
                                    if (dxMillis > 0L) {
                                        this.selectionStart += dxMillis;
                                        this.lastTouchX = event.getX();
                                    } else if (this.selectionStart + dxMillis > this.offset - 2L * offsetDelta) {
                                        this.selectionStart += dxMillis;
                                        this.lastTouchX = event.getX();
                                    } else {
                                        this.offset -= offsetDelta;
                                        this.clampOffset();
                                        this.selectionStart -= offsetDelta;
                                    }
                                } else {
                                    this.offset += offsetDelta;
                                    this.clampOffset();
                                    this.selectionStart += offsetDelta;
                                }

                                if (this.selectionStart < 0L) {
                                    this.selectionStart = 0L;
                                } else if (this.selectionStart >= this.selectionEnd) {
                                    this.selectionStart = this.selectionEnd - 100L;
                                }

                                this.invalidate();
                                if (this.listener != null) {
                                    ((MusicEditorActivity) this.listener).updateStartTime(false, this.selectionStart);
                                }
                                break;
                            case 3:
                                if (dxMillis < 0L || this.selectionEnd + dxMillis < this.offset + this.getScreenTime() - 2L * offsetDelta) {
                                    if (dxMillis > 0L) {
                                        this.selectionEnd += dxMillis;
                                        this.lastTouchX = event.getX();
                                    } else if (this.selectionEnd + dxMillis > this.offset - 2L * offsetDelta) {
                                        this.selectionEnd += dxMillis;
                                        this.lastTouchX = event.getX();
                                    } else {
                                        this.offset -= offsetDelta;
                                        this.clampOffset();
                                        this.selectionEnd -= offsetDelta;
                                    }
                                } else {
                                    this.offset += offsetDelta;
                                    this.clampOffset();
                                    this.selectionEnd += offsetDelta;
                                }

                                if (this.selectionEnd > this.duration) {
                                    this.selectionEnd = this.duration;
                                } else if (this.selectionEnd <= this.selectionStart) {
                                    this.selectionEnd = this.selectionStart + 100L;
                                }

                                this.invalidate();
                                if (this.listener != null) {
                                    ((MusicEditorActivity) this.listener).updateEndTime(false, this.selectionEnd);
                                }
                                break;
                            case 4:
                                // The playback head uses the same edge scrolling as the handles,
                                // then stays between 0 and duration before updatePlaybackTime gets
                                // the new position.
                                if (dxMillis < 0L || this.playbackPosition + dxMillis < this.offset + this.getScreenTime() - 2L * offsetDelta) {
                                    if (dxMillis > 0L) {
                                        this.playbackPosition += dxMillis;
                                        this.lastTouchX = event.getX();
                                    } else if (this.playbackPosition + dxMillis > this.offset - 2L * offsetDelta) {
                                        this.playbackPosition += dxMillis;
                                        this.lastTouchX = event.getX();
                                    } else {
                                        this.offset -= offsetDelta;
                                        this.clampOffset();
                                        this.playbackPosition -= offsetDelta;
                                    }
                                } else {
                                    this.offset += offsetDelta;
                                    this.clampOffset();
                                    this.playbackPosition += offsetDelta;
                                }

                                if (this.playbackPosition < 0L) {
                                    this.playbackPosition = 0L;
                                } else if (this.playbackPosition > this.duration) {
                                    this.playbackPosition = this.duration;
                                }

                                this.invalidate();
                                if (this.listener != null) {
                                    ((MusicEditorActivity) this.listener).updatePlaybackTime(this.playbackPosition);
                                }
                                break;
                        }
                    }

                    return true;
                }
                case 3:
                    // A cancel ends the gesture like a release, so playback moves the head again.
                    this.touchMode = -1;
                    return true;
                default:
                    return true;
            }
        }
    }

    /**
     * Frame length in milliseconds for the current level: samplesPerFrame over sampleRate, divided
     * by the level's scale, rounded to nearest. At 44100: level 1 gives 23.2, so 23; level 0 gives
     * 11.6, so 12; level 4 gives 185.8, so 186.
     */
    public final long getFrameMillis() {
        double millisPerSample = (double) this.samplesPerFrame * 1000.0 * 1 / ((double) this.sampleRate * this.zoomScales[this.zoomLevel]);
        return (long) (millisPerSample + (double) 0.5F);
    }

    /**
     * Visible time in milliseconds: drawable width times milliseconds per pixel.
     */
    private long getScreenTime() {
        return (long) (this.getScreenTimeWidth() * this.getFrameMillis() * this.zoomFactors[this.zoomLevel]);
    }

    private float getScreenTimeWidth() {
        return (float) this.getWidth() - 2.0F * this.sidePadding;
    }

    /**
     * The upper bound is applied first and the lower bound last, so when the track is shorter than
     * the visible time the offset ends at 0 rather than below it.
     */
    public final void clampOffset() {
        if (this.offset > this.duration - this.getScreenTime()) {
            this.offset = this.duration - this.getScreenTime();
        }

        if (this.offset < 0L) {
            this.offset = 0L;
        }

    }
}
