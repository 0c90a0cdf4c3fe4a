/*
 * Runs the home screen: three bottom-navigation tabs, tool launching gated by the media permission
 * each tool needs, and storage of purchase state in preferences. onCreate builds the layout,
 * restores pending state, shows the saved tab and chooses between onboarding and a billing prompt.
 * onToolSelected either opens a tool at once, asks for its permission, or, once the system stops
 * asking, shows a dialog that points to settings; onResume finishes that settings path. Purchase
 * lists arriving through onPurchasesLoaded are reduced to stored SKU strings, and tab fragments
 * implementing PremiumListener are told to refresh. The fields pendingFeature, pendingSong,
 * returningFromSettings and selectedTab link these paths and are carried across recreation by
 * onSaveInstanceState.
 */
package ai.vocal.remover.splitter.ui.activity;

import ai.vocal.remover.splitter.R;
import ai.vocal.remover.splitter.SplitterApp;
import ai.vocal.remover.splitter.billing.BillingActivity;
import ai.vocal.remover.splitter.selector.ui.AudioSelectorActivity;
import ai.vocal.remover.splitter.selector.ui.VideoSelectorActivity;
import ai.vocal.remover.splitter.ui.fragment.KaraokeTabFragment;
import ai.vocal.remover.splitter.ui.fragment.SeparateTabFragment;
import ai.vocal.remover.splitter.ui.fragment.ToolsTabFragment;
import ai.vocal.remover.splitter.ui.onboarding.OnboardingActivity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentContainerView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;

import com.android.billingclient.api.Purchase;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityMainBinding;
import unnamed.AnalyticsEvents;
import unnamed.AppContextProvider;
import unnamed.AppUtils;
import unnamed.AudioMeta;
import unnamed.BaseActivity;
import unnamed.BillingCallback;
import unnamed.BillingManager;
import unnamed.BillingRetry;
import unnamed.CancelDialogListener;
import unnamed.DialogBuilder;
import unnamed.IllegalStateHelper;
import unnamed.MainActivityListener;
import unnamed.NavigationListener;
import unnamed.PremiumListener;
import unnamed.PurchaseListener;
import unnamed.RemoteConfig;
import unnamed.RuntimeChecks;
import unnamed.SettingsDialogListener;
import unnamed.SettingsRequest;
import unnamed.SkuHelper;
import unnamed.SnackbarFactory;
import unnamed.ValueHolder;
import unnamed.VolumeMetaClickListener;
import kotlin.jvm.internal.Intrinsics;

/**
 * Receives purchase lists from BillingManager as a PurchaseListener; the billing client is taken
 * in onCreate and used on every later lifecycle call.
 */
public final class MainActivity extends BaseActivity implements PurchaseListener {

    public static final int ZERO_FLAG = 0;

    public ActivityMainBinding binding;
    public BillingManager billingClient;
    /**
     * Holds a bottom-navigation menu item id rather than an index; onSaveInstanceState stores it
     * under "selected_tab".
     */
    public int selectedTab = R.id.nav_separate;
    /**
     * Passed as the source screen to logToolOpened, then reset to "home" by every tool selection
     * and every opened tool.
     */
    public String currentScreen = "home";

