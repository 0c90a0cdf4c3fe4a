/*
 * Draws a row of rounded vertical bars shaped like a waveform, colouring the first playedFraction
 * share as played and the rest as unplayed. Bar heights come from the peaks array, sampled evenly
 * across the bar count. When peaks is null or empty, a sine-plus-noise pattern generated from seed
 * is used instead, so the same seed and width give the same shape. XML styled attributes can set
 * the colours, fraction, seed, sizes, overall alpha, centring and fade direction.
 * setPlayedFraction and setPeaks trigger a redraw.
 */
package ai.vocal.remover.splitter.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.math.MathKt;
import unnamed.TrimViewStyleable;
import unnamed.AppUtils;

public final class WaveBarsView extends View {
    // Дефолты в sRGB. Можно переопределить в XML.
    public int playedColor = 0xFF2FE0A0;  // прогресс
    public int unplayedColor = 0xFF2A3037; // фон/несыгранное

    public float playedFraction = 0f;      // 0..1
    public float[] peaks = null;           // нормализовано 0..1 (может быть null)

    /**
     * Starting state of the pseudo-random sequence and also the phase offset of the synthetic
     * sine.
     */
    public int   seed = 7;
    public float barWidth;   // px
    public float barGap;     // px
    public float barAlpha = 1f;     // общая прозрачность для всех баров (0..1)
    public boolean centered = false;       // центрированная «колонна» от середины
    /**
     * In left-to-right layout, 1 raises alpha from 0 at the first bar to 1 at the last, and any
     * other non-zero value lowers it. In right-to-left layout, 2 raises it and any other non-zero
     * value lowers it.
     */
    public int direction = 0;              // 0 — без затухания, иначе затухание вдоль ряда (с учётом RTL)


    public final Paint paint;

    public WaveBarsView(@NonNull Context ctx, @Nullable AttributeSet attrs) {
        super(ctx, attrs, 0);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        barWidth = 3f * getResources().getDisplayMetrics().density; // ~3dp
        barGap = 2f * getResources().getDisplayMetrics().density; // ~2dp

        if (attrs != null) {
            // The numeric indices refer to entries of TrimViewStyleable.WAVE_BARS_VIEW. The played
            // fraction goes through its setter so it is clamped to 0..1. recycle returns the
            // TypedArray once all values are read.
            TypedArray a = ctx.obtainStyledAttributes(attrs, TrimViewStyleable.WAVE_BARS_VIEW);
            playedColor = a.getColor(2, 0xFF2FE0A0);
            unplayedColor = a.getColor(3, 0xFF2A3037);
            setPlayedFraction(a.getFloat(7, 0f));
            seed = a.getInt(8, 7);
            barWidth  = a.getDimension(5, barWidth);
            barGap    = a.getDimension(4, barGap);
            barAlpha  = a.getFloat(0, 1f);
            centered  = a.getBoolean(1, false);
            direction = a.getInt(6, 0);
            a.recycle();
        }
    }

    /** Прогресс 0..1 — по нему красим левую часть. */
    public void setPlayedFraction(float fraction01) {
        playedFraction = AppUtils.clampFloat(fraction01, 0f, 1f);
        invalidate();
    }

    @Nullable
    public final float[] getPeaks() {
        return peaks;
    }

    public final float getPlayedFraction() {
        return this.playedFraction;
    }

    /** Задать нормализованную форму волны 0..1 (если null или пусто — будет синтетика). */
    public void setPeaks(@Nullable float[] normalizedPeaks) {
        this.peaks = normalizedPeaks;
        invalidate();
    }

    @Override
    public void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);

        final int w = getWidth() - getPaddingLeft() - getPaddingRight();
        final int h = getHeight() - getPaddingTop() - getPaddingBottom();
        if (w <= 0 || h <= 0) return;

        // Counts how many bars fit, allowing no gap after the last one. For example, w=100,
        // barWidth 6 and gap 4 give 104/10 = 10 bars. At least one bar is drawn even in a very
        // narrow view.
        int steps = (int) ((w + barGap) / (barWidth + barGap));
        if (steps < 1) steps = 1;

        final float stride = barWidth + barGap;
        // The number of bars coloured as played. For example, a fraction of 0.35 with 10 bars is
        // 3.5, which rounds to 4.
        final int tailStart = MathKt.roundToInt(playedFraction * steps);
        final float r = barWidth / 2f;

        // --- Источник амплитуд
        final float[] amps = peaks; // нормализованные 0..1 ИЛИ null
        final boolean useReal = (amps != null && !(amps.length == 0));

        final boolean isRtl = getLayoutDirection() == LAYOUT_DIRECTION_RTL;
        final boolean fadeLtrRtl = isRtl ? direction == 2 : direction == 1;
        final boolean fadeRtlLtr = direction != 0 && !fadeLtrRtl;

        int x = seed;

        for (int i = 0; i < steps; i++) {
            // The generator advances on every bar, even when real peaks are used, so the noise for
            // a given bar depends only on seed and the bar index.
            x = (int) ((x * 9301L + 49297) % 233280);

            float amp;
            if (useReal) {
                // берём из peaks равномерно по индексам
                int idx = (int) ((long) i * amps.length / steps);
                idx = AppUtils.clampInt(idx, 0, amps.length - 1);
                amp = amps[idx];
            } else {
                // синтетика: sin + lcg
                float t = i / (float) steps;
                float sin = (float) Math.sin(t * 3.1415927f * 3.1f + seed);
                float env = Math.abs(sin * 0.45f + 0.55f);
                float noise = (x / 233280f) * 0.65f + 0.35f;
                // Synthetic amplitudes are clamped to 0.08..1, while real peaks are used as given.
                amp = env * (noise * 0.88f) + 0.12f;
                amp = AppUtils.clampFloat(amp, 0.08f, 1f);
            }

            float barH = h * amp;

            float left = getPaddingLeft() + i * stride; // позиция по времени
            // Centred bars grow outward from the vertical middle; otherwise they stand on the
            // bottom padding.
            float top  = centered
                    ? getPaddingTop() + (h - barH) / 2f
                    : getPaddingTop() + (h - barH);
            float right  = left + barWidth;
            float bottom = top + barH;

            float a = 1f;
            if (steps >= 2) {
                if (fadeLtrRtl) a = (float) i / (steps - 1);
                else if (fadeRtlLtr) a = 1f - (float) i / (steps - 1);
            }

            paint.setColor(i < tailStart ? playedColor : unplayedColor);

            // Alpha is barAlpha times the fade factor, clamped to 0..255; 0.5 × 0.5 gives 64. It
            // is applied after setColor because setColor also sets the paint's alpha.
            int aa = MathKt.roundToInt(255 * barAlpha * a);
            aa = AppUtils.clampInt(aa, 0, 255);
            paint.setAlpha(aa);

            canvas.drawRoundRect(left, top, right, bottom, r, r, paint);
        }
    }
}
