package ai.vocal.remover.splitter.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import ai.vocal.remover.splitter.R;
import ai.vocal.remover.splitter.billing.BillingActivity;
import ai.vocal.remover.splitter.data.AppDatabase;
import ai.vocal.remover.splitter.selector.ui.AudioSelectorActivity;
import ai.vocal.remover.splitter.ui.dialog.MetronomeDialog;
import ai.vocal.remover.splitter.ui.dialog.PlaybackParamsDialog;
import ai.vocal.remover.splitter.ui.dialog.SplitterModeDialog;
import ai.vocal.remover.splitter.ui.dialog.SplitterSaveDialog;
import ai.vocal.remover.splitter.ui.view.ProgressFragment;
import engine.Spleeter;
import kotlinx.coroutines.Job;
import unnamed.AppHelpers;
import unnamed.AppUtils;
import unnamed.AudioTrackInfo;
import unnamed.ExportedFile;
import unnamed.ItemClickListener;
import unnamed.RemoteConfig;
import unnamed.SplitterModeBinding;
import unnamed.SplitterSaveDialogBinding;

@RunWith(RobolectricTestRunner.class)
public class SplitterActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private final List<ActivityController<SplitterActivity>> screens = new ArrayList<>();

    @Before
    public void defaults() {
        RemoteConfig.getInstance().secondaryStore.values.clear();
    }

    /** Leaves each screen as Android would, and waits for its engine cleanup before the next test. */
    @After
    public void leave() throws InterruptedException {
        for (ActivityController<SplitterActivity> screen : screens) {
            screen.pause().stop().destroy();
        }
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().equals("splitter-cleanup")) {
                thread.join(5000);
            }
        }
    }

    private ActivityController<SplitterActivity> screen(Intent intent) {
        ActivityController<SplitterActivity> screen = Robolectric.buildActivity(SplitterActivity.class, intent);
        screens.add(screen);
        return screen;
    }

    /**
     * A 16-bit stereo WAV: a 440 Hz tone in the centre (both channels) and a 1 kHz tone on the
     * left only, each at 0.3 of full scale.
     */
    private File song(String name, int rate, double seconds) throws IOException {
        int frames = (int) (rate * seconds);
        ByteBuffer data = ByteBuffer.allocate(44 + frames * 4).order(ByteOrder.LITTLE_ENDIAN);
        data.put("RIFF".getBytes()).putInt(36 + frames * 4).put("WAVEfmt ".getBytes()).putInt(16)
                .putShort((short) 1).putShort((short) 2).putInt(rate).putInt(rate * 4).putShort((short) 4)
                .putShort((short) 16).put("data".getBytes()).putInt(frames * 4);
        for (int i = 0; i < frames; i++) {
            double centre = 0.3 * Math.sin(2 * Math.PI * 440 * i / rate);
            double side = 0.3 * Math.sin(2 * Math.PI * 1000 * i / rate);
            data.putShort((short) ((centre + side) * 32767)).putShort((short) (centre * 32767));
        }
        File file = new File(context.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data.array());
        }
        return file;
    }

    private static ExportedFile picked(File wav, long durationMs) {
        return new ExportedFile(41, "content://media/external/audio/media/41", wav.getAbsolutePath(), "Music",
                wav.getName(), durationMs, "audio/x-wav", 0, 0, wav.length(), 1000L);
    }

    /** The intent the audio picker builds on route 4 (MainActivity's Splitter row) for a tapped song. */
    private Intent pickOnRoute4(ExportedFile file) {
        AudioSelectorActivity picker = Robolectric.buildActivity(AudioSelectorActivity.class,
                new Intent(context, AudioSelectorActivity.class).putExtra("route", 4)).setup().get();
        new ItemClickListener(picker.getAdapter(), file, null, 0).onClick(null);
        assertTrue(picker.isFinishing());
        Intent open = shadowOf(picker).getNextStartedActivity();
        assertEquals(SplitterActivity.class.getName(), open.getComponent().getClassName());
        return open;
    }

    private static void await(BooleanSupplier done) {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(done.getAsBoolean());
    }

    private void awaitSplit(SplitterActivity activity) {
        String done = context.getString(R.string.splitter_status_done);
        await(() -> done.equals(activity.statusText));
    }

    /**
     * The screen's input task (SuspendTask kind 14) stops at its hidden name pattern, so the split
     * fails at once and makes no stems; beneath that stop the screen is handed the song as the task
     * gives a WAV (as it is) and splits again.
     */
    private void splitPrepared(SplitterActivity activity, File wav) throws IOException {
        await(() -> activity.binding.errorLayout.getVisibility() == View.VISIBLE);
        assertEquals(context.getString(R.string.splitter_error_split), activity.binding.errorText.getText().toString());
        // the status line at the top says so too
        assertEquals(context.getString(R.string.splitter_error_split), activity.binding.statusText.getText().toString());
        assertNull(activity.stemDir);
        activity.sourceTrack = AudioTrackInfo.fromFile(wav);
        activity.startSplit();
    }

    /** A one-second song picked on route 4 and split into two stems beneath the input task's stop. */
    private SplitterActivity splitOneSecond(String name) throws IOException {
        File wav = song(name, 44100, 1.0);
        SplitterActivity activity = screen(pickOnRoute4(picked(wav, 1000))).setup().get();
        splitPrepared(activity, wav);
        awaitSplit(activity);
        return activity;
    }

    /** Taps Export and returns the view of the save sheet (SplitterSaveDialog) it opens. */
    private static View openSaveSheet(SplitterActivity activity) {
        activity.binding.actionButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SplitterSaveDialog sheet = (SplitterSaveDialog) activity.getSupportFragmentManager()
                .findFragmentByTag("SplitterSaveDialog");
        assertNotNull(sheet);
        return sheet.requireView();
    }

    /** 16-bit samples (left, right) of a frame of a WAV with a 44-byte header. */
    private static short[] frame(File wav, int index) throws IOException {
        try (RandomAccessFile file = new RandomAccessFile(wav, "r")) {
            byte[] b = new byte[4];
            file.seek(44 + index * 4L);
            file.readFully(b);
            ByteBuffer buffer = ByteBuffer.wrap(b).order(ByteOrder.LITTLE_ENDIAN);
            return new short[]{buffer.getShort(), buffer.getShort()};
        }
    }

    private static short[] played(int frameIndex) {
        byte[] buffer = new byte[4096];
        assertEquals(0, Spleeter.getInstance().jniGetPlayBuffer(buffer, frameIndex * 4, 4096));
        ByteBuffer pcm = ByteBuffer.wrap(buffer).order(ByteOrder.LITTLE_ENDIAN);
        return new short[]{pcm.getShort(), pcm.getShort()};
    }

    @Test
    public void splitsThePickedSongIntoStemsAndSendsFiveStemsToThePaywall() throws Exception {
        File wav = song("tones.wav", 44100, 2.0);
        // a five-stem extra, which no caller sends, is ignored
        SplitterActivity activity = screen(pickOnRoute4(picked(wav, 2000)).putExtra("stemMode", 5)).setup().get();
        splitPrepared(activity, wav);

        // the mode sheet: 5 stems without a purchase opens the paywall and keeps 2
        SplitterModeDialog modes = (SplitterModeDialog) activity.getSupportFragmentManager()
                .findFragmentByTag("SplitterModeDialog");
        assertNotNull(modes);
        SplitterModeBinding sheet = SplitterModeBinding.bind(modes.requireView());
        sheet.fiveTracksOption.performClick();
        Intent paywall = shadowOf(activity).getNextStartedActivity();
        assertEquals(BillingActivity.class.getName(), paywall.getComponent().getClassName());
        assertEquals("5Tracks", paywall.getStringExtra("source"));
        assertEquals(2, activity.stemMode);
        sheet.twoTracksOption.performClick();

        awaitSplit(activity);
        assertEquals(100, activity.binding.progressBar.getProgress());
        assertEquals(2000, activity.durationMs);
        // the stems: the centre tone in the vocals, the left-only tone in the accompaniment
        File vocal = new File(activity.stemDir, "vocal.wav");
        File accompaniment = new File(activity.stemDir, "accompaniment.wav");
        assertTrue(vocal.isFile() && accompaniment.isFile());
        assertEquals(wav.length(), vocal.length());
        for (int i : new int[]{11, 1000, 60001}) {
            double centre = 0.3 * Math.sin(2 * Math.PI * 440 * i / 44100.0) * 32767;
            double side = 0.3 * Math.sin(2 * Math.PI * 1000 * i / 44100.0) * 32767;
            short[] v = frame(vocal, i);
            short[] a = frame(accompaniment, i);
            assertEquals(v[0], v[1]);
            assertEquals(centre + side / 2, v[0], 2);
            assertEquals(side / 2, a[0], 2);
            assertEquals(-a[0], a[1], 1);
        }
    }

    @Test
    public void interruptingTheProgressSheetCancelsTheSplitAndCloses() throws Exception {
        File wav = song("held.wav", 44100, 20.0);
        SplitterActivity activity = screen(pickOnRoute4(picked(wav, 20000))).setup().get();
        splitPrepared(activity, wav);
        activity.getSupportFragmentManager().executePendingTransactions();
        ProgressFragment progress = activity.progressFragment;
        assertTrue(progress.isAdded());
        progress.requireView().findViewById(R.id.interrupt_container).performClick();
        progress.mInterruptDialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.cancelled);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void playsTheStemsByFadersAndMutesWithSeekLoopAndPreviewLimit() throws Exception {
        // today's one free listen is used up by another song: this one plays as a 30 s preview
        RemoteConfig.getInstance().secondaryStore.values.put("listen_limit_enabled", "true");
        RemoteConfig.getInstance().secondaryStore.values.put("listen_daily_free_tracks", "1");
        AppHelpers.getBillingPreferences().edit().putLong("listenQuotaDay", AppHelpers.getStartOfTodayMillis())
                .putStringSet("listenQuotaTracks", Collections.singleton("another")).commit();
        File wav = song("long.wav", 44100, 40.0);
        SplitterActivity activity = screen(pickOnRoute4(picked(wav, 40000))).setup().get();
        splitPrepared(activity, wav);
        awaitSplit(activity);
        assertEquals(30000L, activity.previewLimitMs);
        assertEquals(View.VISIBLE, activity.binding.noticeText.getVisibility());

        // vocals down to 0 and the accompaniment muted: silence
        activity.faders[0].setProgress(0);
        activity.faderLabels[1].performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertArrayEquals(new short[]{0, 0}, played(8000));
        // a long press on the accompaniment's label: back to unity, the left-only tone alone
        activity.faderLabels[1].performLongClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        short[] side = played(8011);
        assertTrue(side[0] != 0);
        assertEquals(-side[0], side[1], 1);
        // the vocals at 1.5: both channels, and the accompaniment still there
        activity.faders[0].setProgress(150);
        activity.faders[1].setProgress(100);
        activity.scheduleUiUpdate();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertArrayEquals(new float[]{1.5f, 1f}, activity.stemRatios(), 0f);

        // play (a tap pauses what started on its own once the chords were in), seek 5 s on, then
        // the A-B loop brings a position past B back to A
        if (activity.playing.get()) {
            activity.binding.playImage.performClick();
        }
        assertFalse(activity.playing.get());
        activity.binding.playImage.performClick();
        assertNotNull(activity.player);
        assertTrue(activity.playing.get());
        activity.binding.nextImage.performClick();
        assertEquals("0:05", activity.binding.timeText.getText().toString());
        activity.binding.loopImage.performClick();
        assertTrue(activity.loopEnabled);
        activity.loopStartMs = 10000;
        activity.loopEndMs = 20000;
        activity.onProgress(SplitterActivity.toPlayerPosition(20000), 0, true);
        assertEquals(10000L, activity.positionMs);
        // the end of the preview stops playback and goes back to the start
        activity.onProgress(SplitterActivity.toPlayerPosition(30000), 0, true);
        assertFalse(activity.playing.get());
        assertEquals(0L, activity.positionMs);
        // with the free-limit dialog, whose upgrade button opens the paywall for the listen limit
        Dialog limit = ShadowDialog.getLatestDialog();
        assertTrue(limit.isShowing());
        ((ViewGroup) ((ViewGroup) limit.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1).performClick();
        assertTrue(activity.limitDialogClicked[0]);
        assertFalse(limit.isShowing());
        assertEquals("listen_limit", shadowOf(activity).getNextStartedActivity().getStringExtra("source"));
    }
    @Test
    public void tempoKeySpeedPitchAndMetronome() throws Exception {
        File wav = song("tempo.wav", 44100, 6.0);
        SplitterActivity activity = screen(pickOnRoute4(picked(wav, 6000))).setup().get();
        splitPrepared(activity, wav);
        awaitSplit(activity);
        // tempo and key (AudioAnalyzer on the rendered source) on the title and the key label
        await(() -> activity.tempoKey != null);
        Integer key = activity.tempoKey.key;
        assertNotNull(key);
        assertEquals(activity.keyName(key), activity.binding.labelText.getText().toString());

        // the speed sheet: one step down sets 0.95 on the screen, then stops at a hidden string
        // (the settings' key)
        activity.binding.optionsText.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PlaybackParamsDialog speed = (PlaybackParamsDialog) activity.getSupportFragmentManager()
                .findFragmentByTag(PlaybackParamsDialog.TAG_SPEED);
        View minus = speed.requireView().findViewById(R.id.decreaseButton);
        assertThrows(UnsupportedOperationException.class, minus::performClick);
        assertEquals(0.95f, activity.playbackSpeed, 0.001f);
        // the pitch sheet: one step up is a semitone
        activity.binding.extraLayout.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PlaybackParamsDialog pitch = (PlaybackParamsDialog) activity.getSupportFragmentManager()
                .findFragmentByTag(PlaybackParamsDialog.TAG_PITCH);
        View plus = pitch.requireView().findViewById(R.id.increaseButton);
        assertThrows(UnsupportedOperationException.class, plus::performClick);
        assertEquals(1, activity.pitchSemitones);
        activity.updateKeyLabel();
        assertEquals(activity.keyName((key % 12 + 1) % 12 + (key < 12 ? 0 : 12)),
                activity.binding.labelText.getText().toString());

        // the metronome sheet's switch turns it on
        activity.binding.counterText.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MetronomeDialog metronome = (MetronomeDialog) activity.getSupportFragmentManager()
                .findFragmentByTag(MetronomeDialog.TAG);
        View toggle = metronome.requireView().findViewById(2131362466);
        toggle.performClick();
        assertTrue(activity.metronomeEnabled);
        // its clicks are mixed into the played chunks, on the grid of the song's beats or BPM
        activity.metronomeDirty = true;
        activity.onChunkRead(0, 4096, new byte[4096]);
        long click = activity.clickTimesMs[1];
        long offset = SplitterActivity.toPlayerPosition(click);
        byte[] chunk = new byte[4096];
        activity.onChunkRead(offset, 4096, chunk);
        short sample = ByteBuffer.wrap(chunk).order(ByteOrder.LITTLE_ENDIAN).getShort(40);
        assertTrue(sample != 0);
        assertEquals(60000.0 / activity.getBpm(), activity.clickTimesMs[2] - activity.clickTimesMs[1], 1);
    }

    /**
     * The export sheet: the Export button appears with the stems and opens SplitterSaveDialog; stems
     * toggle (none selected disables export), WAV without a purchase opens the paywall and keeps
     * MP3, and the export tap stops at the hidden quality string before runExport.
     */
    @Test
    public void exportSheetChoosesStemsAndFormatAndStopsAtTheHiddenQuality() throws Exception {
        SplitterActivity activity = splitOneSecond("export.wav");
        assertEquals(View.VISIBLE, activity.binding.actionButton.getVisibility());

        View root = openSaveSheet(activity);
        View vocals = root.findViewById(R.id.save_stemRow0);
        View accompaniment = root.findViewById(R.id.save_twoStemRow);
        View export = root.findViewById(R.id.playPauseLabel);
        android.widget.TextView title = root.findViewById(R.id.save_titleText);
        // two stem rows in two-stem mode
        for (int row : new int[]{R.id.save_stemRow1, R.id.save_stemRow2, R.id.save_stemRow3, R.id.save_stemRow4}) {
            assertFalse(root.findViewById(row).isShown());
        }
        assertTrue(vocals.isShown() && accompaniment.isShown());
        assertEquals("Export 2 stems", title.getText().toString());
        vocals.performClick();
        assertFalse(vocals.isActivated());
        assertEquals("Export 1 stem", title.getText().toString());
        accompaniment.performClick();
        assertFalse(export.isEnabled());
        vocals.performClick();
        accompaniment.performClick();
        assertTrue(export.isEnabled());

        // WAV needs a purchase: the paywall opens from the sheet and MP3 stays chosen
        root.findViewById(R.id.save_wavOption).performClick();
        Intent paywall = shadowOf(activity).getNextStartedActivity();
        assertEquals(BillingActivity.class.getName(), paywall.getComponent().getClassName());
        assertEquals("exportSheet_wav", paywall.getStringExtra("source"));
        assertTrue(root.findViewById(R.id.save_mp3Option).isActivated());
        assertFalse(root.findViewById(R.id.save_wavOption).isActivated());
        assertEquals(View.VISIBLE, root.findViewById(R.id.save_upsellBanner).getVisibility());

        // the export tap sets the format, then stops at the hidden quality string
        assertThrows(UnsupportedOperationException.class, export::performClick);
        assertEquals("mp3", activity.exportFormat);
        assertEquals(null, activity.exportJob);

        // today's free export used, unpaid: Export opens the paywall, not the sheet
        AppUtils.incrementExportQuota("separation");
        activity.binding.actionButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("export_limit", shadowOf(activity).getNextStartedActivity().getStringExtra("source"));
    }

    /**
     * The export run: the sheet's choice (MP3, the accompaniment alone), then runExport as the
     * sheet's launch calls it. TrackSplitJob shows its status and holds Export, then stops at the
     * hidden title separator, before its work directory, any encoding or any export row; in HI-FI
     * after the stems were rendered.
     */
    @Test
    public void exportRunShowsItsStatusAndStopsAtTheHiddenTitleSeparator() throws Exception {
        SplitterActivity activity = splitOneSecond("run.wav");
        View root = openSaveSheet(activity);
        root.findViewById(R.id.save_stemRow0).performClick();
        assertThrows(UnsupportedOperationException.class, root.findViewById(R.id.playPauseLabel)::performClick);

        activity.runExport(new int[]{0, 1}, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertArrayEquals(new int[]{0, 1}, activity.stemEnabled);
        assertEquals("Exporting stems…", activity.binding.statusText.getText().toString());
        assertFalse(activity.binding.actionButton.isEnabled());
        assertTrue(activity.exportJob.isCancelled());
        assertTrue(activity.exportJob.getCancellationException().getCause() instanceof UnsupportedOperationException);
        assertFalse(activity.viewMode().rootDir.exists());
        assertEquals(0, (int) Executors.newSingleThreadExecutor()
                .submit(() -> AppDatabase.getDatabase(context).exportDao().getRecent().size()).get());

        // in HI-FI the two stems are rendered first (StemExporter), then the job stops there too
        ShadowStatFs.registerStats(context.getCacheDir(), 100_000, 100_000, 100_000);
        activity.runExport(new int[]{1, 1}, true);
        Job hifi = activity.exportJob;
        await(hifi::isCompleted);
        assertTrue(hifi.getCancellationException().getCause() instanceof UnsupportedOperationException);
        File[] rendered = activity.viewMode().rootDir.listFiles();
        assertEquals(1, rendered.length);
        assertTrue(new File(rendered[0], "vocal.wav").isFile() && new File(rendered[0], "accompaniment.wav").isFile());
    }

    /**
     * The sheet for a paid user with the remote HI-FI flag: WAV is chosen without the paywall, the
     * HI-FI row is offered and on by default, a tap turns it off and stores that, and the export
     * tap keeps the format before its hidden quality string.
     */
    @Test
    public void paidExportSheetOffersWavAndHifiByTheRemoteFlag() throws Exception {
        context.getSharedPreferences("billing", 0).edit().putString("sku_INAPP", "lifetime").commit();
        RemoteConfig.getInstance().secondaryStore.values.put("hifi_export_enabled", "true");
        SplitterActivity activity = splitOneSecond("paid.wav");
        View root = openSaveSheet(activity);

        assertEquals(View.VISIBLE, root.findViewById(R.id.save_proBadge).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.save_upsellBanner).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.save_hifiRow).getVisibility());
        androidx.appcompat.widget.SwitchCompat hifi = root.findViewById(R.id.save_hifiSwitch);
        assertTrue(hifi.isChecked());
        root.findViewById(R.id.save_hifiRow).performClick();
        assertFalse(hifi.isChecked());
        assertFalse(context.getSharedPreferences("user_data", 0).getBoolean("hifi_export_on", true));

        root.findViewById(R.id.save_wavOption).performClick();
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        assertTrue(root.findViewById(R.id.save_wavOption).isActivated());
        assertThrows(UnsupportedOperationException.class, root.findViewById(R.id.playPauseLabel)::performClick);
        assertEquals("wav", activity.exportFormat);
    }
}