    /**
     * Feature waiting on a permission answer, or null when none is waiting; saved by enum name so
     * it survives recreation.
     */
    public SettingsRequest pendingFeature;
    /**
     * Song to hand to the karaoke screen; openFeature uses it at most once, and a permission
     * refused in settings clears it.
     */
    public AudioMeta pendingSong;
    /**
     * Read and cleared in onResume; while it is true, the next resume re-checks the permission for
     * pendingFeature.
     */
    public boolean returningFromSettings;
    /**
     * Keeps the on-hold snackbar to one showing until a later purchase list no longer shows only
     * suspended subscriptions.
     */
    public boolean onHoldNoticeShown;
    /**
     * Both launchers are registered as field initializers, during construction and before the
     * activity starts, as registerForActivityResult requires; the int given to
     * MainActivityListener separates these handlers from the navigation one.
     */
    public final ActivityResultLauncher<String> permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), new MainActivityListener(this, 0));
    public final ActivityResultLauncher<Intent> onboardingLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new MainActivityListener(this, 1));

    /**
     * Maps by ordinal, so the order of the SettingsRequest constants matters: ordinal 0 gives
     * "splitter" and ordinal 4 gives "video_to_audio"; any ordinal above 4 throws. The result is
     * used for analytics values.
     */
    public static String featureName(SettingsRequest settingsRequest) {
        int ordinal = settingsRequest.ordinal();
        if (ordinal == 0) {
            return "splitter";
        }
        if (ordinal == 1) {
            return "cutter";
        }
        if (ordinal == 2) {
            return "mixer";
        }
        if (ordinal == 3) {
            return "karaoke";
        }
        if (ordinal == 4) {
            return "video_to_audio";
        }
        throw new IllegalStateHelper(6);
    }

    /**
     * Picks the permission by API level: below 29 it asks for write storage, from 29 to 32 for
     * read storage, and from 33 on for the media-specific permission. The argument matters only on
     * 33 and above, where VIDEO_CONVERTER needs video access and every other feature needs audio;
     * on API 31 any feature gets READ_EXTERNAL_STORAGE.
     */
    public static String requiredPermission(SettingsRequest settingsRequest) {
        int i = Build.VERSION.SDK_INT;
        if (i < 29) {
            return "android.permission.WRITE_EXTERNAL_STORAGE";
        }
        if (i < 33) {
            return "android.permission.READ_EXTERNAL_STORAGE";
        }
        return settingsRequest == SettingsRequest.VIDEO_CONVERTER ? "android.permission.READ_MEDIA_VIDEO" : "android.permission.READ_MEDIA_AUDIO";
    }

    /**
     * Any id other than the karaoke or tools item, including 0, is reported as "separate".
     */
    public static String tabName(int i) {
        return i == R.id.nav_karaoke ? "karaoke" : i == R.id.nav_tools ? "tools" : "separate";
    }

    /**
     * Entry point for a tool choice, taking the activity as a parameter. It logs the choice,
     * records the feature as pending, then takes one of three paths: open it now, show the
     * settings rationale, or mark the permission as requested and launch the system prompt.
     */
    public static void onToolSelected(MainActivity activity, SettingsRequest settingsRequest) {
        String tool = featureName(settingsRequest);
        Bundle bundle = new Bundle();
        bundle.putString("tool", AnalyticsEvents.sanitizeEventValue(tool));
        AnalyticsEvents.logEvent(activity, "tool_selected", bundle);
        activity.currentScreen = "home";
        activity.pendingFeature = settingsRequest;
        String permission = requiredPermission(settingsRequest);
        // 0 is PackageManager.PERMISSION_GRANTED. The requested flag is cleared so that, if the
        // permission is later revoked, the next attempt starts from the system prompt again.
        if (ContextCompat.checkSelfPermission(activity, permission) == 0) {
            activity.clearPermissionRequested(permission);
            activity.pendingFeature = null;
            activity.openFeature(settingsRequest);
            return;
        }
        // Asked before and no rationale is shown any more: the permission can only be granted from settings.
        if (activity.getSharedPreferences("media_permission_state", 0).getBoolean("requested_".concat(permission), false)
                && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            activity.showPermissionRationale(settingsRequest);
            return;
        }
        // The flag is written before the prompt is launched, so after a refusal that hides the
        // rationale the next attempt takes the settings path above. pendingFeature stays set for
        // the launcher's result handler.
        SharedPreferences sharedPreferences = activity.getSharedPreferences("media_permission_state", 0);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getSharedPreferences(...)");
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("requested_".concat(permission), true);
        editor.apply();
        activity.permissionLauncher.launch(permission, null);
    }

    /**
     * Removes the "requested_<permission>" key from the same media_permission_state file that
     * onToolSelected writes.
     */
    public final void clearPermissionRequested(String str) {
        SharedPreferences sharedPreferences = getSharedPreferences("media_permission_state", 0);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getSharedPreferences(...)");
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove("requested_".concat(str));
        editor.apply();
    }

    /**
     * Opens the billing screen for users without a purchase once enough time has passed since
     * view_billing_time. A missing time reads as 0, so the elapsed value is the current epoch time
     * and the prompt always opens.
     */
    public final void maybeShowBilling() {
        if (AppUtils.hasPurchase()) {
            return;
        }
        SplitterApp app = SplitterApp.instance;
        long elapsed = System.currentTimeMillis() - AppContextProvider.getAppContext().getSharedPreferences("billing", 0).getLong("view_billing_time", 0L);
        RemoteConfig remoteConfig = RemoteConfig.getInstance();
        Intrinsics.checkNotNullExpressionValue(remoteConfig, "getInstance(...)");
        long intervalHours = remoteConfig.getLong("show_self_interval_hours");
        // A remote value of 0 or less falls back to 4 hours, and the result is clamped to 1 to 72
        // hours: 100 gives 72 h (259,200,000 ms) and 0 gives 4 h (14,400,000 ms).
        if (elapsed > AppUtils.clampLong(intervalHours > 0 ? Long.valueOf(intervalHours) : 4L, 1L, 72L) * 3600000) {
            BillingActivity.launchBilling(this, "ShowSelf");
        }
    }

    /**
     * Sends each feature to a selector screen with a "route" extra: splitter 4, cutter 1, mixer 3
     * and karaoke 5. The video converter opens its own selector, and karaoke with a pending song
     * opens KaraokeActivity directly.
     */
    public final void openFeature(SettingsRequest settingsRequest) {
        int i;
        AnalyticsEvents.logToolOpened(this, featureName(settingsRequest), this.currentScreen);
        this.currentScreen = "home";
        int ordinal = settingsRequest.ordinal();
        if (ordinal == 0) {
            i = 4;
        } else if (ordinal == 1) {
            i = 1;
        } else if (ordinal == 2) {
            i = 3;
        } else if (ordinal != 3) {
            if (ordinal != 4) {
                throw new IllegalStateHelper(6);
            }
            startActivity(new Intent(this, (Class<?>) VideoSelectorActivity.class));
            return;
        } else {
            // The song is taken and cleared before use, so it is handed on once; a later karaoke
            // open falls back to route 5.
            AudioMeta audioMeta = this.pendingSong;
            this.pendingSong = null;
            if (audioMeta != null) {
                startActivity(new Intent(this, (Class<?>) KaraokeActivity.class).putExtra("AudioMeta", audioMeta));
                return;
            } else {
                i = 5;
            }
        }
        startActivity(new Intent(this, (Class<?>) AudioSelectorActivity.class).putExtra("route", i));
    }

    /**
     * Shows one tab fragment and hides the rest. The tag names one fragment per tab, so a fragment
     * restored by the FragmentManager after recreation is found by its tag and reused rather than
     * added twice.
     */
    public final void selectTab(int i) {
        this.selectedTab = i;
        String str = i == R.id.nav_karaoke ? "tab_karaoke" : i == R.id.nav_tools ? "tab_tools" : "tab_separate";
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Iterable fragments = getSupportFragmentManager().getFragments();
        Intrinsics.checkNotNullExpressionValue(fragments, "getFragments(...)");
        // Every fragment whose tag differs is hidden and capped at STARTED, so only the visible
        // tab can reach RESUMED.
        for (Fragment fragment : (Iterable<Fragment>) fragments) {
            if (!RuntimeChecks.areEqual(fragment.getTag(), str)) {
                transaction.hide(fragment);
                transaction.setMaxLifecycle(fragment, Lifecycle.State.STARTED);
            }
        }
        Fragment existing = getSupportFragmentManager().findFragmentByTag(str);
        if (existing != null) {
            transaction.show(existing);
            transaction.setMaxLifecycle(existing, Lifecycle.State.RESUMED);
        } else {
            // A missing tab fragment is created and added under its tag; being added, it is also
            // the visible one.
            transaction.add(R.id.fragment_container, i == R.id.nav_karaoke ? new KaraokeTabFragment() : i == R.id.nav_tools ? new ToolsTabFragment() : new SeparateTabFragment(), str);
        }
        // commitNow refuses a transaction added to the back stack ("This transaction is already
        // being added to the back stack") and runs it at once.
        transaction.commitNow();
    }

    /**
     * Sets pendingFeature so that onResume can finish the feature after a trip to settings. The
     * cancel button, the positive button and dismissal each get a listener holding this feature;
     * the video converter uses its own message.
     */
    public final void showPermissionRationale(SettingsRequest settingsRequest) {
        this.pendingFeature = settingsRequest;
        int message = settingsRequest == SettingsRequest.VIDEO_CONVERTER ? R.string.video_permission_rationale : R.string.media_permission_rationale;
        DialogBuilder builder = new DialogBuilder(this, R.style.AppRationaleTitle);
        builder.setTitle(R.string.media_permission);
        builder.setMessage(message);
        DialogBuilder dialog = builder.setCancelButton(new SettingsDialogListener(this, settingsRequest, 0)).setPositiveButton(R.string.allow_permission, new SettingsDialogListener(this, settingsRequest, 1));
        CancelDialogListener cancelDialogListener = new CancelDialogListener(this, settingsRequest, 1);
        dialog.params.onCancelListener = cancelDialogListener;
        dialog.show();
    }

    /** Billing errors are not shown on the main screen. */
    public final void onBillingError(String str, int i, int i2) {
    }

    /**
     * Inflates the layout and checks for both required views; a missing view throws a
     * NullPointerException naming its resource id.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        LayoutInflater layoutInflater = getLayoutInflater();
        boolean showOnboarding = false;
        View view = layoutInflater.inflate(R.layout.activity_main, null, false);
        // missingId tracks the next view to check: it starts at the bottom bar and moves to the
        // container once the bar is found, so the error names whichever view is absent.
        int missingId = R.id.bottom_navigation;
        BottomNavigationView bottomNavigationView = (BottomNavigationView) RuntimeChecks.findChild(view, R.id.bottom_navigation);
        if (bottomNavigationView != null) {
            missingId = R.id.fragment_container;
            if ((FragmentContainerView) RuntimeChecks.findChild(view, R.id.fragment_container) != null) {
                LinearLayout root = (LinearLayout) view;
                this.binding = new ActivityMainBinding(root, 1, bottomNavigationView);
                setContentView(root);
                SettingsRequest settingsRequest = null;
                // The saved enum name is matched against SettingsRequest.values(); an unknown or
                // missing name leaves the pending feature null.
                if (bundle != null) {
                    String string = bundle.getString("pending_media_feature");
                    if (string != null) {
                        for (SettingsRequest candidate : SettingsRequest.values()) {
                            if (RuntimeChecks.areEqual(candidate.name(), string)) {
                                settingsRequest = candidate;
                                break;
                            }
                        }
                    }
                }
                this.pendingFeature = settingsRequest;
                this.pendingSong = bundle != null ? (AudioMeta) bundle.getParcelable("pending_karaoke_song") : null;
                this.returningFromSettings = bundle != null && bundle.getBoolean("returning_from_permission_settings");
                this.selectedTab = bundle != null ? bundle.getInt("selected_tab") : R.id.nav_separate;
                ImmersionBar immersionBar = ImmersionBar.with(this);
                RuntimeChecks.checkNotNull(immersionBar);
                immersionBar.statusBarColor(R.color.white);
                int color = getColor(R.color.color_black15);
                immersionBar.navigationBarColorInt(color);
                immersionBar.init();
                ActivityMainBinding activityMainBinding = this.binding;
                if (activityMainBinding == null) {
                    RuntimeChecks.throwUninitialized("binding");
                    throw null;
                }
                ((BottomNavigationView) activityMainBinding.bottomNavigation).setOnItemSelectedListener(new MainActivityListener(this, 2));
                ActivityMainBinding activityMainBinding2 = this.binding;
                if (activityMainBinding2 == null) {
                    RuntimeChecks.throwUninitialized("binding");
                    throw null;
                }
                ((BottomNavigationView) activityMainBinding2.bottomNavigation).setOnItemReselectedListener(new NavigationListener(14));
                ActivityMainBinding activityMainBinding3 = this.binding;
                if (activityMainBinding3 == null) {
                    RuntimeChecks.throwUninitialized("binding");
                    throw null;
                }
                ((BottomNavigationView) activityMainBinding3.bottomNavigation).setSelectedItemId(this.selectedTab);
                selectTab(this.selectedTab);
                // Tab analytics are logged only on a fresh start, not when the activity is
                // recreated.
                if (bundle == null) {
                    AnalyticsEvents.logTabSelected(this, tabName(this.selectedTab));
                }
                // Onboarding is due only when it is not marked done, there is no purchase, the
                // billing screen time is still 0, and the user's bucket is not "control".
                if (!AppUtils.getOnboardingPrefs().getBoolean("done", false)) {
                    if (AppUtils.hasPurchase() || AppUtils.getBillingPrefs().getLong("view_billing_time", 0L) != 0) {
                        showOnboarding = false;
                    } else {
                        showOnboarding = !AppUtils.getBucket().equals("control");
                    }
                }
                // Onboarding launches only on a fresh start. Otherwise the billing prompt runs,
                // except on recreation while a pending_intent is waiting for onResume.
                if (showOnboarding) {
                    if (bundle == null) {
                        Intent intent = new Intent(this, (Class<?>) OnboardingActivity.class);
                        this.onboardingLauncher.launch(intent, null);
                    }
                } else if (bundle == null || AppUtils.getOnboardingPrefs().getString("pending_intent", null) == null) {
                    maybeShowBilling();
                }
                // Assigned last, so billingClient is null for the rest of onCreate; onStart,
                // onResume and the purchase callbacks check it for null.
                this.billingClient = BillingManager.getInstance(getApplicationContext());
                return;
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Turns one product type's purchase list into stored SKUs. Only purchases in state 1
     * (Purchase.PurchaseState.PURCHASED) count; other states are skipped.
     */
    @Override
    public final void onPurchasesLoaded(String str, ArrayList arrayList) {
        String emptySku = "";
        if ("subs".equals(str)) {
            // Held in a ValueHolder because the snackbar action listener receives it and reads the
            // SKU when tapped.
            ValueHolder suspendedSku = new ValueHolder();
            suspendedSku.value = "";
            String activeSku = "";
            boolean hasSuspended = false;
            for (Object item : arrayList) {
                Purchase purchaseRecord = (Purchase) item;
                if (purchaseRecord.getPurchaseState() == 1) {
                    List products = purchaseRecord.getProducts();
                    ArrayList arrayList2 = new ArrayList();
                    for (Object obj : products) {
                        String str3 = (String) obj;
                        if (SkuHelper.isSubscription(str3)) {
                            arrayList2.add(obj);
                        }
                    }
                    // Only subscription products count; a purchase gives its first such product.
                    // The first suspended one sets suspendedSku and the first active one sets
                    // activeSku, and each active purchase is acknowledged.
                    if (!arrayList2.isEmpty()) {
                        if (BillingManager.isSuspended(purchaseRecord)) {
                            if (((CharSequence) suspendedSku.value).length() == 0) {
                                Object first = arrayList2.get(0);
                                Intrinsics.checkNotNullExpressionValue(first, "first(...)");
                                suspendedSku.value = first;
                            }
                            hasSuspended = true;
                        } else {
                            if (activeSku.length() == 0) {
                                Object first = arrayList2.get(0);
                                Intrinsics.checkNotNullExpressionValue(first, "first(...)");
                                activeSku = (String) first;
                            }
                            BillingManager billingManager = this.billingClient;
                            if (billingManager != null) {
                                billingManager.acknowledge(purchaseRecord, null);
                            }
                        }
                    }
                }
            }
            SplitterApp app = SplitterApp.instance;
            // sku_SUBS records only an active subscription. sku_SUBS_MANAGE prefers the active
            // SKU, then a suspended one, else "": a single suspended "x" with nothing active
            // stores "" and "x".
            AppContextProvider.getAppContext().getSharedPreferences("billing", 0).edit().putString("sku_SUBS", activeSku).apply();
            String manageSku;
            if (activeSku.length() == 0) {
                if (hasSuspended) {
                    manageSku = (String) suspendedSku.value;
                } else {
                    manageSku = emptySku;
                }
            } else {
                manageSku = activeSku;
            }
            AppUtils.getBillingPrefs().edit().putString("sku_SUBS_MANAGE", manageSku).apply();
            // The on-hold notice with its manage action appears when subscriptions exist but all
            // are suspended, once per such stretch; when an active subscription exists or none is
            // suspended, the flag is reset.
            if (hasSuspended && activeSku.length() == 0) {
                if (!this.onHoldNoticeShown) {
                    this.onHoldNoticeShown = true;
                    ActivityMainBinding activityMainBinding = this.binding;
                    if (activityMainBinding == null) {
                        RuntimeChecks.throwUninitialized("binding");
                        throw null;
                    }
                    SnackbarFactory snackbar = SnackbarFactory.make((LinearLayout) activityMainBinding.root, R.string.sub_on_hold);
                    snackbar.setAction(R.string.sub_manage, new VolumeMetaClickListener(this, 6, suspendedSku));
                    snackbar.show();
                }
            } else if (!hasSuspended || activeSku.length() > 0) {
                this.onHoldNoticeShown = false;
            }
        } else if ("inapp".equals(str)) {
            // A purchased item containing the product "lifetime" is acknowledged and stops the
            // scan of that purchase's products; sku_INAPP becomes "lifetime" or "".
            boolean hasLifetime = false;
            for (Object item : arrayList) {
                Purchase purchaseRecord = (Purchase) item;
                if (purchaseRecord.getPurchaseState() == 1) {
                    List products = purchaseRecord.getProducts();
                    if (products.isEmpty()) {
                        continue;
                    }
                    for (Object obj : products) {
                        if ("lifetime".equals((String) obj)) {
                            BillingManager billingManager = this.billingClient;
                            if (billingManager != null) {
                                billingManager.acknowledge(purchaseRecord, null);
                            }
                            hasLifetime = true;
                            break;
                        }
                    }
                }
            }
            String str4 = hasLifetime ? "lifetime" : emptySku;
            SplitterApp app = SplitterApp.instance;
            AppContextProvider.getAppContext().getSharedPreferences("billing", 0).edit().putString("sku_INAPP", str4).apply();
        }
        // Runs after either product type, and also after any other type string, which stores
        // nothing. Listeners are collected first and then notified, and the user tier is refreshed
        // from the stored state.
        Iterable fragments = getSupportFragmentManager().getFragments();
        Intrinsics.checkNotNullExpressionValue(fragments, "getFragments(...)");
        ArrayList listeners = new ArrayList();
        for (Object next : fragments) {
            if (next instanceof PremiumListener) {
                listeners.add(next);
            }
        }
        for (Object listener : listeners) {
            ((PremiumListener) listener).onPremiumStateChanged();
        }
        AnalyticsEvents.setUserTier(this, AppUtils.hasPurchase());
    }

    /**
     * Ignores the passed list and queues the same BillingRetry job that onResume queues.
     */
    @Override
    public final void onPurchasesUpdated(String str, ArrayList arrayList) {
        BillingManager billingManager = this.billingClient;
        if (billingManager != null) {
            billingManager.runWhenConnected(new BillingRetry(billingManager, 2));
        }
    }

    /**
     * Refreshes the tier and queues the billing job, then finishes a return from settings, then
     * acts on any pending_intent left by onboarding.
     */
    @Override
    public final void onResume() {
        super.onResume();
        AnalyticsEvents.setUserTier(this, AppUtils.hasPurchase());
        BillingManager billingManager = this.billingClient;
        if (billingManager != null) {
            billingManager.runWhenConnected(new BillingRetry(billingManager, 2));
        }
        // The flag and the pending feature are cleared before the check, so a settings return is
        // handled once. If the permission is granted, the feature opens; if not, the pending song
        // is dropped as well.
        if (this.returningFromSettings) {
            this.returningFromSettings = false;
            SettingsRequest settingsRequest = this.pendingFeature;
            if (settingsRequest != null) {
                String permission = requiredPermission(settingsRequest);
                this.pendingFeature = null;
                if (ContextCompat.checkSelfPermission(this, permission) == 0) {
                    AnalyticsEvents.logMediaPermission(this, featureName(settingsRequest), "granted_in_settings");
                    clearPermissionRequested(permission);
                    openFeature(settingsRequest);
                } else {
                    AnalyticsEvents.logMediaPermission(this, featureName(settingsRequest), "not_granted_in_settings");
                    this.pendingFeature = null;
                    this.pendingSong = null;
                }
            }
        }
        // The pending intent is read and then cleared, so it switches tabs only once: "karaoke"
        // selects the karaoke tab, and any other value selects the separate tab.
        String string = AppUtils.getOnboardingPrefs().getString("pending_intent", null);
        if (string != null) {
            SharedPreferences.Editor editor = AppUtils.getOnboardingPrefs().edit();
            editor.putString("pending_intent", null);
            editor.apply();
        } else {
            string = null;
        }
        if (string != null) {
            int i;
            if (string.equals("karaoke")) {
                i = R.id.nav_karaoke;
            } else {
                i = R.id.nav_separate;
            }
            ActivityMainBinding activityMainBinding = this.binding;
            if (activityMainBinding == null) {
                RuntimeChecks.throwUninitialized("binding");
                throw null;
            }
            // The bar is changed only when the target differs from the current selection.
            if (((BottomNavigationView) activityMainBinding.bottomNavigation).getSelectedItemId() != i) {
                ActivityMainBinding activityMainBinding2 = this.binding;
                if (activityMainBinding2 == null) {
                    RuntimeChecks.throwUninitialized("binding");
                    throw null;
                }
                ((BottomNavigationView) activityMainBinding2.bottomNavigation).setSelectedItemId(i);
            }
            AnalyticsEvents.logOnboardingFlow(this, "home", null, AppUtils.hasPurchase() ? "premium" : "free", tabName(i), 4);
        }
    }

    /**
     * Writes the four fields under the same keys that onCreate reads back; the feature is stored
     * by enum name, or as null when none is pending.
     */
    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        RuntimeChecks.checkParameter(bundle, "outState");
        SettingsRequest settingsRequest = this.pendingFeature;
        bundle.putString("pending_media_feature", settingsRequest != null ? settingsRequest.name() : null);
        bundle.putParcelable("pending_karaoke_song", this.pendingSong);
        bundle.putBoolean("returning_from_permission_settings", this.returningFromSettings);
        bundle.putInt("selected_tab", this.selectedTab);
        super.onSaveInstanceState(bundle);
    }

    /**
     * Queues a BillingCallback for this activity once billing is connected; onStop queues one with
     * a different int argument.
     */
    @Override
    public final void onStart() {
        super.onStart();
        BillingManager billingManager = this.billingClient;
        if (billingManager != null) {
            billingManager.runWhenConnected(new BillingCallback(billingManager, this, 2));
        }
    }

    /**
     * The callback is queued before super.onStop() runs.
     */
    @Override
    public final void onStop() {
        BillingManager billingManager = this.billingClient;
        if (billingManager != null) {
            billingManager.runWhenConnected(new BillingCallback(billingManager, this, 1));
        }
        super.onStop();
    }
}
