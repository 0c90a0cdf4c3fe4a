package ai.vocal.remover.splitter.audio.edit.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import unnamed.AudioMeta;

/** The mixer's timeline: the longest track sets its scale, and the playhead drags within it. */
@RunWith(RobolectricTestRunner.class)
public class MixViewTest {

    private static AudioMeta track(long id, long ms) {
        AudioMeta meta = new AudioMeta();
        meta.id = id;
        meta.name = "track" + id + ".wav";
        meta.duration = ms;
        return meta;
    }

    private static boolean touch(View view, int action, float x) {
        long now = SystemClock.uptimeMillis();
        return view.onTouchEvent(MotionEvent.obtain(now, now, action, x, 40, 0));
    }

    @Test
    public void longestTrackSetsTheScaleAndThePlayheadDragsWithinIt() {
        MixView view = new MixView(RuntimeEnvironment.getApplication(), null);
        List<AudioMeta> tracks = new ArrayList<>();
        tracks.add(track(1, 300));
        tracks.add(track(2, 900));
        tracks.add(track(3, 600));
        view.setAudioList(tracks);
        assertEquals(900, view.duration);

        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertEquals((int) (3 * (view.barHeight + view.rowSpacing) + view.topMargin + 2 * view.verticalPadding),
                view.getMeasuredHeight());
        view.layout(0, 0, 1000, view.getMeasuredHeight());
        assertEquals((1000 - 2 * view.sidePadding) / 900f, view.pixelsPerMs, 1e-6);
        view.draw(new Canvas(Bitmap.createBitmap(1000, view.getMeasuredHeight(), Bitmap.Config.ARGB_8888)));

        // a touch away from the playhead does not move it
        view.setPlayPosition(0);
        touch(view, MotionEvent.ACTION_DOWN, 500);
        assertFalse(view.dragging);
        touch(view, MotionEvent.ACTION_MOVE, 700);
        assertEquals(0, view.playPosition);

        // on the playhead: 300 px right is 300 / pixelsPerMs ms, and far right stops at the end
        touch(view, MotionEvent.ACTION_DOWN, view.sidePadding);
        assertTrue(view.dragging);
        touch(view, MotionEvent.ACTION_MOVE, view.sidePadding + 300);
        assertEquals((long) (300 / view.pixelsPerMs), view.playPosition);
        touch(view, MotionEvent.ACTION_MOVE, 5000);
        assertEquals(900, view.playPosition);
        touch(view, MotionEvent.ACTION_UP, -5000);
        assertEquals(0, view.playPosition);
        assertFalse(view.dragging);

        // positions from the playing track are taken only when no drag is on
        view.setPlayPosition(450);
        assertEquals(450, view.playPosition);
        // a drag that a scrolling parent takes over (a cancel) ends as well
        touch(view, MotionEvent.ACTION_DOWN, view.sidePadding + 450 * view.pixelsPerMs);
        assertTrue(view.dragging);
        touch(view, MotionEvent.ACTION_CANCEL, 0);
        view.setPlayPosition(100);
        assertEquals(100, view.playPosition);

        // a track trimmed shorter keeps the rows, so the size stays: the scale follows the new
        // longest track
        tracks.get(1).duration = 450;
        view.recalculateDuration();
        assertEquals((1000 - 2 * view.sidePadding) / 600f, view.pixelsPerMs, 1e-6);
    }
}
