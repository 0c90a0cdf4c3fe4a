package ai.vocal.remover.splitter.audio.edit.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.SystemClock;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaExtractor;

import java.io.File;

import ai.vocal.remover.splitter.R;
import unnamed.ActivityEditorBinding;
import unnamed.AudioWaveformDecoder;
import unnamed.AudioWaveformDecoderTest;
import unnamed.SaveListener2;
import unnamed.TimeControlAdapter;

/**
 * The music editor's waveform and selection, over its own layout and the listeners that
 * MusicEditorActivity.onCreate attaches (the activity itself stops at a hidden string in its field
 * initialisers): the decoded track drawn, the selection dragged and tuned by the buttons, and the
 * keep and remove modes drawn.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AudioWaveEditorViewTest {
    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);

    @After
    public void clearShadows() {
        ShadowMediaExtractor.reset();
        ShadowMediaCodec.clearCodecs();
    }

    /** The editor's layout at 1000 x 300 px with the track loaded, as openInEditor leaves it. */
    private ActivityEditorBinding loadedEditor() throws Exception {
        View root = LayoutInflater.from(context).inflate(R.layout.activity_music_editor, null, false);
        ActivityEditorBinding binding = new ActivityEditorBinding((ConstraintLayout) root,
                root.findViewById(R.id.durationText), root.findViewById(R.id.endTimeView), null, null, null,
                null, null, null, root.findViewById(R.id.startTimeView), null, null, null, null,
                root.findViewById(R.id.waveView), null, null);
        binding.startTimeView.setTimeControlListener(new TimeControlAdapter(25, binding));
        binding.endTimeView.setTimeControlListener(new SaveListener2(binding));
        AudioWaveEditorView waveView = binding.waveView;
        waveView.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        waveView.layout(0, 0, 1000, 300);

        File wav = AudioWaveformDecoderTest.writeWav(context.getCacheDir());
        Uri uri = AudioWaveformDecoderTest.publish(wav);
        AudioWaveformDecoderTest.deviceReadsWav(context, uri, wav);
        waveView.setSoundFile(AudioWaveformDecoder.decode(uri, null));
        return binding;
    }

    private static void touch(View view, int action, float x) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, 150f, 0);
        view.onTouchEvent(event);
        event.recycle();
    }

    private static Bitmap draw(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void theSelectionIsDraggedAndTunedAndEachModeDimsItsPart() throws Exception {
        ActivityEditorBinding binding = loadedEditor();
        AudioWaveEditorView waveView = binding.waveView;
        assertEquals(2000L, waveView.duration);
        assertEquals(0L, waveView.getSelectionStart());
        assertEquals(2000L, waveView.getSelectionEnd());
        assertEquals(4, waveView.getZoomLevel());

        // the start handle (at the left padding) dragged 200 px right
        float msPerPixel = waveView.getFrameMillis() * waveView.zoomFactors[4];
        float startX = waveView.sidePadding;
        touch(waveView, MotionEvent.ACTION_DOWN, startX);
        touch(waveView, MotionEvent.ACTION_MOVE, startX + 200f);
        touch(waveView, MotionEvent.ACTION_UP, startX + 200f);
        long dragged = (long) (200f * msPerPixel);
        assertEquals(dragged, waveView.getSelectionStart());
        assertEquals(2000L, waveView.getSelectionEnd());
        // the playback head grabbed, then taken over by a scrolling parent (a cancel): playback
        // moves it again
        touch(waveView, MotionEvent.ACTION_DOWN, waveView.sidePadding);
        touch(waveView, MotionEvent.ACTION_CANCEL, waveView.sidePadding);
        waveView.setPlayback(500L);
        assertEquals(500L, waveView.playbackPosition);

        // the time-tuning buttons: start + 100 ms, end - 100 ms twice, end + 100 ms; the end stays
        // within the track
        TimeTuningView start = binding.startTimeView;
        TimeTuningView end = binding.endTimeView;
        start.findViewById(R.id.addButton).performClick();
        end.findViewById(R.id.subtractButton).performClick();
        end.findViewById(R.id.subtractButton).performClick();
        end.findViewById(R.id.addButton).performClick();
        assertEquals(dragged + 100L, waveView.getSelectionStart());
        assertEquals(1900L, waveView.getSelectionEnd());
        end.findViewById(R.id.addButton).performClick();
        end.findViewById(R.id.addButton).performClick();
        assertEquals(2000L, waveView.getSelectionEnd());
        start.findViewById(R.id.subtractButton).performClick();
        assertEquals(dragged, waveView.getSelectionStart());

        // keep mode (1) dims outside the selection, remove mode (2) the selection itself; a row
        // just under the ruler holds only the background and the dimming
        int y = (int) waveView.rulerHeight + 2;
        int outside = (int) waveView.sidePadding + 20;
        int inside = (int) (waveView.sidePadding + 1000L / msPerPixel);
        Bitmap keep = draw(waveView);
        waveView.setTrimMode(2);
        Bitmap remove = draw(waveView);
        assertEquals(keep.getPixel(outside, y), remove.getPixel(inside, y));
        assertEquals(keep.getPixel(inside, y), remove.getPixel(outside, y));
        assertNotEquals(keep.getPixel(outside, y), keep.getPixel(inside, y));
        assertEquals(context.getColor(R.color.bgWave), keep.getPixel(inside, y));
        // the waveform, undimmed inside the kept selection: nothing in the silent first second,
        // bars in the second
        int centre = (int) (waveView.rulerHeight + 300 + waveView.verticalPadding) / 2;
        int waveColor = context.getColor(R.color.waveNormalColor);
        // (at this zoom a bar stands for about 190 ms)
        int bars = 0;
        for (int x = (int) (waveView.sidePadding + 1100L / msPerPixel); x < waveView.sidePadding + 1800L / msPerPixel; x++) {
            if (keep.getPixel(x, centre - 30) == waveColor) {
                bars++;
            }
        }
        assertNotEquals(0, bars);
        for (int x = (int) (waveView.sidePadding + (dragged + 20L) / msPerPixel); x < waveView.sidePadding + 900L / msPerPixel; x++) {
            assertNotEquals(waveColor, keep.getPixel(x, centre - 30));
        }
    }
}
