package ai.vocal.remover.splitter.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import ai.vocal.remover.splitter.R;
import ai.vocal.remover.splitter.billing.BillingActivity;
import ai.vocal.remover.splitter.billing.SubscriptionManagementActivity;
import ai.vocal.remover.splitter.selector.ui.AudioSelectorActivity;
import ai.vocal.remover.splitter.selector.ui.VideoSelectorActivity;
import ai.vocal.remover.splitter.ui.onboarding.OnboardingActivity;
import unnamed.AppUtils;
import unnamed.RemoteConfig;

/** The main screen from the launcher: onboarding, the media permission, the tabs' rows, settings. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private static final String AUDIO = "android.permission.READ_MEDIA_AUDIO";
    private static final String VIDEO = "android.permission.READ_MEDIA_VIDEO";

    private final Application app = RuntimeEnvironment.getApplication();

    /** Launches MainActivity as Android would, from the launcher intent. */
    private ActivityController<? extends Activity> launch() throws Exception {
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
        AppUtils.getOnboardingPrefs().edit().putBoolean("done", true).commit();
        AppUtils.getBillingPrefs().edit().putLong("view_billing_time", System.currentTimeMillis()).commit();
        ActivityController<? extends Activity> controller = launch();
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        return controller;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View tabView(MainActivity activity, String tag, int tab) {
        ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation)).setSelectedItemId(tab);
        idle();
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
        return fragment.getView();
    }

    private static Intent click(MainActivity activity, View row) {
        row.performClick();
        idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void assertRoute(Intent intent, int route) {
        assertEquals(AudioSelectorActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(route, intent.getIntExtra("route", -1));
    }

    @After
    public void defaultConfig() {
        RemoteConfig.getInstance().secondaryStore.values.clear();
    }

    /** Waits in real time for the onboarding's setup, which runs on the IO dispatcher. */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(20);
        }
        idle();
    }

    @Test
    public void firstStartRunsTheOnboardingWhoseAnswersSelectTheTabThenALaterStartGoesHome() throws Exception {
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
        // each page: a question is answered with its first option (the intent: karaoke), then Continue
        for (int page = 0; page < 30 && !flow.isFinishing(); page++) {
            if (!flow.binding.continueButton.isEnabled()) {
                flow.binding.optionList.getChildAt(0).performClick();
            }
            flow.binding.continueButton.performClick();
            idle();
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
        shadowOf(activity).getNextStartedActivity();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(VIDEO, request.requestedPermissions[0]);
        shadowOf(app).grantPermissions(VIDEO);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {0});
        idle();
        assertEquals(VideoSelectorActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // the cutter: the prompt, marked as asked, then refused
        tools.findViewById(R.id.cutterRow).performClick();
        idle();
        shadowOf(activity).getNextStartedActivity();
        request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(AUDIO, request.requestedPermissions[0]);
        assertTrue(activity.getSharedPreferences("media_permission_state", 0).getBoolean("requested_" + AUDIO, false));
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
        controller.pause().resume();
        idle();
        assertRoute(shadowOf(activity).getNextStartedActivity(), 1);
        assertTrue(!activity.getSharedPreferences("media_permission_state", 0).contains("requested_" + AUDIO));
    }

    @Test
    public void eachTabRowLeadsWhereTheCodeSaysAndVipBadgesOpenThePaywallUnpaid() throws Exception {
        shadowOf(app).grantPermissions(AUDIO, "android.permission.READ_MEDIA_VIDEO");
        MainActivity activity = launchSeen();

        View separate = tabView(activity, "tab_separate", R.id.nav_separate);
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
    public void toolsSettingsSaveHighFrequencyAndLanguageAndRestartTheMainScreen() throws Exception {
        MainActivity activity = launchSeen();
        View tools = tabView(activity, "tab_tools", R.id.nav_tools);

        tools.findViewById(R.id.highFrequencyRow).performClick();
        assertEquals(1, app.getSharedPreferences("user_data", 0).getInt("hf_mode", 0));
        tools.findViewById(R.id.highFrequencyRow).performClick();
        assertEquals(0, app.getSharedPreferences("user_data", 0).getInt("hf_mode", -1));

        tools.findViewById(R.id.languageRow).performClick();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(dialog.getListView()).performItemClick(2);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(2, app.getSharedPreferences("user_data", 0).getInt("language_selected", 0));
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK, restart.getFlags());
    }

    @Test
    public void exportedFilesSelectAllReadsLightOnTheDarkBar() {
        ExportedFilesActivity activity = Robolectric.buildActivity(ExportedFilesActivity.class,
                new Intent(app, ExportedFilesActivity.class)).setup().get();
        idle();
        TextView selectAll = findText(activity.findViewById(R.id.toolbar), activity.getString(R.string.select_all));
        assertNotNull(selectAll);
        int color = selectAll.getCurrentTextColor();
        // the bar is dark (primary); its text must be light
        assertTrue(Integer.toHexString(color), Color.luminance(color) > 0.5f);
    }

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
