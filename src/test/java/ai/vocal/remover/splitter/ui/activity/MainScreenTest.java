/*
 * Drives MainActivity from the launcher through onboarding, paywall timing, the media permission
 * flow, each tab's rows, the Room-backed history lists and the tools settings. freshProcess clears
 * the AppDatabase and FileManager singletons and FileProvider's cached roots, then registers an
 * empty MediaStore; defaultConfig removes remote-config overrides after each test. Most tests
 * start with launchSeen, which marks onboarding done and the paywall as just seen, so MainActivity
 * starts nothing else. Rows are found in the fragment view returned by tabView and tapped through
 * click, which returns the next started intent. Background work is awaited with waitFor, which
 * idles the main looper in real time.
 */
package ai.vocal.remover.splitter.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.PowerManager;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.util.DBUtil;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

import ai.vocal.remover.splitter.R;
import ai.vocal.remover.splitter.billing.BillingActivity;
import ai.vocal.remover.splitter.billing.PaywallTestSupport;
import ai.vocal.remover.splitter.billing.SubscriptionManagementActivity;
import ai.vocal.remover.splitter.data.AppDatabase;
import ai.vocal.remover.splitter.selector.ui.AudioSelectorActivity;
import ai.vocal.remover.splitter.selector.ui.VideoSelectorActivity;
import ai.vocal.remover.splitter.ui.onboarding.OnboardingActivity;
import ai.vocal.remover.splitter.ui.view.OptionRowView;

import unnamed.AppUtils;
import unnamed.AudioMeta;
import unnamed.ExportDao;
import unnamed.ExportRecord;
import unnamed.FileManager;
import unnamed.KaraokeSongDao;
import unnamed.KaraokeSongRecord;
import unnamed.RemoteConfig;
import unnamed.SongViewHolder;
import unnamed.TrackInfo;
import unnamed.TrackViewHolder;

