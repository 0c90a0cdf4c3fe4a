/*
 * Drives the rate sheet through Robolectric with cleared billing preferences. The sheet is shown
 * on a bare host activity, and each dropdown's click listener is called directly with a locked
 * position. The message dialog is dismissed, and the dropdown text and hint are read back. The
 * task is then invoked by hand on an emptied dropdown.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.MaterialAutoCompleteTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import ai.vocal.remover.splitter.R;
import ai.vocal.remover.splitter.audio.edit.dialog.FrequencyDialog;

/**
 * The editor's rate sheet, unpaid: a locked pick shows the premium message and marks the hint;
 * closing the message runs the sheet's FrequencyDialogTask, which shows the previous pick and its
 * hint again (kind 0 the bitrate, kind 1 the sample rate).
 */
@RunWith(RobolectricTestRunner.class)
public class FrequencyDialogTaskTest {

    @Test
    public void closingThePremiumMessagePutsThePreviousPickBack() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Clearing the billing preferences before the sheet is shown makes it see an unpaid user;
        // commit writes synchronously, so the clear is in place before the first click.
        AppUtils.getBillingPrefs().edit().clear().commit();
        FrequencyDialog sheet = new FrequencyDialog();
        Bundle arguments = new Bundle();
        arguments.putParcelable("AudioModel", new AudioModel("song", "wav", null));
        sheet.setArguments(arguments);
        sheet.show(host.getSupportFragmentManager(), "frequency");
        // The fragment transaction from show runs only when the main looper idles, so requireView
        // would have no view to search without this.
        shadowOf(Looper.getMainLooper()).idle();

        MaterialAutoCompleteTextView bitrates = sheet.requireView().findViewById(R.id.bitrate_dropdown);
        TextView bitrateHint = sheet.requireView().findViewById(R.id.bitrate_hint_view);
        // The listener is called with null parent and view, picking position 5 of the bitrate
        // list, which the asserts below expect to be locked.
        bitrates.getOnItemClickListener().onItemClick(null, null, 5, 5);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(host.getString(R.string.premium), bitrateHint.getText().toString());
        assertTrue(ShadowDialog.getLatestDialog() instanceof MessageDialog);
        // The idle after dismissing runs anything the dismiss posted before the text and hint are
        // checked.
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        // The text must return to the earlier pick, 128, rather than keep the locked item's text.
        assertEquals("128", bitrates.getText().toString());
        assertEquals(host.getString(R.string.hint_default_option), bitrateHint.getText().toString());

        MaterialAutoCompleteTextView rates = sheet.requireView().findViewById(R.id.frequency_dropdown);
        TextView rateHint = sheet.requireView().findViewById(R.id.frequency_hint_view);
        // Position 0 of the rate list is the locked pick for this wav model.
        rates.getOnItemClickListener().onItemClick(null, null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(host.getString(R.string.premium), rateHint.getText().toString());
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("44100", rates.getText().toString());
        assertEquals(host.getString(R.string.hint_default_option), rateHint.getText().toString());

        // the task on its own: kind 1 shows the sheet's sample rate in the list it is given
        String[] sampleRates = host.getResources().getStringArray(R.array.sample_rates);
        // setText with filtering off empties the field without opening suggestions, so the 44100
        // below can only come from the task.
        rates.setText("", false);
        // The assert follows directly with no looper idle, so invoke does its work on the calling
        // thread.
        new FrequencyDialogTask(sheet, sampleRates, 1).invoke();
        assertEquals("44100", rates.getText().toString());
    }
}
