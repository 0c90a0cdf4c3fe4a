package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class OnboardingMapper {
    public static final Set onboardingKeys = CollectionUtils.setOf(new String[]{"onboarding_intent", "onb_sing_goal", "onb_confidence", "onb_hardest", "onb_instrument", "onb_level", "onb_goal", "onb_frequency", "onb_usecase", "onb_experience", "onb_output", "onb_priority"});

    /**
     * Returns onboarding key to answer, one entry per question on the pages built with the flag
     * false whose stored answer is non-null and matches an option; the map is empty if none
     * qualify.
     */
    public static Map buildOnboardingAnswers(UserProfile userProfile) {
        CheckUtils.checkParameterNotNull(userProfile, "profile");
        // Keys here must equal ProfileQuestion ids, since the lookup below goes by question id; a
        // question whose id is absent here gets no entry.
        Map answers = MapUtils.mapOf(new AnswerEntry[]{new AnswerEntry("intent", userProfile.intent), new AnswerEntry("sing_goal", userProfile.singGoal), new AnswerEntry("confidence", userProfile.confidence), new AnswerEntry("hardest", userProfile.hardest), new AnswerEntry("retake", userProfile.retake), new AnswerEntry("instrument", userProfile.instrument), new AnswerEntry("level", userProfile.level), new AnswerEntry("goal", userProfile.goal), new AnswerEntry("frequency", userProfile.frequency), new AnswerEntry("usecase", userProfile.useCase), new AnswerEntry("experience", userProfile.experience), new AnswerEntry("output", userProfile.output), new AnswerEntry("priority", userProfile.priority)});
        ArrayList pages = ProfileItems.buildPages(userProfile, false);
        ArrayList questions = new ArrayList();
        // Pages mix other items with questions, and only questions are mapped.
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
                    // The answer is compared with nextModuleId, so a profile field holding any
                    // other text is dropped.
                    if (CheckUtils.areEqual(((ProfileOption) option).nextModuleId, answer)) {
                        matched = true;
                        break;
                    }
                }
                if (!matched) {
                    answer = null;
                }
            }
            AnswerEntry answerEntry = null;
            if (answer != null) {
                String str = profileQuestion.onboardingKey;
                // A question without its own onboarding key is reported under "onb_retake".
                if (str == null) {
                    str = "onb_retake";
                }
                answerEntry = new AnswerEntry(str, answer);
            }
            if (answerEntry != null) {
                arrayList.add(answerEntry);
            }
        }
        return MapUtils.toMap(arrayList);
    }
}
