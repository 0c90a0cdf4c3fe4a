package ai.vocal.remover.splitter.audio.edit.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import unnamed.AudioMeta;
import unnamed.AudioWaveformDecoderTest;

/**
 * The mixer's trim sheet, shown as the mixer's trim control shows it (the selected track under
 * "AudioMeta"): the handles choose the range, shown as start, end and length, and the preview
 * seeks to the edge that moved.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioTrimDialogTest {

    private static void touch(View view, int action, float x) {
        long now = SystemClock.uptimeMillis();
        view.onTouchEvent(MotionEvent.obtain(now, now, action, x, 10, 0));
    }

    private static String text(AudioTrimDialog sheet, int id) {
        return ((TextView) sheet.requireView().findViewById(id)).getText().toString();
    }

    @Test
    public void theHandlesChooseTheRangeAndThePreviewFollowsThem() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        File wav = AudioWaveformDecoderTest.writeWav(host.getCacheDir());
        AudioMeta track = new AudioMeta();
        track.id = 1;
        track.name = wav.getName();
        track.path = wav.getPath();
        track.uri = Uri.fromFile(wav).toString();
        track.duration = 2000L;
        AudioTrimDialog sheet = new AudioTrimDialog();
        Bundle arguments = new Bundle();
        arguments.putParcelable("AudioMeta", track);
        sheet.setArguments(arguments);
        sheet.show(host.getSupportFragmentManager(), "AudioTrimDialog");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("00:00", text(sheet, 2131362884));
        assertEquals("00:02", text(sheet, 2131362127));
        assertEquals("00:02", text(sheet, 2131362971));

        // on a 1000 px bar: the start handle to the middle, then the end handle 250 px in
        sheet.trimView.layout(0, 0, 1000, 100);
        touch(sheet.trimView, MotionEvent.ACTION_DOWN, 1);
        touch(sheet.trimView, MotionEvent.ACTION_MOVE, 501);
        touch(sheet.trimView, MotionEvent.ACTION_UP, 501);
        assertEquals("00:01", text(sheet, 2131362884));
        assertEquals("00:01", text(sheet, 2131362971));
        assertEquals(1000L, sheet.player.getCurrentPosition());
        touch(sheet.trimView, MotionEvent.ACTION_DOWN, 999);
        touch(sheet.trimView, MotionEvent.ACTION_MOVE, 749);
        touch(sheet.trimView, MotionEvent.ACTION_UP, 749);
        assertEquals("00:01", text(sheet, 2131362127));
        assertEquals("00:00", text(sheet, 2131362971));
        assertEquals(1500L, sheet.player.getCurrentPosition());

        // without the mixer as its listener no trim starts: the sheet only closes
        sheet.requireView().findViewById(2131362825).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(host.getSupportFragmentManager().findFragmentByTag("AudioTrimDialog"));
        assertFalse(wav.getParentFile().list((dir, name) -> name.startsWith("trim_")).length > 0);
    }
}