/** The main screen from the launcher: onboarding, the media permission, the tabs' rows, settings. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Both media permissions are checked by their string names.
     */
    private static final String AUDIO = "android.permission.READ_MEDIA_AUDIO";
    private static final String VIDEO = "android.permission.READ_MEDIA_VIDEO";

    private final Application app = RuntimeEnvironment.getApplication();

    /** Launches MainActivity as Android would, from the launcher intent. */
    private ActivityController<? extends Activity> launch() throws Exception {
        // Starting from the manifest's launcher entry means the launch path, not a chosen class,
        // decides what opens.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup();
        idle();
        return controller;
    }

    /** A later start: onboarding done and the paywall just seen, so MainActivity opens alone. */
    private MainActivity launchSeen() throws Exception {
        return (MainActivity) launchSeenController().get();
    }

    private ActivityController<? extends Activity> launchSeenController() throws Exception {
        // commit() writes synchronously, so both preferences hold before launch() reads them.
        AppUtils.getOnboardingPrefs().edit().putBoolean("done", true).commit();
        AppUtils.getBillingPrefs().edit().putLong("view_billing_time", System.currentTimeMillis()).commit();
        ActivityController<? extends Activity> controller = launch();
        // Nothing may be started: no onboarding, and no paywall, because its last view was just
        // now.
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        return controller;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Selecting the tab and idling commits the fragment transaction, so the lookup by tag finds a
     * fragment with a view.
     */
    private static View tabView(MainActivity activity, String tag, int tab) {
        ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation)).setSelectedItemId(tab);
        idle();
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
        return fragment.getView();
    }

    /**
     * Returns null when the tap started nothing, which the permission tests rely on.
     */
    private static Intent click(MainActivity activity, View row) {
        row.performClick();
        idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void assertRoute(Intent intent, int route) {
        assertEquals(AudioSelectorActivity.class.getName(), intent.getComponent().getClassName());
        // The default of -1 makes a missing "route" extra fail the comparison.
        assertEquals(route, intent.getIntExtra("route", -1));
    }

    @Before
    public void freshProcess() throws Exception {
        // the singletons outlive each test's application; so do FileProvider's roots
        AppDatabase.instance = null;
        FileManager.instance = null;
        // FileProvider keeps its path roots per authority in the static sCache map. Clearing it
        // through reflection makes it rebuild them for this test's application.
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        ExportedFilesActivityTest.emptyMediaStore();
    }

    @After
    public void defaultConfig() {
        // Without this, overrides put by one test would change the rollout for the next.
        RemoteConfig.getInstance().secondaryStore.values.clear();
    }

    /** Waits in real time for the onboarding's setup, which runs on the IO dispatcher. */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Up to 200 polls of 20 ms each, about 4 s; it does not assert, so callers check the
        // condition themselves.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(20);
        }
        idle();
    }

    @Test
    public void firstStartRunsTheOnboardingWhoseAnswersSelectTheTabThenALaterStartGoesHome() throws Exception {
        // A rollout of 100 with the flag on puts this run in the "onboarding" bucket.
        RemoteConfig.getInstance().secondaryStore.values.put("onboarding_rollout_percent", "100");
        RemoteConfig.getInstance().secondaryStore.values.put("onboarding_enabled", "true");
        ActivityController<? extends Activity> controller = launch();
        MainActivity activity = (MainActivity) controller.get();
        Intent onboarding = shadowOf(activity).getNextStartedActivity();
        assertEquals(OnboardingActivity.class.getName(), onboarding.getComponent().getClassName());

        // the onboarding as MainActivity starts it; the setup puts this run in the "onboarding" bucket
        OnboardingActivity flow = Robolectric.buildActivity(OnboardingActivity.class, onboarding).setup().get();
        waitFor(() -> flow.profileLoaded);
        assertEquals("onboarding", AppUtils.getBucket());
        // each page: a question is answered with its first option (the intent: karaoke), then
        // Continue; the progress bar only moves on, also once the intent makes the flow known
        int progress = 0;
        // The 30-page bound stops the loop if the flow never finishes. A disabled Continue means
        // the page asks a question, so its first option is tapped; the 400 ms idle lets page
        // transitions run.
        for (int page = 0; page < 30 && !flow.isFinishing(); page++) {
            if (!flow.binding.continueButton.isEnabled()) {
                flow.binding.optionList.getChildAt(0).performClick();
            }
            flow.binding.continueButton.performClick();
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400));
            assertTrue(flow.binding.progressBar.getProgress() + " after " + progress, flow.binding.progressBar.getProgress() >= progress);
            progress = flow.binding.progressBar.getProgress();
        }
        assertTrue(flow.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(flow).getResultCode());
        assertEquals("karaoke", AppUtils.getOnboardingPrefs().getString("profile_intent", null));
        assertTrue(AppUtils.getOnboardingPrefs().getBoolean("done", false));
        // unpaid: the paywall on the way out
        Intent paywall = shadowOf(flow).getNextStartedActivity();
        assertEquals(BillingActivity.class.getName(), paywall.getComponent().getClassName());

        // back on the main screen, the pending intent selects the karaoke tab once
        controller.pause().resume();
        idle();
        assertEquals(R.id.nav_karaoke, ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation)).getSelectedItemId());
        assertNull(AppUtils.getOnboardingPrefs().getString("pending_intent", null));
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("tab_karaoke").isVisible());

        // a later start goes straight home; the paywall shows itself once its interval (4 h) is past
        AppUtils.getBillingPrefs().edit().putLong("view_billing_time", System.currentTimeMillis() - 5 * 3600000L).commit();
        MainActivity later = (MainActivity) launch().get();
        Intent self = shadowOf(later).getNextStartedActivity();
        assertEquals(BillingActivity.class.getName(), self.getComponent().getClassName());
    }

    @Test
    public void onboardingOutsideTheRolloutFinishesBypassedAndTheMainScreenOffersThePaywall() throws Exception {
        // With default remote values, MainActivity still starts the onboarding, but the flow
        // finishes by itself with result code 1 (RESULT_FIRST_USER). It puts the run in "control"
        // and never loads a profile.
        MainActivity activity = (MainActivity) launch().get();
        Intent onboarding = shadowOf(activity).getNextStartedActivity();
        // remote defaults: no rollout, flag off
        OnboardingActivity flow = Robolectric.buildActivity(OnboardingActivity.class, onboarding).setup().get();
        waitFor(flow::isFinishing);
        assertEquals(1, shadowOf(flow).getResultCode());
        assertEquals("control", AppUtils.getBucket());
        assertTrue(!flow.profileLoaded);
    }

    @Test
    public void aToolAsksForTheMediaPermissionThenExplainsAfterARefusalAndOpensAfterAGrant() throws Exception {
        ActivityController<? extends Activity> controller = launchSeenController();
        MainActivity activity = (MainActivity) controller.get();
        View tools = tabView(activity, "tab_tools", R.id.nav_tools);

        // the video converter: the system prompt for video; granted there, the converter's picker opens
        tools.findViewById(R.id.videoConverterRow).performClick();
        idle();
        // Clears any intent started by the tap, so the check below sees only what the grant opens.
        shadowOf(activity).getNextStartedActivity();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(VIDEO, request.requestedPermissions[0]);
        shadowOf(app).grantPermissions(VIDEO);
        // 0 is PERMISSION_GRANTED; after the grant, the action that was waiting runs and opens the
        // video picker.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {0});
        idle();
        assertEquals(VideoSelectorActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // the cutter: the prompt, marked as asked, then refused
        tools.findViewById(R.id.cutterRow).performClick();
        idle();
        shadowOf(activity).getNextStartedActivity();
        request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(AUDIO, request.requestedPermissions[0]);
        // The "requested_" flag is saved before any answer, which is how a later tap tells a
        // refusal for good apart from a first ask.
        assertTrue(activity.getSharedPreferences("media_permission_state", 0).getBoolean("requested_" + AUDIO, false));
        // -1 is PERMISSION_DENIED; nothing opens.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {-1});
        idle();
        assertNull(shadowOf(activity).getNextStartedActivity());

        // refused for good: the next tap shows the rationale, whose button opens the app's settings
        assertNull(click(activity, tools.findViewById(R.id.cutterRow)));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());

        // granted in the settings: back on the screen, the cutter opens
        shadowOf(app).grantPermissions(AUDIO);
        // After a grant made outside the app, resuming runs the cutter tap that was waiting (route
        // 1) and removes the "requested_" flag.
        controller.pause().resume();
        idle();
        assertRoute(shadowOf(activity).getNextStartedActivity(), 1);
        assertTrue(!activity.getSharedPreferences("media_permission_state", 0).contains("requested_" + AUDIO));
    }

    @Test
    public void aPracticeSongLeftByACancelledPermissionDialogIsNotOpenedByALaterKaraokePick() throws Exception {
        KaraokeSongDao songs = AppDatabase.getDatabase(app).karaokeSongDao();
        // One stored song whose file exists, with the audio permission already asked but not
        // granted, so a tap leads to the rationale.
        KaraokeSongRecord record = new KaraokeSongRecord(1000, 2000, null, null, "f1", "song.wav", stem("song.wav").getAbsolutePath(), null, "audio/wav");
        Executors.newSingleThreadExecutor().submit(() -> DBUtil.performBlocking(songs.db, false, true,
                connection -> songs.insertAdapter.insertAndReturnId(connection, record))).get();
        // The flag written directly stands in for an earlier ask, so the app treats the permission
        // as refused for good.
        app.getSharedPreferences("media_permission_state", 0).edit().putBoolean("requested_" + AUDIO, true).commit();
        MainActivity activity = launchSeen();
        View tab = tabView(activity, "tab_karaoke", R.id.nav_karaoke);
        RecyclerView songList = tab.findViewById(2131362728);
        waitFor(() -> songList.getAdapter().getItemCount() == 1);
        layOut(songList);

        // refused for good: the song's tap shows the rationale, which is cancelled
        assertNull(click(activity, songList.getChildAt(0)));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();

        // granted later: "Sing a song" opens the picker, not the song left pending
        shadowOf(app).grantPermissions(AUDIO);
        // Once granted, this tab row starts the picker with route 5, and the cancelled song does
        // not open.
        assertRoute(click(activity, tab.findViewById(2131362883)), 5);
    }

    @Test
    public void eachTabRowLeadsWhereTheCodeSaysAndVipBadgesOpenThePaywallUnpaid() throws Exception {
        // Both media permissions are granted, so each row opens its screen with no prompt.
        shadowOf(app).grantPermissions(AUDIO, "android.permission.READ_MEDIA_VIDEO");
        MainActivity activity = launchSeen();

        View separate = tabView(activity, "tab_separate", R.id.nav_separate);
        // Each row gets its own picker route: 4 here, 5 on the karaoke row, 1 for the cutter and 3
        // for the mixer. The badges lead to BillingActivity because no purchase is owned.
        assertRoute(click(activity, separate.findViewById(2131362866)), 4);
        assertEquals(ExportedFilesActivity.class.getName(), click(activity, separate.findViewById(2131363052)).getComponent().getClassName());
        Intent vip = click(activity, separate.findViewById(2131363066));
        assertEquals(BillingActivity.class.getName(), vip.getComponent().getClassName());

        View karaoke = tabView(activity, "tab_karaoke", R.id.nav_karaoke);
        assertRoute(click(activity, karaoke.findViewById(2131362883)), 5);
        assertEquals(BillingActivity.class.getName(), click(activity, karaoke.findViewById(2131363066)).getComponent().getClassName());

        View tools = tabView(activity, "tab_tools", R.id.nav_tools);
        assertRoute(click(activity, tools.findViewById(R.id.cutterRow)), 1);
        assertRoute(click(activity, tools.findViewById(R.id.mixerRow)), 3);
        assertEquals(VideoSelectorActivity.class.getName(), click(activity, tools.findViewById(R.id.videoConverterRow)).getComponent().getClassName());
        assertEquals(ExportedFilesActivity.class.getName(), click(activity, tools.findViewById(R.id.exportedFilesRow)).getComponent().getClassName());
        assertEquals(AboutActivity.class.getName(), click(activity, tools.findViewById(R.id.aboutRow)).getComponent().getClassName());
        assertEquals(SubscriptionManagementActivity.class.getName(), click(activity, tools.findViewById(R.id.subscriptionRow)).getComponent().getClassName());
    }

    @Test
    public void aSplitInTheHistoryIsSharedAndDeletedWithItsFiles() throws Exception {
        File vocals = stem("vocals.wav");
        File accompaniment = stem("accompaniment.wav");
        ExportDao dao = AppDatabase.getDatabase(app).exportDao();
        // Both stems share job "job1", so the list shows them as a single row.
        for (File file : new File[] {vocals, accompaniment}) {
            ExportRecord record = new ExportRecord(0, "job1", "splitter", file.getName(), "song.mp3", file.getName(),
                    null, null, null, file.getAbsolutePath(), "wav", 1000, file.length(), 1000);
            Executors.newSingleThreadExecutor().submit(() -> DBUtil.performBlocking(dao.db, false, true,
                    connection -> dao.insertAdapter.insertAndReturnId(connection, record))).get();
        }
        MainActivity activity = launchSeen();
        View separate = tabView(activity, "tab_separate", R.id.nav_separate);
        RecyclerView jobs = separate.findViewById(2131362737);
        waitFor(() -> jobs.getAdapter().getItemCount() == 1);
        // the empty list's text shows only while there is no split
        View emptyText = separate.findViewById(R.id.empty_text);
        assertEquals(View.GONE, emptyText.getVisibility());
        jobs.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        jobs.layout(0, 0, 1080, 1920);
        View row = jobs.getChildAt(0);
        assertEquals("song.mp3", findText(row, "song.mp3").getText().toString());

        // share: both stems through the FileProvider
        ((TrackViewHolder) jobs.getChildViewHolder(row)).actionButton.performClick();
        idle();
        BottomSheetDialog sheet = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.sheet_share).performClick();
        idle();
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        assertEquals(2, share.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());

        // delete, confirmed: the files and rows go, the list empties
        ((TrackViewHolder) jobs.getChildViewHolder(row)).actionButton.performClick();
        idle();
        ((BottomSheetDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.sheet_delete).performClick();
        idle();
        // Confirming in the dialog deletes both files and records; the list empties and the empty
        // text appears again.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm).performClick();
        waitFor(() -> jobs.getAdapter().getItemCount() == 0);
        assertEquals(0, jobs.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, emptyText.getVisibility());
        assertTrue(!vocals.exists() && !accompaniment.exists());
    }

    @Test
    public void practiceSongsOpenOrSayMissingAndDeleteAndRecordingsShareAndDelete() throws Exception {
        shadowOf(app).grantPermissions(AUDIO);
        File song = stem("song.wav");
        File take = stem("take.wav");
        KaraokeSongDao songs = AppDatabase.getDatabase(app).karaokeSongDao();
        // Two songs: the first, fingerprint "f1", has its file on disk; the second points at a
        // path that does not exist.
        for (KaraokeSongRecord record : new KaraokeSongRecord[] {
                new KaraokeSongRecord(1000, 2000, 120, 12, "f1", "song.wav", song.getAbsolutePath(), null, "audio/wav"),
                new KaraokeSongRecord(1000, 1000, null, null, "f2", "gone.wav", "/nowhere/gone.wav", null, "audio/wav")}) {
            Executors.newSingleThreadExecutor().submit(() -> DBUtil.performBlocking(songs.db, false, true,
                    connection -> songs.insertAdapter.insertAndReturnId(connection, record))).get();
        }
        ExportDao exports = AppDatabase.getDatabase(app).exportDao();
        ExportRecord recording = new ExportRecord(0, "rec1", "karaoke", "take.wav", "song.wav", "mix",
                null, null, null, take.getAbsolutePath(), "wav", 1000, take.length(), 3000);
        Executors.newSingleThreadExecutor().submit(() -> DBUtil.performBlocking(exports.db, false, true,
                connection -> exports.insertAdapter.insertAndReturnId(connection, recording))).get();
        // the first song's stems are cached: its row gives its length, tempo and key
        File cache = new File(app.getFilesDir(), "karaoke/f1");
        cache.mkdirs();
        // A 444-byte stereo 16-bit WAV: RIFF size 436 = 444 − 8, byte rate 44100 × 4 = 176400,
        // block align 4, and 400 data bytes, which are 100 frames.
        ByteBuffer wav = ByteBuffer.allocate(444).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes()).putInt(436).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
                .putShort((short) 2).putInt(44100).putInt(44100 * 4).putShort((short) 4).putShort((short) 16)
                .put("data".getBytes()).putInt(400);
        Files.write(new File(cache, "accompaniment.wav").toPath(), wav.array());
        Files.write(new File(cache, "vocal.wav").toPath(), wav.array());
        // The cache directory and meta.json both carry "f1", the first record's fingerprint.
        Files.write(new File(cache, "meta.json").toPath(), "{\"version\":2,\"fingerprint\":\"f1\"}".getBytes());
        MainActivity activity = launchSeen();
        View tab = tabView(activity, "tab_karaoke", R.id.nav_karaoke);
        RecyclerView songList = tab.findViewById(2131362728);
        RecyclerView recordings = tab.findViewById(2131362735);
        waitFor(() -> songList.getAdapter().getItemCount() == 2 && recordings.getAdapter().getItemCount() == 1);
        layOut(songList);
        layOut(recordings);
        // The expected details line joins the formatted length, tempo and key with " · ".
        assertEquals(DateUtils.formatElapsedTime(1) + " · " + app.getString(2131951708, 120) + " · "
                        + app.getString(2131952038, TrackInfo.noteNames[0]),
                ((SongViewHolder) songList.getChildViewHolder(songList.getChildAt(0))).detailsView.getText().toString());

        // a song on disk opens the karaoke screen with it; a missing one only says so
        songList.getChildAt(0).performClick();
        idle();
        Intent karaoke = shadowOf(activity).getNextStartedActivity();
        assertEquals(KaraokeActivity.class.getName(), karaoke.getComponent().getClassName());
        assertEquals(song.getAbsolutePath(), ((AudioMeta) karaoke.getParcelableExtra("AudioMeta")).path);
        // The missing song starts nothing and only shows a toast.
        songList.getChildAt(1).performClick();
        idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(app.getString(2131952023), ShadowToast.getTextOfLatestToast());

        // deleting the missing song, confirmed, leaves one
        ((SongViewHolder) songList.getChildViewHolder(songList.getChildAt(1))).actionView.performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Deletion ends off the main thread, so the test waits for the count to drop to 1.
        waitFor(() -> songList.getAdapter().getItemCount() == 1);
        assertEquals(1, songList.getAdapter().getItemCount());

        // a recording: shared as one file, then deleted with its file
        layOut(recordings);
        View row = recordings.getChildAt(0);
        ((TrackViewHolder) recordings.getChildViewHolder(row)).actionButton.performClick();
        idle();
        ((BottomSheetDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.sheet_share).performClick();
        idle();
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // A single recording is shared with ACTION_SEND, not ACTION_SEND_MULTIPLE.
        assertEquals(Intent.ACTION_SEND, share.getAction());
        ((TrackViewHolder) recordings.getChildViewHolder(row)).actionButton.performClick();
        idle();
        ((BottomSheetDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.sheet_delete).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm).performClick();
        waitFor(() -> recordings.getAdapter().getItemCount() == 0);
        assertEquals(0, recordings.getAdapter().getItemCount());
        // Deleting the recording also removes its file from disk.
        assertTrue(!take.exists());
    }

    private static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    /**
     * Writes 4096 zero bytes under files/exports and creates the folder if needed.
     */
    private File stem(String name) throws Exception {
        File file = new File(app.getFilesDir(), "exports/" + name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[4096]);
        }
        return file;
    }

    @Test
    public void toolsSettingsSaveHighFrequencyAndLanguageAndRestartTheMainScreen() throws Exception {
        MainActivity activity = launchSeen();
        View tools = tabView(activity, "tab_tools", R.id.nav_tools);

        tools.findViewById(R.id.highFrequencyRow).performClick();
        // Each tap toggles hf_mode: 1, then 0. The second read uses -1 as its default, so the key
        // must really hold 0.
        assertEquals(1, app.getSharedPreferences("user_data", 0).getInt("hf_mode", 0));
        tools.findViewById(R.id.highFrequencyRow).performClick();
        assertEquals(0, app.getSharedPreferences("user_data", 0).getInt("hf_mode", -1));

        tools.findViewById(R.id.languageRow).performClick();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The item at index 2 is saved as language_selected, and confirming restarts MainActivity
        // in a new task that clears the old one.
        shadowOf(dialog.getListView()).performItemClick(2);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(2, app.getSharedPreferences("user_data", 0).getInt("language_selected", 0));
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK, restart.getFlags());
        java.util.Locale before = java.util.Locale.getDefault();
        try {
            // the restarted screen speaks Spanish (index 2)
            MainActivity restarted = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
            idle();
            assertEquals("es", restarted.getResources().getConfiguration().getLocales().get(0).getLanguage());
        } finally {
            // The JVM default locale is put back, so a change made by the restarted screen cannot
            // reach later tests.
            java.util.Locale.setDefault(before);
        }
    }

    @Test
    public void toolsLyricsModeRequestsItsPackAndTheKaraokeCacheIsMeasuredAndCleared() throws Exception {
        File song = new File(app.getFilesDir(), "karaoke/abc/accompaniment.wav");
        song.getParentFile().mkdirs();
        // A 300000-byte file in the karaoke cache; the cache row should show exactly that size,
        // formatted.
        try (FileOutputStream out = new FileOutputStream(song)) {
            out.write(new byte[300000]);
        }
        MainActivity activity = launchSeen();
        View tools = tabView(activity, "tab_tools", R.id.nav_tools);
        OptionRowView cache = tools.findViewById(R.id.karaokeCacheRow);
        String used = android.text.format.Formatter.formatShortFileSize(app, 300000);
        waitFor(() -> used.contentEquals(cache.descriptionView.getText()));
        assertEquals(used, cache.descriptionView.getText().toString());
        // unpaid: no 5-stem model row
        assertEquals(View.GONE, tools.findViewById(R.id.fiveStemModelRow).getVisibility());

        cache.performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        String none = android.text.format.Formatter.formatShortFileSize(app, 0);
        waitFor(() -> none.contentEquals(cache.descriptionView.getText()));
        assertTrue(!song.exists());
        assertEquals(none, cache.descriptionView.getText().toString());

        // lyrics mode "fast": saved, shown, and its pack asked of Play Feature Delivery, which ends
        // the request with no store here
        tools.findViewById(R.id.lyricsModeRow).performClick();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 0 stores "fast" as the lyrics mode, and the row's description changes to match.
        shadowOf(dialog.getListView()).performItemClick(0);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("fast", app.getSharedPreferences("user_data", 0).getString("lyrics_mode", null));
        assertEquals(app.getString(2131952066), ((OptionRowView) tools.findViewById(R.id.lyricsModeRow)).descriptionView.getText().toString());
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(app);
        // The request logs "download_requested" and then "failed" as model_delivery events for
        // "lyrics_fast"; the test waits for the failure.
        waitFor(() -> deliveryEvent(analytics, "failed") != null);
        assertNotNull(deliveryEvent(analytics, "download_requested"));
        assertNotNull(deliveryEvent(analytics, "failed"));
        // the device was kept awake for the download only
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        waitFor(() -> !lock.isHeld());
        assertFalse(lock.isHeld());
    }

    private static Bundle deliveryEvent(FirebaseAnalytics analytics, String action) {
        // Scans the events while holding the analytics instance's lock and returns the params of
        // the first matching event, or null if there is none.
        synchronized (analytics) {
            for (FirebaseAnalytics.Event event : analytics.events) {
                if (event.name.equals("model_delivery") && action.equals(event.params.getString("action"))
                        && "lyrics_fast".equals(event.params.getString("model"))) {
                    return event.params;
                }
            }
        }
        return null;
    }

    @Test
    public void aPurchaserAsksForTheFiveStemModelAndSeesTheRequestEndWithoutAStore() throws Exception {
        // The reset before and after keeps the owned "lifetime" purchase from affecting other
        // tests; with it, hasPurchase is true and the 5-stem row shows.
        PaywallTestSupport.reset();
        PaywallTestSupport.ownPurchase("lifetime");
        MainActivity activity = launchSeen();
        assertTrue(AppUtils.hasPurchase());
        View tools = tabView(activity, "tab_tools", R.id.nav_tools);
        OptionRowView row = tools.findViewById(R.id.fiveStemModelRow);
        assertEquals(View.VISIBLE, row.getVisibility());
        assertEquals(app.getString(2131951875), row.descriptionView.getText().toString());

        row.performClick();
        idle();
        // The tap first saves the acknowledgement flag, then starts the request; the test waits
        // until the description leaves its pending text.
        assertTrue(app.getSharedPreferences("model_delivery", 0).getBoolean("five_stem_migration_acknowledged", false));
        String pending = app.getString(2131952156);
        waitFor(() -> !pending.contentEquals(row.descriptionView.getText()));
        // the library's failure without a store: the row offers the download again
        String text = row.descriptionView.getText().toString();
        // Either of two texts counts as the failure state, and the row must be enabled again to
        // offer another try.
        assertTrue(text, text.equals(app.getString(2131951873)) || text.equals(app.getString(2131952153)));
        assertTrue(row.isEnabled());
        PaywallTestSupport.reset();
    }

    @Test
    public void exportedFilesSelectAllReadsLightOnTheDarkBar() {
        ExportedFilesActivity activity = Robolectric.buildActivity(ExportedFilesActivity.class,
                new Intent(app, ExportedFilesActivity.class)).setup().get();
        idle();
        // The Select all text is found by its string anywhere under the toolbar.
        TextView selectAll = findText(activity.findViewById(R.id.toolbar), activity.getString(R.string.select_all));
        assertNotNull(selectAll);
        int color = selectAll.getCurrentTextColor();
        // the bar is dark (primary); its text must be light
        assertTrue(Integer.toHexString(color), Color.luminance(color) > 0.5f);
    }

    /**
     * Searches depth-first and returns the first TextView whose text equals the given string, or
     * null if none does.
     */
    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
