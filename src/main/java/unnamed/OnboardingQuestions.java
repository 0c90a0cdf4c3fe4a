/*
 * Defines the onboarding questionnaire and assembles the sequence of pages shown to a user. The
 * static block builds each question once from a list of options, which hold string resource ids
 * and a value key, and keeps them in static fields; the practice branch is also stored as a
 * ready-made list of questions and text screens. buildPages always starts with the welcome screen
 * and the intent question, appends a branch chosen by the profile's intent, and then adds the
 * summary, plan and completion pages when the intent is known.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.collections.ArraysKt;

public abstract class OnboardingQuestions {
    public static final List practiceQuestions;
    public static final ProfileQuestion intentQuestion;
    public static final ProfileQuestion experienceQuestion;
    public static final ProfileQuestion retakeQuestion;
    public static final ProfileQuestion useCaseQuestion;
    public static final ProfileQuestion outputQuestion;
    public static final ProfileQuestion confidenceQuestion;
    public static final ProfileQuestion hardestQuestion;
    public static final ProfileQuestion priorityQuestion;
    public static final ProfileQuestion singGoalQuestion;

    static {
        // The intent options carry a second resource id and an emoji, while every later question's
        // options pass 0 and null in those positions.
        List options = ArraysKt.asList(new ProfileOption[]{new ProfileOption(2131952305, 2131952306, "karaoke", "🎤"), new ProfileOption(2131952307, 2131952308, "practice", "🎸"), new ProfileOption(2131952309, 2131952310, "split", "🎚")});
        // Only the intent question uses this constructor form: it takes a second resource id and a
        // boolean true where the other questions take a trailing int.
        intentQuestion = new ProfileQuestion("intent", "intent", 2131952312, options, 2131952311, "onboarding_intent", true);
        List singOpts = ArraysKt.asList(new ProfileOption[]{new ProfileOption(2131952314, 0, "fun", null), new ProfileOption(2131952313, 0, "covers", null), new ProfileOption(2131952316, 0, "performances", null), new ProfileOption(2131952315, 0, "improve", null)});
        singGoalQuestion = new ProfileQuestion("k1", "sing_goal", 2131952317, singOpts, "onb_sing_goal", 80);
        List confOpts = ArraysKt.asList(new ProfileOption[]{new ProfileOption(2131952319, 0, "low", null), new ProfileOption(2131952320, 0, "mid", null), new ProfileOption(2131952318, 0, "high", null)});
        confidenceQuestion = new ProfileQuestion("k2", "confidence", 2131952321, confOpts, "onb_confidence", 16);
        List hardestOpts = ArraysKt.asList(new ProfileOption[]{new ProfileOption(2131952328, 0, "pitch", null), new ProfileOption(2131952330, 0, "timing", null), new ProfileOption(2131952332, 0, "words", null), new ProfileOption(2131952329, 0, "recording", null)});
        hardestQuestion = new ProfileQuestion("k4", "hardest", 2131952331, hardestOpts, "onb_hardest", 80);
        List retakeOpts = ArraysKt.asList(new ProfileOption[]{new ProfileOption(2131952337, 0, "whole", null), new ProfileOption(2131952335, 0, "part", null), new ProfileOption(2131952333, 0, "keep", null), new ProfileOption(2131952334, 0, "none", null)});
        // Unlike every other question, retake passes null for the string key argument.
        retakeQuestion = new ProfileQuestion("k5", "retake", 2131952336, retakeOpts, null, 112);
        List instOpts = ArraysKt.asList(new ProfileOption[]{new ProfileOption(2131952398, 0, "guitar", null), new ProfileOption(2131952400, 0, "piano", null), new ProfileOption(2131952396, 0, "bass", null), new ProfileOption(2131952397, 0, "drums", null), new ProfileOption(2131952402, 0, "ukulele", null), new ProfileOption(2131952399, 0, "other", null)});
        // The four practice questions stay local and are reachable only through practiceQuestions.
        ProfileQuestion instrumentQuestion = new ProfileQuestion("p1", "instrument", 2131952401, instOpts, "onb_instrument", 16);
        List levelOpts = ArraysKt.asList(new ProfileOption[]{new ProfileOption(2131952404, 0, "beginner", null), new ProfileOption(2131952405, 0, "intermediate", null), new ProfileOption(2131952403, 0, "advanced", null)});
        ProfileQuestion levelQuestion = new ProfileQuestion("p2", "level", 2131952406, levelOpts, "onb_level", 16);
        List goalOpts = ArraysKt.asList(new ProfileOption[]{new ProfileOption(2131952426, 0, "by_ear", null), new ProfileOption(2131952429, 0, "timing", null), new ProfileOption(2131952427, 0, "hard_sections", null), new ProfileOption(2131952428, 0, "songwriting", null)});
        ProfileQuestion goalQuestion = new ProfileQuestion("p4", "goal", 2131952430, goalOpts, "onb_goal", 80);
        List freqOpts = ArraysKt.asList(new ProfileOption[]{new ProfileOption(2131952442, 0, "few_weekly", null), new ProfileOption(2131952443, 0, "most_days", null), new ProfileOption(2131952441, 0, "daily", null)});
        ProfileQuestion frequencyQuestion = new ProfileQuestion("p6", "frequency", 2131952444, freqOpts, "onb_frequency", 16);
        List useCaseOpts = ArraysKt.asList(new ProfileOption[]{new ProfileOption(2131952494, 0, "sing", null), new ProfileOption(2131952493, 0, "remix", null), new ProfileOption(2131952496, 0, "video", null), new ProfileOption(2131952492, 0, "listen", null)});
        useCaseQuestion = new ProfileQuestion("r1", "usecase", 2131952495, useCaseOpts, "onb_usecase", 80);
        List expOpts = ArraysKt.asList(new ProfileOption[]{new ProfileOption(2131952499, 0, "first", null), new ProfileOption(2131952501, 0, "web", null), new ProfileOption(2131952497, 0, "app", null), new ProfileOption(2131952498, 0, "desktop", null)});
        experienceQuestion = new ProfileQuestion("r2", "experience", 2131952500, expOpts, "onb_experience", 80);
        List outOpts = ArraysKt.asList(new ProfileOption[]{new ProfileOption(2131952509, 0, "instrumental", null), new ProfileOption(2131952511, 0, "vocals", null), new ProfileOption(2131952508, 0, "all", null)});
        outputQuestion = new ProfileQuestion("r4", "output", 2131952510, outOpts, "onb_output", 80);
        List prioOpts = ArraysKt.asList(new ProfileOption[]{new ProfileOption(2131952512, 0, "clean", null), new ProfileOption(2131952513, 0, "detail", null), new ProfileOption(2131952515, 0, "speed", null), new ProfileOption(2131952514, 0, "editing", null)});
        priorityQuestion = new ProfileQuestion("r5", "priority", 2131952516, prioOpts, "onb_priority", 80);
        // Built once and shared by every buildPages call, including its TextBlockSingle instances,
        // so this branch is identical for all profiles; the karaoke and split branches are rebuilt
        // on each call because their contents depend on the profile and on showPaywall.
        practiceQuestions = ArraysKt.asList(new Screen[]{instrumentQuestion, levelQuestion, new TextBlockSingle("p3"), goalQuestion, new TextBlockSingle("p5"), frequencyQuestion});
        CollectionsKt.listOf(new ProfileQuestion[]{intentQuestion, singGoalQuestion, confidenceQuestion, hardestQuestion, retakeQuestion, instrumentQuestion, levelQuestion, goalQuestion, frequencyQuestion, useCaseQuestion, experienceQuestion, outputQuestion, priorityQuestion});
    }

    /**
     * Returns a new mutable list on each call. For example, intent karaoke with a retake gives
     * welcome, intent, sing goal, confidence, k3, hardest, retake, k6, k7, summary, plan and
     * completion, which is 12 pages, or 11 without the retake. Practice gives 2 + 6 + 3 = 11
     * pages. Split gives 11 pages when showPaywall is false and 12 with the r6 notice.
     */
    public static ArrayList buildPages(UserProfile profile, boolean showPaywall) {
        ArrayList list = new ArrayList();
        list.add(WelcomeScreen.welcome);
        list.add(intentQuestion);
        String str = profile.intent;
        // A profile with no intent yet gets only the welcome and intent pages, without the closing
        // pages.
        if (str != null) {
            switch (str) {
                case "karaoke":
                    List builder = CollectionsKt.createListBuilder();
                    builder.add(singGoalQuestion);
                    builder.add(confidenceQuestion);
                    builder.add(new TextBlockSingle("k3"));
                    builder.add(hardestQuestion);
                    // The retake question goes between hardest and k6 only when the profile
                    // reports a retake.
                    if (profile.hasRetake()) {
                        builder.add(retakeQuestion);
                    }
                    builder.add(new TextBlockSingle("k6"));
                    builder.add(new TextBlockSingle("k7"));
                    // Appends the built read-only list to list in order.
                    CollectionsKt.toCollection(CollectionsKt.build(builder), list);
                    break;
                case "practice":
                    CollectionsKt.toCollection(practiceQuestions, list);
                    break;
                case "split":
                    List builder2 = CollectionsKt.createListBuilder();
                    builder2.add(useCaseQuestion);
                    builder2.add(experienceQuestion);
                    builder2.add(new TextBlockSingle("r3"));
                    builder2.add(outputQuestion);
                    builder2.add(priorityQuestion);
                    // The r6 notice goes after priority and before r7 only when showPaywall is
                    // set.
                    if (showPaywall) {
                        builder2.add(new NoticeBlock("r6"));
                    }
                    builder2.add(new TextBlockSingle("r7"));
                    CollectionsKt.toCollection(CollectionsKt.build(builder2), list);
                    break;
                default:
                    // Unknown intent: only the welcome and intent pages
                    return list;
            }
            // Reached only after one of the three known intents, because the default case returns
            // early and unknown intents never get these pages.
            list.add(SummaryPage.INSTANCE);
            list.add(PlanPage.INSTANCE);
            list.add(CompletionPage.INSTANCE);
        }
        return list;
    }
}
