package unnamed;

/**
 * Stand-in for Firebase Crashlytics' CrashlyticsReport.ApplicationExitInfo (Crashlytics is not
 * served): the abstract type of {@link ApplicationExitInfoData}, which holds the values itself.
 */
public abstract class ExitInfo {
}
