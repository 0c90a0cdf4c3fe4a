/*
 * Opens the lyrics offset sheet over a minimal activity that keeps the offset in a plain field,
 * then clicks the sheet's buttons and checks both that field and the shown label. The sheet reads
 * and writes the offset through the host's getOffset and setOffset, so the test can move the field
 * close to a limit between clicks and watch the next step clamp at 60000 ms either way.
 */
package ai.vocal.remover.splitter.ui.dialog;

import static org.junit.Assert.assertEquals;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import unnamed.LyricsOffsetHost;

/** The lyrics offset sheet: 0.5 s steps on its host's offset, kept within 60 s either way. */
@RunWith(RobolectricTestRunner.class)
public class LyricsOffsetDialogTest {
    /** A screen holding a lyrics offset, as KaraokeActivity does (lyricsOffsetMs). */
    public static class Host extends AppCompatActivity implements LyricsOffsetHost {
        /**
         * Left package-visible so the test can both read it and preset it directly, without going
         * through the sheet.
         */
        long offsetMs;

        @Override
        public long getOffset() {
            return offsetMs;
        }

        @Override
        public void setOffset(long offset) {
            offsetMs = offset;
        }
    }

    @Test
    public void stepsMoveTheOffsetByHalfASecondWithinAMinute() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        LyricsOffsetDialog dialog = new LyricsOffsetDialog();
        // as the lyrics menu (MenuItemClickListener) shows it
        dialog.show(host.getSupportFragmentManager(), "LyricsOffsetDialog");
        // Runs pending main-looper work so the show transaction commits and the sheet's view
        // exists before requireView.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        View view = dialog.requireView();
        View back = view.findViewById(2131362559);
        View forward = view.findViewById(2131362560);
        TextView value = view.findViewById(2131362562);
        assertEquals("0.0s", value.getText().toString());
        forward.performClick();
        forward.performClick();
        forward.performClick();
        // Three 500 ms steps from 0 give 1500, and the label shows a sign and one decimal.
        assertEquals(1500L, host.offsetMs);
        assertEquals("+1.5s", value.getText().toString());
        host.offsetMs = 59_800L;
        forward.performClick();
        // 59800 + 500 would be 60300, so the step is clamped to the 60000 ceiling.
        assertEquals(60_000L, host.offsetMs);
        host.offsetMs = -59_800L;
        back.performClick();
        assertEquals(-60_000L, host.offsetMs);
        assertEquals("-60.0s", value.getText().toString());
        // A click on this view returns the offset to zero and the label to 0.0s.
        view.findViewById(2131362561).performClick();
        assertEquals(0L, host.offsetMs);
        assertEquals("0.0s", value.getText().toString());
    }
}
