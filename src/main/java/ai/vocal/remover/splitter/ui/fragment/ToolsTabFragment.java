/*
 * Runs the Tools tab: it inflates the tab layout, checks that each required row exists, and keeps
 * the rows in a binding object. onViewCreated then wires the tool rows to the host activity or to
 * new screens, and binds the language, high-frequency, lyrics-mode, karaoke-cache and 5-stem model
 * rows. Settings live in the "user_data" preferences. The 5-stem row is driven by a
 * FiveStemModelDelivery observer, and the lyrics dialog drives a LyricsPackDelivery. onCreateView
 * must set the binding before the binders run. onDestroyView cancels the usage job, detaches and
 * closes both delivery managers and clears the binding, so later callbacks find it null and skip
 * their UI work.
 */
package ai.vocal.remover.splitter.ui.fragment;

import ai.vocal.remover.splitter.R;
import ai.vocal.remover.splitter.billing.SubscriptionManagementActivity;
import ai.vocal.remover.splitter.ui.activity.AboutActivity;
import ai.vocal.remover.splitter.ui.activity.ExportedFilesActivity;
import ai.vocal.remover.splitter.ui.activity.MainActivity;
import ai.vocal.remover.splitter.ui.view.OptionRowView;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.LocaleList;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import ai.vocal.remover.splitter.SplitterApp;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Executor;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;

import kotlin.Unit;
import kotlinx.coroutines.Job;

import unnamed.AnalyticsEvents;
import unnamed.AppContextProvider;
import unnamed.AppServices;
import unnamed.AppUtils;
import unnamed.Continuation;
import unnamed.Callback;
import unnamed.ConfirmationRequiredState;
import unnamed.DeliveryResultCallback;
import unnamed.DeliveryState;
import unnamed.DialogBuilder;
import unnamed.DialogParams;
import unnamed.DownloadingState;
import unnamed.FailedState;
import unnamed.FailureListenerAdapter;
import unnamed.FiveStemModelDelivery;
import unnamed.FragmentToolsTabBinding;
import unnamed.InstalledState;
import unnamed.KaraokeCacheTask;
import unnamed.LocaleHelper;
import unnamed.LockHolder;
import unnamed.LyricsModes;
import unnamed.LyricsPackDelivery;
import unnamed.MutableCounter;
import unnamed.MutableFlag;
import unnamed.NotInstalledState;
import unnamed.PackDeliveryManager;
import unnamed.PendingState;
import unnamed.RuntimeChecks;
import unnamed.SettingsRequest;
import unnamed.SuccessListenerAdapter;
import unnamed.IllegalStateHelper;
import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.collections.CollectionsKt;

/**
 * Tools tab: opens the cutter, mixer, video converter, exported files and
 * About screens, and holds the language, high-frequency, lyrics-mode,
 * karaoke-cache and 5-stem model settings rows.
 */
public final class ToolsTabFragment extends Fragment
{
    /**
     * Set in onCreateView only once every required view is found, and cleared in onDestroyView.
     * Each binder and state callback reads it into a local and returns or skips UI updates when it
     * is null.
     */
    public FragmentToolsTabBinding binding;

    /**
     * Created only by bindFiveStemModel when the user has a purchase, so it stays null for
     * everyone else. onModelConfirmationResult and the confirmation branch of onModelStateChanged
     * do nothing while it is null. onDestroyView detaches it, closes it and clears it.
     */
    private FiveStemModelDelivery modelDeliveryManager;

    /**
     * Built once in the constructor so that the same reference passed to addObserver can later be
     * found and removed from the manager's observers in onDestroyView.
     */
    private final Callback modelObserver;

    /**
     * Read by lyricsModeItem to decide whether a mode's label gets a download-size suffix. It
     * starts empty, so until it is replaced every mode shows its size.
     */
    public Set<String> lyricsPacksInstalled = Collections.emptySet();

    /**
     * Holds the pack delivery for one lyrics mode at a time. requestLyricsPack closes it and
     * builds a new one when a different mode is requested.
     */
    private LyricsPackDelivery lyricsDelivery;

    /**
     * Launcher for the model download-confirmation screen; RESULT_OK means the
     * user accepted, anything else that they declined.
     */
    private final ActivityResultLauncher<IntentSenderRequest> modelConfirmationLauncher;

