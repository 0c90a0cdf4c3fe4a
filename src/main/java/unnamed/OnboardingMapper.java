/*
 * Turns a user's profile into a map of onboarding answers keyed by each question's onboarding key.
 * Profile fields are looked up by question id, the questions come from the onboarding pages built
 * for that profile, and an answer is kept only when a question's option accepts it.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.SetsKt;

public abstract class OnboardingMapper {
    /**
     * Twelve onboarding key strings, exposed as a shared read-only set.
     */
    public static final Set onboardingKeys = SetsKt.setOf(new String[]{"onboarding_intent", "onb_sing_goal", "onb_confidence", "onb_hardest", "onb_instrument", "onb_level", "onb_goal", "onb_frequency", "onb_usecase", "onb_experience", "onb_output", "onb_priority"});

    /**
     * The result preserves question order. A question with no profile value, or with a value no
     * option accepts, adds no entry.
     */
    public static Map buildOnboardingAnswers(UserProfile userProfile) {
        Intrinsics.checkNotNullParameter(userProfile, "profile");
        // Thirteen profile fields are keyed by question id. A question id missing here reads as
        // null and is skipped.
        Map answers = MapsKt.mapOf(new Pair[]{new Pair("intent", userProfile.intent), new Pair("sing_goal", userProfile.singGoal), new Pair("confidence", userProfile.confidence), new Pair("hardest", userProfile.hardest), new Pair("retake", userProfile.retake), new Pair("instrument", userProfile.instrument), new Pair("level", userProfile.level), new Pair("goal", userProfile.goal), new Pair("frequency", userProfile.frequency), new Pair("usecase", userProfile.usecase), new Pair("experience", userProfile.experience), new Pair("output", userProfile.output), new Pair("priority", userProfile.priority)});
        // The page list can hold items other than questions. Only ProfileQuestion items are kept
        // below.
        ArrayList pages = OnboardingQuestions.buildPages(userProfile, false);
        ArrayList questions = new ArrayList();
        for (Object item : pages) {
            if (item instanceof ProfileQuestion) {
                questions.add(item);
            }
        }
        ArrayList arrayList = new ArrayList();
        for (Object item : questions) {
            ProfileQuestion profileQuestion = (ProfileQuestion) item;
            String answer = (String) answers.get(profileQuestion.id);
            if (answer != null) {
                // Only answers that match one of the question's options are kept
                List options = profileQuestion.options;
                boolean matched = false;
                for (Object option : options) {
                    // Matching is on nextModuleId. For example, level "beginner" survives only if
                    // some option's nextModuleId equals "beginner".
                    if (Intrinsics.areEqual(((ProfileOption) option).nextModuleId, answer)) {
                        matched = true;
                        break;
                    }
                }
                if (!matched) {
                    answer = null;
                }
            }
            Pair answerEntry = null;
            if (answer != null) {
                String str = profileQuestion.onboardingKey;
                // A question without an onboarding key stores its answer under "onb_retake".
                if (str == null) {
                    str = "onb_retake";
                }
                answerEntry = new Pair(str, answer);
            }
            if (answerEntry != null) {
                arrayList.add(answerEntry);
            }
        }
        // Kotlin toMap keeps the last value when two questions produce the same key.
        return MapsKt.toMap(arrayList);
    }
}
