package unnamed;

import android.content.Context;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;

import com.google.android.play.core.splitinstall.SplitInstallException;
import com.google.android.play.core.splitinstall.SplitInstallManager;
import com.google.android.play.core.splitinstall.SplitInstallManagerFactory;
import com.google.android.play.core.splitinstall.SplitInstallRequest;
import com.google.android.play.core.splitinstall.SplitInstallSessionState;
import com.google.android.play.core.splitinstall.SplitInstallStateUpdatedListener;
import com.google.android.play.core.splitinstall.model.SplitInstallErrorCode;
import com.google.android.play.core.splitinstall.model.SplitInstallSessionStatus;

import java.util.ArrayList;

/**
 * Delivers one on-demand module through Play Feature Delivery: installs it, cancels the download,
 * asks for the user's confirmation where the store wants it, and tells its observers (Callbacks
 * that receive a {@link DeliveryState}) every change. Each step is logged as a model_delivery
 * event under analyticsName.
 */
public abstract class PackDeliveryManager implements SplitInstallStateUpdatedListener {
    public final Context context;
    public final String moduleName;
    public final String analyticsName;
    public final SplitInstallManager installManager;
    public final ArrayList<Callback> observers = new ArrayList<>();
    public DeliveryState state = NotInstalledState.INSTANCE;
    /** Set while the store waits for the user's answer to the confirmation dialog. */
    public boolean awaitingConfirmation;
    /** Set from an install request until its session ends. */
    public boolean operationInProgress;
    public int sessionId;
    /** The session that asked for confirmation; the dialog is started from it. */
    public SplitInstallSessionState confirmationSession;

    protected PackDeliveryManager(Context context, String moduleName, String analyticsName) {
        this.context = context.getApplicationContext();
        this.moduleName = moduleName;
        this.analyticsName = analyticsName;
        this.installManager = SplitInstallManagerFactory.create(this.context);
        this.installManager.registerListener(this);
    }

    public static void logEvent(PackDeliveryManager manager, String action) {
        AnalyticsEvents.logModelDelivery(manager.context, manager.analyticsName, action, null);
    }

    public void addObserver(Callback observer) {
        observers.add(observer);
    }

    public boolean isInstalled() {
        return installManager.getInstalledModules().contains(moduleName);
    }

    /** Reports the installed state, or the state of a session still running for the module. */
    public void refresh() {
        setState(isInstalled() ? InstalledState.INSTANCE : NotInstalledState.INSTANCE);
        installManager.getSessionStates().addOnSuccessListener(sessions -> {
            for (SplitInstallSessionState session : sessions) {
                if (session.moduleNames().contains(moduleName) && !session.hasTerminalStatus()) {
                    onStateUpdate(session);
                }
            }
        });
    }

    /** Requests the module; an installed module is only reported as installed. */
    public void startDownload() {
        if (isInstalled()) {
            setState(InstalledState.INSTANCE);
            return;
        }
        if (operationInProgress) {
            return;
        }
        operationInProgress = true;
        logEvent(this, "download_requested");
        setState(PendingState.INSTANCE);
        SplitInstallRequest request = SplitInstallRequest.newBuilder().addModule(moduleName).build();
        installManager.startInstall(request)
                .addOnSuccessListener(id -> sessionId = id)
                .addOnFailureListener(e -> {
                    operationInProgress = false;
                    int code = e instanceof SplitInstallException ? ((SplitInstallException) e).getErrorCode() : SplitInstallErrorCode.INTERNAL_ERROR;
                    AnalyticsEvents.logModelDelivery(context, analyticsName, "failed", code);
                    setState(new FailedState(code));
                });
    }

    public void cancelDownload() {
        logEvent(this, "cancel_requested");
        if (sessionId != 0) {
            installManager.cancelInstall(sessionId);
        } else {
            operationInProgress = false;
            setState(isInstalled() ? InstalledState.INSTANCE : NotInstalledState.INSTANCE);
        }
    }

    /** Shows the store's confirmation dialog; the answer comes back through the launcher. */
    public void requestConfirmation(ActivityResultLauncher<IntentSenderRequest> launcher) {
        SplitInstallSessionState session = confirmationSession;
        if (session == null || awaitingConfirmation) {
            return;
        }
        awaitingConfirmation = true;
        logEvent(this, "confirmation_shown");
        installManager.startConfirmationDialogForResult(session, launcher);
    }

    @Override
    public void onStateUpdate(SplitInstallSessionState session) {
        if (!session.moduleNames().contains(moduleName)) {
            return;
        }
        sessionId = session.sessionId();
        if (session.status() != SplitInstallSessionStatus.REQUIRES_USER_CONFIRMATION) {
            awaitingConfirmation = false;
        }
        switch (session.status()) {
            case SplitInstallSessionStatus.PENDING:
                setState(PendingState.INSTANCE);
                break;
            case SplitInstallSessionStatus.DOWNLOADING:
            case SplitInstallSessionStatus.DOWNLOADED:
            case SplitInstallSessionStatus.INSTALLING:
                setState(new DownloadingState(session.bytesDownloaded(), session.totalBytesToDownload()));
                break;
            case SplitInstallSessionStatus.REQUIRES_USER_CONFIRMATION:
                confirmationSession = session;
                setState(ConfirmationRequiredState.INSTANCE);
                break;
            case SplitInstallSessionStatus.INSTALLED:
                operationInProgress = false;
                sessionId = 0;
                logEvent(this, "installed");
                setState(InstalledState.INSTANCE);
                break;
            case SplitInstallSessionStatus.FAILED:
                operationInProgress = false;
                sessionId = 0;
                AnalyticsEvents.logModelDelivery(context, analyticsName, "failed", session.errorCode());
                setState(new FailedState(session.errorCode()));
                break;
            case SplitInstallSessionStatus.CANCELED:
                operationInProgress = false;
                sessionId = 0;
                logEvent(this, "cancelled");
                setState(NotInstalledState.INSTANCE);
                break;
            default:
                break;
        }
    }

    /** Records the state and hands it to every observer. */
    public void setState(DeliveryState newState) {
        state = newState;
        for (Callback observer : new ArrayList<>(observers)) {
            observer.invoke(newState);
        }
    }

    /** Stops listening to the store; observers get nothing more. */
    public void close() {
        installManager.unregisterListener(this);
        observers.clear();
    }
}
