package unnamed;

/**
 * Stand-in for Firebase Crashlytics' CrashlyticsReport.FilesPayload (Crashlytics is not served):
 * the abstract type of {@link FilesPayload}, which holds the values itself.
 */
public abstract class Payload {
}