    /**
     * The job from the latest refreshKaraokeCacheUsage. It is cancelled before each new launch and
     * in onDestroyView, so at most one usage query started here is live.
     */
    private Job karaokeCacheUsageJob;

    public ToolsTabFragment()
    {
        // AndroidX requires result launchers to be registered before the fragment reaches the
        // CREATED state, which is why this runs in the constructor rather than in a lifecycle
        // callback.
        ActivityResultLauncher<IntentSenderRequest> launcher = registerForActivityResult(
            new ActivityResultContracts.StartIntentSenderForResult(),
            result -> onModelConfirmationResult(result));
        modelConfirmationLauncher = launcher;

        // The callback receives an untyped state and casts it to DeliveryState. The returned Unit
        // satisfies the callback's Kotlin-style signature.
        modelObserver = state -> onModelStateChanged((DeliveryState) state);
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState)
    {
        // Inflated without attaching (false) because the fragment manager attaches the returned
        // view to the container itself.
        final View view = inflater.inflate(R.layout.fragment_tools_tab, container, false);

        // Each required view is looked up in turn; the first missing one is reported.
        int missingId = 2131361806;
        // missingId is moved to the next ID just before each lookup, so when a lookup returns null
        // the variable already names that view. For example, if the exported files row is absent,
        // missingId holds its ID when control falls out of the nesting to the throw below.
        OptionRowView aboutRow = (OptionRowView) RuntimeChecks.findChild(view, 2131361806);
        if (aboutRow != null)
        {
            missingId = 2131361897;
            OptionRowView exportedFilesRow = (OptionRowView) RuntimeChecks.findChild(view, 2131361897);
            if (exportedFilesRow != null)
            {
                missingId = 2131362032;
                OptionRowView videoConverterRow = (OptionRowView) RuntimeChecks.findChild(view, 2131362032);
                if (videoConverterRow != null)
                {
                    missingId = 2131362048;
                    OptionRowView cutterRow = (OptionRowView) RuntimeChecks.findChild(view, 2131362048);
                    if (cutterRow != null)
                    {
                        missingId = 2131362244;
                        OptionRowView fiveStemModelRow = (OptionRowView) RuntimeChecks.findChild(view, 2131362244);
                        if (fiveStemModelRow != null)
                        {
                            missingId = 2131362286;
                            // This TextView, and the ScrollView and TextView checked further down,
                            // must exist but are not passed to the binding constructor.
                            if ((TextView) RuntimeChecks.findChild(view, 2131362286) != null)
                            {
                                missingId = 2131362289;
                                OptionRowView highFrequencyRow = (OptionRowView) RuntimeChecks.findChild(view, 2131362289);
                                if (highFrequencyRow != null)
                                {
                                    missingId = 2131362349;
                                    OptionRowView karaokeCacheRow = (OptionRowView) RuntimeChecks.findChild(view, 2131362349);
                                    if (karaokeCacheRow != null)
                                    {
                                        missingId = 2131362359;
                                        OptionRowView languageRow = (OptionRowView) RuntimeChecks.findChild(view, 2131362359);
                                        if (languageRow != null)
                                        {
                                            missingId = 2131362416;
                                            OptionRowView lyricsModeRow = (OptionRowView) RuntimeChecks.findChild(view, 2131362416);
                                            if (lyricsModeRow != null)
                                            {
                                                missingId = 2131362477;
                                                OptionRowView mixerRow = (OptionRowView) RuntimeChecks.findChild(view, 2131362477);
                                                if (mixerRow != null)
                                                {
                                                    missingId = 2131362804;
                                                    if ((ScrollView) RuntimeChecks.findChild(view, 2131362804) != null)
                                                    {
                                                        missingId = 2131362826;
                                                        if ((TextView) RuntimeChecks.findChild(view, 2131362826) != null)
                                                        {
                                                            // The inflated root is cast directly, so the
                                                            // layout's root element must be a ConstraintLayout
                                                            // or this line throws ClassCastException.
                                                            ConstraintLayout layout = (ConstraintLayout) view;
                                                            binding = new FragmentToolsTabBinding(layout, aboutRow,
                                                                exportedFilesRow, videoConverterRow, cutterRow,
                                                                fiveStemModelRow, highFrequencyRow, karaokeCacheRow,
                                                                languageRow, lyricsModeRow, mixerRow);
                                                            return layout;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached only when some lookup returned null. The numeric ID is turned into its resource
        // name so the NullPointerException message names the missing view.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onDestroyView()
    {
        // Cancelling first stops the usage task before the binding it may update is cleared.
        Job usageJob = karaokeCacheUsageJob;
        if (usageJob != null)
        {
            usageJob.cancel(null);
        }
        karaokeCacheUsageJob = null;

        // The observer is removed before close so the manager no longer calls onModelStateChanged
        // once this view is gone.
        PackDeliveryManager deliveryCopy = modelDeliveryManager;
        if (deliveryCopy != null)
        {
            deliveryCopy.observers.remove(modelObserver);
        }

        PackDeliveryManager deliveryToClose = modelDeliveryManager;
        if (deliveryToClose != null)
        {
            deliveryToClose.close();
        }

        modelDeliveryManager = null;

        // Only the manager is closed here; the lyrics observer lives inside that manager and goes
        // with it when the field is cleared.
        PackDeliveryManager lyricsCopy = lyricsDelivery;
        if (lyricsCopy != null)
        {
            lyricsCopy.close();
        }

        lyricsDelivery = null;

        binding = null;

        super.onDestroyView();
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Runs on every resume, so the cache usage shown is recomputed each time the tab returns
        // to the foreground.
        refreshKaraokeCacheUsage();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        final FragmentToolsTabBinding binding = this.binding;

        if (binding == null)
        {
            return;
        }

        // Null when the host is not MainActivity; the cutter, mixer and video converter rows then
        // do nothing when clicked.
        final MainActivity mainActivity = getActivity() instanceof MainActivity ? (MainActivity)getActivity() : null;

        binding.cutterRow.setOnClickListener(row -> openCutter(mainActivity));
        binding.mixerRow.setOnClickListener(row -> openMixer(mainActivity));
        binding.videoConverterRow.setOnClickListener(row -> openVideoConverter(mainActivity));
        binding.exportedFilesRow.setOnClickListener(row -> openExportedFiles());
        binding.aboutRow.setOnClickListener(row -> openAbout());
        // The subscription row is not in the binding. It is looked up here, and setOnClickListener
        // is called on the result directly, so the row must exist in the inflated layout.
        view.findViewById(R.id.subscriptionRow).setOnClickListener(row -> openSubscription());

        // Each binder re-reads this.binding and returns when it is null. The 5-stem binder runs
        // last because it may hide its row and return early.
        bindLanguage();
        bindHighFrequency();
        bindLyricsMode();
        bindKaraokeCache();
        bindFiveStemModel();
    }

    // ==== 5-stem model row =====================================================

    private void bindFiveStemModel()
    {
        final FragmentToolsTabBinding binding = this.binding;
        if (binding == null)
        {
            return;
        }

        final View fiveStemRow = binding.fiveStemModelRow;

        // Without a purchase the row is hidden and no delivery manager is created, so every model
        // callback path sees a null manager.
        if (!AppUtils.hasPurchase())
        {
            fiveStemRow.setVisibility(View.GONE);
            return;
        }

        final Context appContext = requireContext().getApplicationContext();

        // Uses the application context, which outlives the activity, because the manager is kept
        // until onDestroyView.
        final FiveStemModelDelivery deliveryManager = new FiveStemModelDelivery(appContext);
        modelDeliveryManager = deliveryManager;
        // The observer is added before refresh so the state produced by refresh reaches
        // onModelStateChanged and sets the row's description and enabled state.
        deliveryManager.addObserver(modelObserver);
        deliveryManager.refresh();

        fiveStemRow.setOnClickListener(view -> onFiveStemClick(deliveryManager));
    }

    /**
     * Maps the manager's current state to an action. Installed asks whether to remove the model.
     * Downloading or awaiting confirmation cancels. Pending does nothing. Not installed or failed
     * starts a download. Any other state type throws IllegalStateHelper.
     */
    private void onFiveStemClick(@NonNull FiveStemModelDelivery deliveryManager)
    {
        final DeliveryState state = deliveryManager.state;

        if (state instanceof InstalledState)
        {
            confirmRemoveFiveStem(deliveryManager);
        }
        else if (state instanceof DownloadingState ||
                 state instanceof ConfirmationRequiredState)
        {
            deliveryManager.cancelDownload();
        }
        else if (state instanceof PendingState)
        {
            // Nothing to do; the row is disabled in this state.
        }
        else if (state instanceof NotInstalledState ||
                 state instanceof FailedState)
        {
            // The acknowledgement flag is written to the "model_delivery" preferences before the
            // download starts. apply() writes asynchronously, so the flag is set in memory at once
            // and saved to disk later.
            deliveryManager.context.getSharedPreferences(
                "model_delivery",
                Context.MODE_PRIVATE
            ).edit().putBoolean("five_stem_migration_acknowledged", true).apply();
            deliveryManager.startDownload();
        }
        else
        {
            throw new IllegalStateHelper(6);
        }
    }

    private void onModelConfirmationResult(ActivityResult result)
    {
        // Null when the user has no purchase or the view was destroyed; the result is then
        // dropped.
        PackDeliveryManager deliveryManager = modelDeliveryManager;
        if (deliveryManager == null)
        {
            return;
        }

        int resultCode = result.getResultCode();
        // Cleared for both outcomes, so the manager can ask for confirmation again later. A
        // decline logs and cancels the download, while an accept only logs and leaves the download
        // running.
        deliveryManager.awaitingConfirmation = false;
        if (resultCode != Activity.RESULT_OK)
        {
            PackDeliveryManager.logEvent(deliveryManager, "confirmation_declined");
            deliveryManager.cancelDownload();
            return;
        }
        PackDeliveryManager.logEvent(deliveryManager, "confirmation_accepted");
    }

    /**
     * Updates the 5-stem row for each delivery state. The row is null after onDestroyView, so UI
     * updates are skipped, but a confirmation request still goes out whenever the manager field is
     * set. An unknown state type throws IllegalStateHelper.
     */
    private Unit onModelStateChanged(DeliveryState state)
    {
        final FragmentToolsTabBinding binding = this.binding;
        final OptionRowView fiveStemRow = binding != null ? binding.fiveStemModelRow : null;

        if (state instanceof PendingState)
        {
            if (fiveStemRow != null)
            {
                fiveStemRow.setEnabled(false);
                fiveStemRow.setDescription(2131952156);
            }
        }
        else if (state instanceof NotInstalledState)
        {
            if (fiveStemRow != null)
            {
                fiveStemRow.setEnabled(true);
                fiveStemRow.setDescription(2131951875);
            }
        }
        else if (state instanceof DownloadingState)
        {
            if (fiveStemRow != null)
            {
                fiveStemRow.setEnabled(true);
                // Uses the String overload: the download percent is formatted into a string
                // resource. For example, 42 fills that resource's placeholder with 42.
                fiveStemRow.setDescription(getString(2131951872, ((DownloadingState) state).getPercent()));
            }
        }
        else if (state instanceof ConfirmationRequiredState)
        {
            if (fiveStemRow != null)
            {
                fiveStemRow.setEnabled(true);
                fiveStemRow.setDescription(2131951870);
            }

            PackDeliveryManager deliveryManager = modelDeliveryManager;
            if (deliveryManager != null)
            {
                // Hands over the launcher registered in the constructor; the screen's result comes
                // back through onModelConfirmationResult.
                deliveryManager.requestConfirmation(modelConfirmationLauncher);
            }
        }
        else if (state instanceof InstalledState)
        {
            if (fiveStemRow != null)
            {
                fiveStemRow.setEnabled(true);
                fiveStemRow.setDescription(2131951874);
            }
        }
        else
        {
            if (!(state instanceof FailedState))
            {
                throw new IllegalStateHelper(6);
            }

            if (fiveStemRow != null)
            {
                fiveStemRow.setEnabled(true);
                // The failure's error code picks one of two descriptions: -109 gets its own text,
                // and any other code gets the general one.
                fiveStemRow.setDescription(((FailedState) state).errorCode == -109 ? 2131952153 : 2131951873);
            }

            // Error code -10 also shows a long toast in addition to the row description.
            if (((FailedState) state).errorCode == -10)
            {
                Toast.makeText(getContext(), 2131952160, Toast.LENGTH_LONG).show();
            }
        }

        return Unit.INSTANCE;
    }

    // ==== High frequency row ===================================================

    private void bindHighFrequency()
    {
        final FragmentToolsTabBinding binding = this.binding;
        
        if (binding == null)
        {
            return;
        }
        
        final OptionRowView highFrequencyRow = binding.highFrequencyRow;
        
        // "hf_mode" is an int flag: 1 means on and anything else means off, with 0 as the default.
        final SharedPreferences prefs = requireContext().getSharedPreferences(
            "user_data",
            Context.MODE_PRIVATE
        );

        // The checked state is set before the listener is attached, so showing the stored value
        // does not write the preference or log an event.
        highFrequencyRow.getToggle().setChecked(
            prefs.getInt("hf_mode", 0) == 1);

        highFrequencyRow.getToggle().setOnCheckedChangeListener((buttonView, isChecked) ->
        {
            // Each toggle writes the preference and logs it, with "boundary_average" for on and
            // "zeros" for off.
            prefs.edit().putInt("hf_mode", isChecked ? 1 : 0).apply();
            AnalyticsEvents.logSettingChanged(
                requireContext(),
                "high_frequency_mode",
                isChecked ? "boundary_average" : "zeros",
                "settings"
            );
        });

        // Clicking anywhere on the row toggles the switch, which fires the listener above, so row
        // clicks and switch clicks save the setting the same way.
        highFrequencyRow.setOnClickListener(view ->
            binding.highFrequencyRow.getToggle().toggle());
    }

    // ==== Karaoke cache row ====================================================

    private void bindKaraokeCache()
    {
        final FragmentToolsTabBinding binding = this.binding;

        if (binding == null)
        {
            return;
        }

        // Only the click is wired here; the usage shown on this row is refreshed through
        // refreshKaraokeCacheUsage from onResume.
        binding.karaokeCacheRow.setOnClickListener(view -> showClearKaraokeCacheDialog());
    }

    private void showClearKaraokeCacheDialog()
    {
        // The cancel button has no action of its own; only the positive button runs
        // clearKaraokeCache.
        DialogBuilder dialogBuilder = new DialogBuilder(requireContext(), 2132018257);
        dialogBuilder.setTitle(2131951931);
        dialogBuilder.setMessage(2131951932);
        dialogBuilder.setCancelButton(null)
                .setPositiveButton(2131952639, (dialog, which) -> clearKaraokeCache())
                .show();
    }

    public final void refreshKaraokeCacheUsage()
    {
        // The binding check also guards getViewLifecycleOwner, which throws IllegalStateException
        // when the fragment has no view.
        if (binding == null)
        {
            return;
        }

        final Context appContext = requireContext().getApplicationContext();

        Job usageJob = karaokeCacheUsageJob;
        if (usageJob != null)
        {
            usageJob.cancel(null);
        }

        // The task runs in the view lifecycle scope, so it is cancelled when the view is
        // destroyed. clearKaraokeCache launches the same task type with 0 instead of 1 as its last
        // argument.
        karaokeCacheUsageJob = AppServices.launch(LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()), null,
                new KaraokeCacheTask(this, appContext, null, 1), 3);
    }

    // ==== Language row =========================================================

    private void bindLanguage()
    {
        final FragmentToolsTabBinding binding = this.binding;
        
        if (binding == null)
        {
            return;
        }
        
        final OptionRowView languageRow = binding.languageRow;
        
        // The stored index is used directly into R.array.array_language, so it must stay within
        // that array's bounds. Index 0 is the default.
        int selectedLang = requireContext().getSharedPreferences("user_data", Context.MODE_PRIVATE)
            .getInt("language_selected", 0);
        
        languageRow.setDescription(getResources().getStringArray(R.array.array_language)[selectedLang]);
        languageRow.setOnClickListener(view -> showLanguageDialog());
    }
    
    private void bindLyricsMode()
    {
        final FragmentToolsTabBinding binding = this.binding;
        if (binding == null)
        {
            return;
        }
        
        // The description is set from preferences at once. The installed-pack lookup runs in the
        // background and only affects the suffixes shown later in the mode dialog.
        refreshLyricsModeDescription();
        refreshLyricsPacksInstalled();
        binding.lyricsModeRow.setOnClickListener(view -> showLyricsModeDialog());
    }

    private void clearKaraokeCache()
    {
        final Context appContext = requireContext().getApplicationContext();

        final FragmentToolsTabBinding binding = this.binding;
        if (binding != null)
        {
            // The row is disabled before the clear task is launched so it cannot be tapped again
            // while the task runs. The task's job is not stored, so refreshKaraokeCacheUsage does
            // not cancel it.
            binding.karaokeCacheRow.setEnabled(false);
        }

        AppServices.launch(LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()), null,
                new KaraokeCacheTask(this, appContext, null, 0), 3);
    }

    private void confirmRemoveFiveStem(FiveStemModelDelivery deliveryManager)
    {
        DialogBuilder dialogBuilder = new DialogBuilder(requireContext(), 2132018257);
        dialogBuilder.setTitle(2131951877);
        dialogBuilder.setMessage(2131951876);
        dialogBuilder.setCancelButton(null)
                .setPositiveButton(2131952639, (dialog, which) -> removeFiveStem(deliveryManager))
                .show();
    }

    private void removeFiveStem(FiveStemModelDelivery deliveryManager)
    {
        // Shared by the success and failure paths; a toast is shown only when the callback reports
        // true.
        Callback onRemoved = removed -> onFiveStemRemoved((Boolean) removed);

        // Returns silently while the manager reports another operation in progress, so repeated
        // confirmations do not queue extra uninstalls.
        if (deliveryManager.operationInProgress)
        {
            return;
        }

        AnalyticsEvents.logModelDelivery(deliveryManager.context, deliveryManager.analyticsName,
                "remove_requested", null);

        // The store's uninstall call takes a list of modules; here it holds just this manager's
        // module.
        List modules = CollectionsKt.listOf(deliveryManager.moduleName);
        // The store runs the uninstall on its own background executor and completes the task. The
        // listeners are attached on the main executor, so onFiveStemRemoved shows its toast on the
        // main thread.
        Task task = deliveryManager.installManager.deferredUninstall(modules);
        DeliveryResultCallback resultCallback = new DeliveryResultCallback(deliveryManager, 1, onRemoved);
        SuccessListenerAdapter successListener = new SuccessListenerAdapter(0, resultCallback);
        Executor mainExecutor = TaskExecutors.MAIN_THREAD;
        task.addOnSuccessListener(mainExecutor, successListener);
        task.addOnFailureListener(mainExecutor, new FailureListenerAdapter(deliveryManager, 0, onRemoved));
    }

    private Unit onFiveStemRemoved(boolean removed)
    {
        if (removed)
        {
            Toast.makeText(getContext(), 2131951878, Toast.LENGTH_SHORT).show();
        }
        return Unit.INSTANCE;
    }

    private void showLanguageDialog()
    {
        final int savedLanguage = requireContext().getSharedPreferences("user_data", Context.MODE_PRIVATE)
                .getInt("language_selected", 0);
        // Clicking a list item only updates this counter. Nothing is applied until OK, and cancel
        // has a null listener, so it just closes the dialog.
        final MutableCounter selected = new MutableCounter();
        selected.value = savedLanguage;

        DialogBuilder dialogBuilder = new DialogBuilder(requireContext(), 2132018257)
                .setTitleText(getString(2131952040));

        DialogParams params = dialogBuilder.params;
        // Items come from the same array that bindLanguage indexes, so the list position and the
        // stored value use one numbering.
        params.items = params.context.getResources().getTextArray(R.array.array_language);
        params.onClickListener = (dialog, which) -> selected.value = which;
        params.checkedItem = savedLanguage;
        params.singleChoice = true;

        String cancelText = getString(2131951717);
        DialogParams buttonParams = dialogBuilder.params;
        buttonParams.negativeButtonText = cancelText;
        buttonParams.negativeButtonListener = null;

        String okText = getString(2131952657);
        buttonParams.positiveButtonText = okText;
        buttonParams.positiveButtonListener = (dialog, which) -> applyLanguage(selected, savedLanguage, dialog);

        dialogBuilder.show();
    }

    private void applyLanguage(MutableCounter selected, int savedLanguage, DialogInterface dialog)
    {
        // An unchanged choice only dismisses the dialog. For example, saved 0 and picked 3 logs
        // "language_3", stores 3, applies LOCALES[3] and restarts.
        if (selected.value != savedLanguage)
        {
            AnalyticsEvents.logSettingChanged(requireContext(), "language", "language_" + selected.value, "settings");

            Context appContext = AppContextProvider.getAppContext();
            int language = selected.value;
            SharedPreferences.Editor editor = appContext.getSharedPreferences("user_data", Context.MODE_PRIVATE).edit();
            editor.putInt("language_selected", language);
            editor.apply();

            // Index 0 follows the system language.
            int chosen = selected.value;
            Locale locale;
            if (chosen == 0)
            {
                locale = SplitterApp.instance.locale;
            }
            else
            {
                locale = LocaleHelper.LOCALES[chosen];
            }
            Context app = AppContextProvider.getAppContext();
            Resources resources = app.getApplicationContext().getResources();
            DisplayMetrics displayMetrics = resources.getDisplayMetrics();
            Configuration configuration = resources.getConfiguration();
            // The locale is set on the application resources' configuration, and as the default
            // LocaleList and default Locale, so newly loaded strings and formats use it.
            configuration.locale = locale;
            LocaleList localeList = new LocaleList(locale);
            LocaleList.setDefault(localeList);
            configuration.setLocales(localeList);
            app.createConfigurationContext(configuration);
            Locale.setDefault(locale);
            resources.updateConfiguration(configuration, displayMetrics);

            // Restarting rebuilds MainActivity with the new configuration so its screens reload
            // their text.
            restart();
        }
        dialog.dismiss();
    }

    // Modes whose pack isn't installed yet show the download size as a suffix.
    private String lyricsModeItem(final int labelRes, final String mode)
    {
        // For example, with no accurate pack installed, 190970585 / 1000000.0 gives 190.970585,
        // which is formatted by one string and wrapped by another after " · ". Any mode other than
        // "accurate" uses 60592723, which gives 60.592723.
        String item = getString(labelRes);
        
        // The pack name for the mode must match the names held in lyricsPacksInstalled for the
        // suffix to be dropped.
        if (this.lyricsPacksInstalled.contains(LyricsModes.packNameFor(mode)))
        {
            return item;
        }
        
        long modelSize = "accurate".equals(mode) ? 190970585L : 60592723L;
        
        return item + " · " + getString(
            2131952072,
            getString(2131951868, modelSize / 1000000.0));
    }

    private void showLyricsModeDialog()
    {
        Context context = requireContext();
        
        String current = context.getSharedPreferences("user_data", Context.MODE_PRIVATE)
            .getString("lyrics_mode", null);

        // Maps the stored mode to a list position: "fast" is 0 and "accurate" is 1. Unset or any
        // other value gives -1, so no item starts checked.
        final int checkedItem;
        
        if ("fast".equals(current))
        {
            checkedItem = 0;
        } 
        else if ("accurate".equals(current))
        {
            checkedItem = 1;
        }
        else
        {
            checkedItem = -1;
        }

        final MutableCounter selected = new MutableCounter();
        selected.value = checkedItem;
        
        DialogBuilder dialogBuilder = new DialogBuilder(requireContext(), 2132018257);
        dialogBuilder.setTitle(2131952070);
        // The item order must match applyLyricsMode, which reads position 0 as "fast" and any
        // other position as "accurate".
        CharSequence[] items = new String[]{
            lyricsModeItem(2131952069, "fast"),
            lyricsModeItem(2131952068, "accurate"),
        };
        DialogParams params = dialogBuilder.params;
        params.items = items;
        params.onClickListener = (dialog, which) -> selected.value = which;
        params.checkedItem = checkedItem;
        params.singleChoice = true;
        dialogBuilder.setCancelButton(null)
                .setPositiveButton(2131952657, (dialog, which) -> applyLyricsMode(selected, checkedItem))
                .show();
    }

    private void applyLyricsMode(MutableCounter selected, int checkedItem)
    {
        int choice = selected.value;
        // -1 means OK was pressed with nothing chosen, so nothing is saved or downloaded.
        if (choice < 0)
        {
            return;
        }

        String mode = choice == 0 ? "fast" : "accurate";

        // The preference and description change only when the choice differs. requestLyricsPack
        // still runs otherwise, so choosing the current mode requests its pack again; for example,
        // stored "fast" and picked 0 skips the write but requests "fast".
        if (choice != checkedItem)
        {
            requireContext().getSharedPreferences("user_data", Context.MODE_PRIVATE)
                    .edit().putString("lyrics_mode", mode).apply();
            AnalyticsEvents.logSettingChanged(requireContext(), "lyrics_mode", mode, "settings");
            refreshLyricsModeDescription();
        }

        requestLyricsPack(mode);
    }

    private void refreshLyricsModeDescription()
    {
        final FragmentToolsTabBinding binding = this.binding;
        if (binding == null)
        {
            return;
        }

        final OptionRowView lyricsModeRow = binding.lyricsModeRow;
        if (lyricsModeRow == null)
        {
            return;
        }

        String mode = requireContext().getSharedPreferences("user_data", Context.MODE_PRIVATE)
                .getString("lyrics_mode", null);

        // Three labels: one for "fast", one for "accurate", and a third for unset or any other
        // stored value.
        int labelRes;
        if ("fast".equals(mode))
        {
            labelRes = 2131952066;
        }
        else if ("accurate".equals(mode))
        {
            labelRes = 2131952063;
        }
        else
        {
            labelRes = 2131952065;
        }

        lyricsModeRow.setDescription(labelRes);
    }

    private void refreshLyricsPacksInstalled()
    {
        Context appContext = requireContext().getApplicationContext();
        // Runs in the view lifecycle scope with this fragment and the application context; it is
        // started from bindLyricsMode and again each time a pack installs.
        AppServices.launch(LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()), null,
                new Continuation(this, appContext, null, 13), 3);
    }

    private void requestLyricsPack(@NonNull String mode)
    {

        // The lock is taken before any download starts; updateLyricsPackToast releases all locks
        // once the download installs or fails.
        LockHolder.acquire(requireContext(), mode);

        LyricsPackDelivery pack = lyricsDelivery;
        
        // Only one mode's delivery is kept. A request for a different mode closes the current one,
        // along with its observer, before a new one is built.
        if (pack != null &&
            !Objects.equals(pack.mode, mode))
        {
            pack.close();
            pack = lyricsDelivery = null;
        }
        
        
        if(pack == null)
        {
            Context appContext = requireContext().getApplicationContext();

            lyricsDelivery = pack = new LyricsPackDelivery(appContext, mode);
            
            // Each new delivery gets its own flag, so the progress toast appears once per
            // delivery, not once per progress update.
            MutableFlag toastState = new MutableFlag();

            pack.addObserver(state -> updateLyricsPackToast(toastState, (DeliveryState) state));
        }
        
        // Called for both a reused and a new delivery, so every confirmed choice asks the pack to
        // download.
        pack.startDownload();
    }

    private Unit updateLyricsPackToast(MutableFlag toastState, DeliveryState state)
    {
        // Only the first DownloadingState shows a toast, with that state's percent; later progress
        // updates are ignored.
        if (state instanceof DownloadingState && !toastState.value)
        {
            toastState.value = true;
            int percent = ((DownloadingState)state).getPercent();
            Toast.makeText(getContext(), getString(2131952073, percent), Toast.LENGTH_SHORT).show();
        }

        if (state instanceof InstalledState)
        {
            // A finished install re-reads the installed packs so the next dialog drops that mode's
            // size suffix.
            refreshLyricsPacksInstalled();
        }

        if (state instanceof InstalledState || state instanceof FailedState)
        {
            // The download has ended, so the device may sleep again.
            LockHolder.releaseAll();
        }

        return Unit.INSTANCE;
    }

    // ==== Shared helpers =======================================================

    private void restart()
    {
        Intent intent = new Intent(requireContext(), MainActivity.class);
        // CLEAR_TASK together with NEW_TASK removes the existing activity stack and starts
        // MainActivity as the only activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    private void openCutter(MainActivity mainActivity)
    {
        if (mainActivity != null) 
        {
            // The selected tool is handed to the host activity. When the tab sits in another
            // activity, mainActivity is null and the click does nothing; the mixer and video
            // converter rows below work the same way.
            MainActivity.onToolSelected(mainActivity, SettingsRequest.CUTTER);
        }
    }

    private void openMixer(@Nullable MainActivity mainActivity)
    {
        if (mainActivity != null)
        {
            MainActivity.onToolSelected(mainActivity, SettingsRequest.MIXER);
        }
    }

    private void openVideoConverter(@Nullable MainActivity mainActivity)
    {
        if (mainActivity != null)
        {
            MainActivity.onToolSelected(mainActivity, SettingsRequest.VIDEO_CONVERTER);
        }
    }

    private void openExportedFiles()
    {
        // Opens the exported files screen as a separate activity; unlike the tool rows, this does
        // not depend on the host being MainActivity.
        startActivity(new Intent(requireContext(), ExportedFilesActivity.class));
    }

    private void openAbout()
    {
        startActivity(new Intent(requireContext(), AboutActivity.class));
    }

    /** The subscription screen: the current plan and the way in to cancelling. */
    private void openSubscription()
    {
        startActivity(new Intent(requireContext(), SubscriptionManagementActivity.class));
    }
}
