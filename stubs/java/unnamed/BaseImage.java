package unnamed;

/**
 * Stand-in for Firebase Crashlytics' CrashlyticsReport...Execution.BinaryImage (Crashlytics is not
 * served): the abstract type of {@link BinaryImage}, which holds the values itself.
 */
public abstract class BaseImage {
}
