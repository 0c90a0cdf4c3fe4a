/*
 * Drives the editor's bottom sheets against a plain AppCompatActivity. Each test shows a sheet
 * through show, which attaches the shared AudioModel and idles the main looper. The test then sets
 * the sheet's controls, clicks save and asserts the model fields. Purchase state is the billing
 * preferences: @Before clears them, paid() writes a subscription, and assertions check the paywall
 * intent or MessageDialog while unpaid and the saved value once paid.
 */
package ai.vocal.remover.splitter.audio.edit.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.textfield.MaterialAutoCompleteTextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import ai.vocal.remover.splitter.R;
import unnamed.AppUtils;
import unnamed.AudioModel;
import unnamed.MessageDialog;

/**
 * The music editor's sheets, shown as its ActionClickListener and showSaveDialog show them (the
 * editor's AudioModel under "AudioModel"), each writing what the save reads; the premium choices
 * open the paywall or the premium message while unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class EditorDialogsTest {
    private AppCompatActivity host;
    /** The editor's editParams, as MusicEditorActivity.onCreate makes it. */
    private AudioModel model;

    @Before
    public void editor() {
        // A bare activity is enough, since every sheet gets its data from arguments, not from the
        // host.
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        model = new AudioModel("song", "wav", null);
        // commit, not apply, so the cleared state is on disk before any sheet reads it; each test
        // starts unpaid.
        AppUtils.getBillingPrefs().edit().clear().commit();
    }

    private <T extends DialogFragment> T show(T sheet) {
        Bundle arguments = new Bundle();
        // Every sheet gets the same AudioModel, and the later assertions read its fields to see
        // what each save wrote.
        arguments.putParcelable("AudioModel", model);
        sheet.setArguments(arguments);
        sheet.show(host.getSupportFragmentManager(), sheet.getClass().getSimpleName());
        // Idling commits the fragment transaction; before that requireView would throw.
        idle();
        return sheet;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <V extends android.view.View> V find(DialogFragment sheet, int id) {
        return sheet.requireView().findViewById(id);
    }

    private Intent paywall() {
        // Robolectric records starts from the activity and from the application context
        // separately, so both are checked.
        Intent started = shadowOf(host).getNextStartedActivity();
        return started != null ? started : shadowOf(host.getApplication()).getNextStartedActivity();
    }

    /** A paid subscription, as BillingManager stores it: reached only from tests. */
    private static void paid() {
        AppUtils.getBillingPrefs().edit().putString("sku_SUBS", "yearly").commit();
    }

    @Test
    public void fadeVolumeAndRatesAreWrittenToTheEditParams() {
        FadeDialog fade = show(new FadeDialog());
        ((SeekBar) find(fade, R.id.fade_in_seek_bar)).setProgress(3);
        ((SeekBar) find(fade, R.id.fade_out_seek_bar)).setProgress(5);
        find(fade, R.id.save_button).performClick();
        idle();
        assertEquals(3, model.fadeIn);
        assertEquals(5, model.fadeOut);
        // A null dialog shows that save dismissed the sheet.
        assertNull(fade.getDialog());

        // unpaid, the volume is held at 200%
        VolumeDialog volume = new VolumeDialog();
        // isPurchased is a field that must be set before show; it is not read from arguments.
        volume.isPurchased = AppUtils.hasPurchase();
        show(volume);
        ((SeekBar) find(volume, R.id.volume)).setProgress(300);
        assertEquals(host.getString(R.string.volume_percent, 200), ((TextView) find(volume, R.id.percent)).getText().toString());
        find(volume, R.id.save).performClick();
        idle();
        // The volume is stored as percent / 100, so the 200% cap becomes 2.0.
        assertEquals(2.0f, model.volume, 0f);

        // the defaults 44100 Hz and 128 kbps; 8000 Hz and 256 kbps need a purchase
        FrequencyDialog frequency = show(new FrequencyDialog());
        MaterialAutoCompleteTextView rates = find(frequency, R.id.frequency_dropdown);
        MaterialAutoCompleteTextView bitrates = find(frequency, R.id.bitrate_dropdown);
        assertEquals("44100", rates.getText().toString());
        assertEquals("128", bitrates.getText().toString());
        // The listeners are called directly with null parent and view, so only the position
        // selects the entry.
        rates.getOnItemClickListener().onItemClick(null, null, 3, 3);
        bitrates.getOnItemClickListener().onItemClick(null, null, 5, 5);
        idle();
        // Unpaid, the 256 kbps choice is refused and the previous text stays.
        assertEquals("256".equals(bitrates.getText().toString()), false);
        assertTrue(ShadowDialog.getLatestDialog() instanceof MessageDialog);
        // Dismissing the message keeps it from being taken for a later dialog.
        ShadowDialog.getLatestDialog().dismiss();
        bitrates.getOnItemClickListener().onItemClick(null, null, 4, 4);
        find(frequency, R.id.save_button).performClick();
        idle();
        assertEquals("48000", model.sampleRate);
        assertEquals("192", model.bitrate);

        paid();
        volume = new VolumeDialog();
        // The flag is read again after paid(), so this sheet allows more than 200%.
        volume.isPurchased = AppUtils.hasPurchase();
        show(volume);
        ((SeekBar) find(volume, R.id.volume)).setProgress(300);
        find(volume, R.id.save).performClick();
        idle();
        // 300% saves as 3.0, with no cap once paid.
        assertEquals(3.0f, model.volume, 0f);
        // a purchaser picks 256 kbps
        frequency = show(new FrequencyDialog());
        bitrates = find(frequency, R.id.bitrate_dropdown);
        bitrates.getOnItemClickListener().onItemClick(null, null, 5, 5);
        find(frequency, R.id.save_button).performClick();
        idle();
        assertEquals("256", model.bitrate);
    }

    @Test
    public void metadataAndUltraQualityNeedAPurchaseAndTheSaveSheetStoresNameAndQuality() {
        MetadataDialog metadata = show(new MetadataDialog());
        ((TextView) find(metadata, R.id.album_input)).setText("Live");
        ((TextView) find(metadata, R.id.artist_input)).setText("Band");
        find(metadata, R.id.metadata_save_button).performClick();
        idle();
        Intent paywall = paywall();
        assertEquals("Metadata", paywall.getStringExtra("source"));
        // Unpaid, the save opens the paywall and writes nothing to the model.
        assertNull(model.album);
        paid();
        // The same sheet is clicked again after paid(), so the purchase is checked at click time,
        // not when the sheet is shown.
        find(metadata, R.id.metadata_save_button).performClick();
        idle();
        assertEquals("Live", model.album);
        assertEquals("Band", model.artist);
        // Genre was never typed, so it stays null rather than becoming an empty string.
        assertNull(model.genre);
        // Back to unpaid for the SaveDialog checks below.
        AppUtils.getBillingPrefs().edit().clear().commit();

        // showSaveDialog's sheet: the output length gives the size estimates (8, 16, 40 bytes a ms)
        model.duration = 1000L;
        // A one-element array, because the lambda can only capture an effectively final local.
        boolean[] saved = new boolean[1];
        SaveDialog save = show(new SaveDialog());
        save.setOnSaveListener(() -> saved[0] = true);
        assertTrue(((TextView) find(save, R.id.etName)).getText().toString().startsWith("song_"));
        // At 40 bytes a ms, 1000 ms gives the 40000-byte ultra estimate.
        assertEquals(host.getString(R.string.duration, android.text.format.Formatter.formatFileSize(host, 40000L)),
                ((TextView) find(save, R.id.tvUltra)).getText().toString());
        find(save, R.id.saveUltra).performClick();
        idle();
        assertEquals("UltraQuality", paywall().getStringExtra("source"));
        // The paywall opens instead of the save, so the listener is not called.
        assertFalse(saved[0]);
        ((TextView) find(save, R.id.etName)).setText("cut.mp3");
        find(save, R.id.saveHigh).performClick();
        idle();
        assertTrue(saved[0]);
        // The typed extension is dropped, so "cut.mp3" is stored as "cut".
        assertEquals("cut", model.name);
        // High quality stores 1, and ultra stores 2 below.
        assertEquals(1, model.quality);

        paid();
        saved[0] = false;
        // A fresh sheet and listener after paid(), so the earlier unpaid result cannot carry over.
        save = show(new SaveDialog());
        save.setOnSaveListener(() -> saved[0] = true);
        find(save, R.id.saveUltra).performClick();
        idle();
        assertTrue(saved[0]);
        assertEquals(2, model.quality);
    }
}
