/*
 * Application class that applies the user's chosen language to the base context and starts remote
 * config loading. It also launches startup work on a background scope and records when the app was
 * first run. attachBaseContext runs before onCreate, so the locale is wrapped in before any
 * component uses the context. onCreate then publishes the static instance and starts the rest.
 * Remote config errors are swallowed, so the startup work and the install-time record still run.
 */
package ai.vocal.remover.splitter;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.LocaleList;

import java.util.Locale;
import java.util.concurrent.Executor;

import com.google.android.gms.tasks.Task;

import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;
import unnamed.RemoteConfig;
import unnamed.SettingsCallable;
import unnamed.StartupWork;
import unnamed.ConfigSettings;
import unnamed.AppServices;
import unnamed.LocaleHelper;
import unnamed.InitContinuation;
import com.google.android.gms.tasks.Tasks;
import kotlin.jvm.internal.Intrinsics;

public final class SplitterApp extends Application {

    /**
     * Set in onCreate, so it is null before that.
     */
    public static SplitterApp instance;
    /**
     * The system's first locale, captured even when the user has picked a fixed language.
     */
    public Locale locale;
    public final CoroutineScope scope;

    public SplitterApp() {
        CompletableJob parentJob = SupervisorKt.SupervisorJob(null);
        // reads the default dispatcher so its holder is initialized
        CoroutineDispatcher dispatcher = Dispatchers.getDefault();
        // A SupervisorJob keeps one failing child coroutine from cancelling its siblings or the
        // scope; children run on the IO dispatcher unless given another.
        this.scope = CoroutineScopeKt.CoroutineScope(parentJob.plus(Dispatchers.getIO()));
    }

    @Override
    public final void attachBaseContext(Context base) {
        // On first launch, init_language is set and language_selected is stored as 0, in two
        // separate apply calls on the same preferences file.
        boolean initialized = true;
        Locale[] locales = LocaleHelper.LOCALES;
        if (!base.getSharedPreferences("user_data", 0).getBoolean("init_language", false)) {
            SharedPreferences.Editor editor = base.getSharedPreferences("user_data", 0).edit();
            editor.putBoolean("init_language", initialized);
            editor.apply();

            editor = base.getSharedPreferences("user_data", 0).edit();
            editor.putInt("language_selected", 0);
            editor.apply();
        }

        locale = LocaleList.getDefault().get(0);
        int currentLanguageIndex = base.getSharedPreferences("user_data", 0).getInt("language_selected", 0);
        // Index 0 follows the system locale; any other stored index picks that entry, e.g. 2 uses
        // LOCALES[2].
        super.attachBaseContext(LocaleHelper.wrap(base, currentLanguageIndex == 0 ? locale : LocaleHelper.LOCALES[currentLanguageIndex]));
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        instance = this;

        // Any RuntimeException from the config steps is ignored, so startup continues without
        // remote config.
        try {
            Task[] tasks = new Task[2];
            RemoteConfig remoteConfig = RemoteConfig.getInstance();
            Intrinsics.checkNotNullExpressionValue(remoteConfig, "getInstance(...)");
            Executor executor = remoteConfig.executor;

            ConfigSettings builder = new ConfigSettings();
            // 43200 seconds is a 12-hour minimum fetch interval.
            builder.fetchIntervalSeconds = 43200L;

            ConfigSettings updatedBuilder = new ConfigSettings();
            updatedBuilder.fetchIntervalSeconds = builder.fetchIntervalSeconds;

            Tasks.call(executor, new SettingsCallable(remoteConfig, 1, updatedBuilder));
            remoteConfig.fetch();
            // The array is filled as each load task is created, so whenAllComplete waits on both
            // store loads, and the continuation also receives both tasks.
            Task primaryTask = tasks[0] = remoteConfig.primaryStore.load();
            Task secondaryTask = tasks[1] = remoteConfig.secondaryStore.load();
            Tasks.whenAllComplete(tasks).continueWith(executor, new InitContinuation(remoteConfig, primaryTask, secondaryTask, 3));
            remoteConfig.activate();
        } catch (RuntimeException ignored) {
        }

        // Runs on the scope, so the startup work is off the main thread.
        StartupWork startupTask = new StartupWork(this, null, 5);
        AppServices.launch(this.scope, null, startupTask, 3);

        SharedPreferences prefs = getSharedPreferences("user_data", 0);
        Intrinsics.checkNotNullExpressionValue(prefs, "getSharedPreferences(...)");

        long installTime = prefs.getLong("installTime", 0L);
        // The time is written only when it is missing or not positive, so it keeps the wall-clock
        // milliseconds of the first launch.
        if (installTime <= 0) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putLong("installTime", System.currentTimeMillis());
            editor.apply();
        }
    }
}
