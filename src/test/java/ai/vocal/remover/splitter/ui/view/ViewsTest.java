/*
 * Builds each of the app's custom views on a themed context, lays it out at a fixed size, and then
 * either draws it onto a recording canvas or feeds it synthetic touch events. Recorder captures
 * each rounded rectangle and its paint colour, so the drawing tests check the order, position and
 * colour of segments, ticks and bars. The touch tests check which callbacks fire, in what order
 * and with what values. The setup tests check what a view derives from its attributes or input:
 * visibility for the option row, and range and order for the pitch roll.
 */
package ai.vocal.remover.splitter.ui.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import ai.vocal.remover.splitter.R;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.os.SystemClock;
import android.view.ContextThemeWrapper;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import unnamed.NoteEvent;

/** The drawing and touch logic of the app's own views. */
@RunWith(RobolectricTestRunner.class)
public class ViewsTest {

    /**
     * Wrapped in the app theme so the views can resolve themed colours and attributes when they
     * are constructed.
     */
    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);

    /** Records each rounded rectangle drawn: top, bottom and colour. */
    private static final class Recorder extends Canvas {
        final List<float[]> rects = new ArrayList<>();
        final List<Integer> colors = new ArrayList<>();

        /**
         * Only this draw call is overridden, so other drawing goes to the plain Canvas and is not
         * recorded.
         */
        @Override
        public void drawRoundRect(float l, float t, float r, float b, float rx, float ry, Paint paint) {
            rects.add(new float[]{l, t, r, b});
            colors.add(paint.getColor());
        }
    }

    /**
     * Layout must come before draw so the view has its width and height to place shapes by.
     */
    private static Recorder draw(View view, int width, int height) {
        view.layout(0, 0, width, height);
        Recorder canvas = new Recorder();
        view.draw(canvas);
        return canvas;
    }

    private static MotionEvent event(int action, float x, float y) {
        // The down time of 0 and the empty meta state don't matter here; only the action and
        // position reach the views' logic.
        return MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0);
    }

    @Test
    public void ledMeterLightsSegmentsByLevelAndHoldsThePeak() {
        LedMeterView meter = new LedMeterView(context, null);
        meter.setSegmentCount(10);
        meter.setLevel(0.5f);
        int low = context.getColor(R.color.score_good);
        int off = context.getColor(R.color.meter_off);
        int peak = context.getColor(R.color.meter_peak);
        // With ten segments at level 0.5, indices 0 to 4 are lit, index 5 carries the peak colour,
        // and the rest are off.
        Recorder first = draw(meter, 200, 20);
        assertEquals(10, first.colors.size());
        assertEquals(low, (int) first.colors.get(4));
        assertEquals(peak, (int) first.colors.get(5));
        assertEquals(off, (int) first.colors.get(6));

        // a lower level: the lit part falls 0.16 in a 100 ms frame while the peak marker holds
        meter.setLevel(0.2f);
        // Advances the main-looper clock 100 ms so the meter animates one frame toward the new
        // level.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Recorder second = draw(meter, 200, 20);
        // The lit part falls from 0.5 to 0.34, which covers 3.4 segments: indices 0 to 2 stay lit,
        // index 3 goes dark, and the peak stays on index 5.
        assertEquals(low, (int) second.colors.get(2));
        assertEquals(off, (int) second.colors.get(3));
        assertEquals(peak, (int) second.colors.get(5));
    }

    @Test
    public void faderScalePutsUnityTwoThirdsUp() {
        FaderScaleView scale = new FaderScaleView(context, null);
        Recorder canvas = draw(scale, 60, 300);
        assertEquals(4, canvas.rects.size()); // 0, 1/3, 2/3, 1
        float[] unity = canvas.rects.get(2);
        // Index 0 is centred at the bottom (y 300), so the third mark, two thirds up, is centred
        // near y 100.
        assertEquals(100, (unity[1] + unity[3]) / 2, 0.5f);
        assertEquals(scale.unityColor, (int) canvas.colors.get(2));
        assertEquals(scale.tickColor, (int) canvas.colors.get(1));
        assertEquals(300, (canvas.rects.get(0)[1] + canvas.rects.get(0)[3]) / 2, 0.5f);
    }

    @Test
    public void waveBarsColourThePlayedPartAndFollowThePeaks() {
        WaveBarsView bars = new WaveBarsView(context, null);
        // Each bar takes 6 plus a gap of 4, so a width of 100 holds the 10 bars counted below.
        bars.barWidth = 6;
        bars.barGap = 4;
        bars.setPeaks(new float[]{0.25f, 1f});
        // Half played: bars 0 to 4 take the played colour and bars 5 to 9 the unplayed colour.
        bars.setPlayedFraction(0.5f);
        Recorder canvas = draw(bars, 100, 40);
        assertEquals(10, canvas.rects.size());
        assertEquals(bars.playedColor, (int) canvas.colors.get(4));
        assertEquals(bars.unplayedColor, (int) canvas.colors.get(5));
        // Bar 0 follows the first peak and bar 9 the second, which reaches the full height of 40.
        assertEquals(30, canvas.rects.get(0)[1], 0.01f); // a quarter of the height, from the bottom
        assertEquals(0, canvas.rects.get(9)[1], 0.01f);
    }

    @Test
    public void scoreTimelineTapSelectsTheLineUnderTheFinger() {
        ScoreTimelineView timeline = new ScoreTimelineView(context, null);
        timeline.setScores(new int[]{10, 60, 80, 90});
        List<Object> selected = new ArrayList<>();
        timeline.setOnLineSelected(index -> selected.add(index));
        timeline.layout(0, 0, 400, 50);
        // Four lines across 400 px put x 250 in the third quarter, which is index 2.
        timeline.onTouchEvent(event(MotionEvent.ACTION_DOWN, 250, 20));
        timeline.onTouchEvent(event(MotionEvent.ACTION_UP, 250, 20));
        // a vertical drag scrolls and selects nothing
        timeline.onTouchEvent(event(MotionEvent.ACTION_DOWN, 50, 0));
        timeline.onTouchEvent(event(MotionEvent.ACTION_MOVE, 50, 45));
        timeline.onTouchEvent(event(MotionEvent.ACTION_UP, 50, 45));
        // Only the tap reported a selection.
        assertEquals(List.of(2), selected);
    }

    @Test
    public void tickRulerDragStopsAtTheLimitAndReportsRelease() {
        TickRulerView ruler = new TickRulerView(context, null);
        ruler.setMaxValue(20);
        ruler.setLimit(12);
        ruler.setMinValue(0);
        // The listeners are attached after this, so the starting value of 5 records nothing.
        TickRulerView.applyValue(ruler, 5);
        List<String> calls = new ArrayList<>();
        ruler.setOnValueChange((value, fromUser) -> calls.add(value + " " + fromUser));
        ruler.setOnReleased(() -> calls.add("released"));
        ruler.layout(0, 0, 300, 40);
        // One tick spacing is 16 dp in pixels, and dragging left by n ticks raises the value by n.
        float tick = 16 * context.getResources().getDisplayMetrics().density;
        ruler.onTouchEvent(event(MotionEvent.ACTION_DOWN, 200, 20));
        // 3 ticks from 5 gives 8.
        ruler.onTouchEvent(event(MotionEvent.ACTION_MOVE, 200 - 3 * tick, 20));
        // 10 ticks would give 15, but the limit of 12 stops it even though the maximum is 20.
        ruler.onTouchEvent(event(MotionEvent.ACTION_MOVE, 200 - 10 * tick, 20));
        ruler.onTouchEvent(event(MotionEvent.ACTION_UP, 200 - 10 * tick, 20));
        // Each change is reported once with fromUser true, and the release comes last, on
        // ACTION_UP.
        assertArrayEquals(new Object[]{"8 true", "12 true", "released"}, calls.toArray());
        assertEquals(12, ruler.value);
    }

    @Test
    public void optionRowShowsTheTrailingStyleAndHidesAnEmptyDescription() {
        OptionRowView row = new OptionRowView(context, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.rowTrailing, "toggle")
                .addAttribute(R.attr.rowTitle, "Lyrics")
                .build());
        assertEquals("Lyrics", row.titleView.getText().toString());
        // The toggle trailing style shows the toggle and hides the chevron.
        assertEquals(View.VISIBLE, row.getToggle().getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.chevron).getVisibility());
        // No description attribute was given, so the description starts hidden, and setting text
        // makes it visible.
        assertEquals(View.GONE, row.descriptionView.getVisibility());
        row.setDescription("On");
        assertEquals(View.VISIBLE, row.descriptionView.getVisibility());
    }

    @Test
    public void pitchRollRangeSkipsBriefOutliersAndNotesRunByStart() {
        PitchRollView roll = new PitchRollView(context, null);
        // The notes are passed out of order, and setNotes keeps them sorted by start.
        roll.setNotes(List.of(new NoteEvent(2000, 3000, 64), new NoteEvent(3000, 3010, 90),
                new NoteEvent(0, 1000, 60), new NoteEvent(1000, 2000, 62)));
        // 4% and 96% of the sung time fall on 60 and 64; padded to span 12 semitones at least
        assertEquals(55, roll.minPitch);
        // The 10 ms note at pitch 90 is too brief to widen the range.
        assertEquals(69, roll.maxPitch);
        // Sorted by start: the note at 0 ms comes first and the one at 3000 ms last.
        assertEquals(0, ((NoteEvent) roll.notes.get(0)).startMs);
        assertEquals(3000, ((NoteEvent) roll.notes.get(3)).startMs);
    }
}
