package unnamed;

/**
 * Stand-in for Firebase Crashlytics' CrashlyticsReport...RolloutAssignment.RolloutVariant
 * (Crashlytics is not served): the abstract type of {@link RolloutVariant}, which holds the
 * values itself.
 */
public abstract class Rollout {
}
