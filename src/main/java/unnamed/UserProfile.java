/*
 * Carries thirteen optional onboarding answers as unchangeable strings. The no-argument
 * constructor makes a profile with every answer missing, and hasRetake tells whether the retake
 * answer was given.
 */
package unnamed;

/** The onboarding answers (stored as profile_<key> in the "onboarding" preferences); a missing answer is null. */
public final class UserProfile {
    public final String intent;
    public final String singGoal;
    public final String confidence;
    public final String hardest;
    public final String retake;
    public final String instrument;
    public final String level;
    public final String goal;
    public final String frequency;
    public final String usecase;
    public final String experience;
    public final String output;
    public final String priority;

    /**
     * Passes thirteen nulls to the full constructor, one per field.
     */
    public UserProfile() {
        this(null, null, null, null, null, null, null, null, null, null, null, null, null);
    }

    /**
     * The arguments follow the field order. All of them are Strings, so swapped arguments would
     * still compile and silently store answers under the wrong keys.
     */
    public UserProfile(String intent, String singGoal, String confidence, String hardest, String retake, String instrument,
            String level, String goal, String frequency, String usecase, String experience, String output, String priority) {
        this.intent = intent;
        this.singGoal = singGoal;
        this.confidence = confidence;
        this.hardest = hardest;
        this.retake = retake;
        this.instrument = instrument;
        this.level = level;
        this.goal = goal;
        this.frequency = frequency;
        this.usecase = usecase;
        this.experience = experience;
        this.output = output;
        this.priority = priority;
    }

    /**
     * Only null counts as missing, so an empty string still counts as a given retake answer.
     */
    public boolean hasRetake() {
        return retake != null;
    }
}
