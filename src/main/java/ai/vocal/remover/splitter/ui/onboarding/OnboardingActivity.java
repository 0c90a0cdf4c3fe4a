package ai.vocal.remover.splitter.ui.onboarding;

import ai.vocal.remover.splitter.R;
import ai.vocal.remover.splitter.billing.BillingActivity;

import android.animation.ValueAnimator;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityOnboardingBinding;
import unnamed.AnalyticsEvents;
import unnamed.AnimatorUpdateDispatcher;
import unnamed.AppServices;
import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.CompletionPage;
import unnamed.NoticeBlock;
import unnamed.OnboardingAudioPlayer;
import unnamed.OnboardingQuestions;
import unnamed.OnboardingSetupTask;
import unnamed.PlanPage;
import unnamed.ProfileOption;
import unnamed.ProfileQuestion;
import unnamed.Screen;
import unnamed.SummaryPage;
import unnamed.UserProfile;
import unnamed.WelcomeScreen;
import androidx.lifecycle.LifecycleOwnerKt;

/**
 * First-run onboarding, started by MainActivity for a result. The setup (OnboardingSetupCoroutine)
 * assigns the rollout bucket; outside the "onboarding" bucket, or with the remote flag off, the
 * screen finishes at once with result 1. Otherwise loadState shows the pages that
 * OnboardingQuestions builds from the answers so far: welcome, the intent question, the intent's
 * own questions and texts, then summary, plan and completion. Each answer is stored as
 * profile_&lt;question id&gt; in the "onboarding" preferences, so a flow started again shows
 * them chosen. Completing writes "done" and "pending_intent" (the intent,
 * which MainActivity turns into its tab), reports the answers as user properties, offers the
 * paywall to non-purchasers and finishes with RESULT_OK.
 */
public final class OnboardingActivity extends BaseActivity {
    /** The page the flow starts on. */
    public static final int initialStep = 0;

    public ActivityOnboardingBinding binding;
    /** The pages for the answers so far; rebuilt when an answer changes which pages follow. */
    public final List<Screen> pages = new ArrayList<>();
    public int stepIndex = initialStep;
    /** Set once the flow is being completed, so late callbacks log nothing more. */
    public boolean finishing;
    /** Set once loadState has read the saved answers; back presses before that do nothing. */
    public boolean profileLoaded;
    public OnboardingAudioPlayer audioPlayer;
    public ValueAnimator progressAnimator;

    /** Logs an onboarding event; mask bit 4 leaves detail out, as Kotlin's default argument. */
    public static void trackEvent$default(OnboardingActivity activity, String event, String value, String detail,
            boolean withAudio, int mask) {
        activity.trackEvent(event, value, (mask & 4) != 0 ? null : detail, withAudio);
    }

    /** Logs an onboarding_flow event at the current page, with whether a clip is playing. */
    public void trackEvent(String event, String value, String detail, boolean withAudio) {
        AnalyticsEvents.logOnboardingFlow(this, event, currentStep().route, value,
                detail != null ? detail : withAudio ? "audio" : null, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityOnboardingBinding.inflate(getLayoutInflater());
        setContentView(binding.root);
        audioPlayer = new OnboardingAudioPlayer(this, binding.root);
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // Before the profile loads, the press is consumed with no effect.
                if (profileLoaded) {
                    goBack();
                }
            }
        });
        binding.backButton.setOnClickListener(view -> {
            if (profileLoaded) {
                goBack();
            }
        });
        binding.continueButton.setOnClickListener(view -> next());
        binding.continueButton.setEnabled(false);
        AppServices.launch(LifecycleOwnerKt.getLifecycleScope(this), null, new OnboardingSetupTask(this), 3);
    }

    @Override
    public void onDestroy() {
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
        audioPlayer.stopPlayer();
        super.onDestroy();
    }

    public Screen currentStep() {
        return pages.isEmpty() ? WelcomeScreen.welcome : pages.get(Math.min(stepIndex, pages.size() - 1));
    }

    /** Reads the saved answers and shows the first page. Called by the setup when the flow runs. */
    public void loadState() {
        rebuildPages();
        stepIndex = initialStep;
        profileLoaded = true;
        trackEvent("started", null, null, false);
        showStep();
    }

    /** Back one page; on the first page, leaves the onboarding unfinished. */
    public void goBack() {
        audioPlayer.stopPlayer();
        if (stepIndex <= initialStep) {
            trackEvent("closed", null, null, false);
            finish();
            return;
        }
        stepIndex--;
        showStep();
    }

    public void next() {
        audioPlayer.stopPlayer();
        Screen step = currentStep();
        if (step instanceof CompletionPage || stepIndex >= pages.size() - 1) {
            complete();
            return;
        }
        trackEvent("step_completed", null, null, false);
        stepIndex++;
        showStep();
    }

    private void rebuildPages() {
        pages.clear();
        pages.addAll(OnboardingQuestions.buildPages(AppUtils.getProfile(), !AppUtils.hasPurchase()));
    }

    /** Shows the current page and moves the progress bar to it. */
    private void showStep() {
        Screen step = currentStep();
        binding.optionList.removeAllViews();
        binding.planChart.setVisibility(View.GONE);
        binding.subtitleView.setVisibility(View.GONE);
        binding.backButton.setVisibility(stepIndex > initialStep ? View.VISIBLE : View.INVISIBLE);
        binding.continueButton.setEnabled(true);
        binding.continueButton.setText(step instanceof CompletionPage ? R.string.onboarding_finish : R.string.onboarding_continue);
        if (step instanceof ProfileQuestion) {
            showQuestion((ProfileQuestion) step);
        } else if (step instanceof PlanPage) {
            binding.titleView.setText(R.string.onboarding_plan_title);
            binding.planChart.setStartLabel(getString(R.string.onboarding_plan_start));
            binding.planChart.setEndLabel(getString(R.string.onboarding_plan_end));
            binding.planChart.setGoalLabel(getString(R.string.onboarding_plan_goal));
            // The chart animates from zero each time it is attached, so it is attached anew as
            // its page shows.
            ViewGroup parent = (ViewGroup) binding.planChart.getParent();
            int index = parent.indexOfChild(binding.planChart);
            parent.removeView(binding.planChart);
            binding.planChart.setVisibility(View.VISIBLE);
            parent.addView(binding.planChart, index);
        } else if (step instanceof SummaryPage) {
            binding.titleView.setText(R.string.onboarding_summary_title);
            showSummary();
        } else if (step instanceof CompletionPage) {
            binding.titleView.setText(R.string.onboarding_completion_title);
        } else if (step instanceof WelcomeScreen) {
            binding.titleView.setText(R.string.onboarding_welcome_title);
        } else {
            // Text and notice pages are named by their route: onboarding_text_<route>.
            int textRes = getResources().getIdentifier("onboarding_text_" + step.route, "string", getPackageName());
            binding.titleView.setText(textRes != 0 ? getText(textRes) : "");
            if (step instanceof NoticeBlock) {
                binding.subtitleView.setText(R.string.onboarding_notice_paywall);
                binding.subtitleView.setVisibility(View.VISIBLE);
            }
        }
        animateProgress();
        trackEvent("step_viewed", null, null, false);
    }

    private void showQuestion(ProfileQuestion question) {
        binding.titleView.setText(question.titleRes);
        if (question.subtitleRes != 0) {
            binding.subtitleView.setText(question.subtitleRes);
            binding.subtitleView.setVisibility(View.VISIBLE);
        }
        String answer = AppUtils.getProfileValue(question.id);
        // Continue waits for an answer.
        binding.continueButton.setEnabled(answer != null);
        LayoutInflater inflater = getLayoutInflater();
        for (Object item : question.options) {
            ProfileOption option = (ProfileOption) item;
            TextView button = (TextView) inflater.inflate(R.layout.item_onboarding_option, binding.optionList, false);
            CharSequence text = getText(option.titleRes);
            button.setText(option.emoji != null ? option.emoji + "  " + text : text);
            button.setSelected(option.nextModuleId.equals(answer));
            button.setOnClickListener(view -> selectAnswer(question, option));
            binding.optionList.addView(button);
        }
    }

    /** Stores the answer; the intent answer also decides the pages that follow. */
    private void selectAnswer(ProfileQuestion question, ProfileOption option) {
        SharedPreferences.Editor editor = AppUtils.getOnboardingPrefs().edit();
        editor.putString("profile_".concat(question.id), option.nextModuleId);
        editor.commit();
        trackEvent("answer_selected", option.nextModuleId, question.id, false);
        rebuildPages();
        int count = binding.optionList.getChildCount();
        for (int i = 0; i < count; i++) {
            binding.optionList.getChildAt(i).setSelected(((ProfileOption) question.options.get(i)) == option);
        }
        binding.continueButton.setEnabled(true);
    }

    /** One line per answered question of the flow. */
    private void showSummary() {
        UserProfile profile = AppUtils.getProfile();
        LayoutInflater inflater = getLayoutInflater();
        for (Screen page : pages) {
            if (!(page instanceof ProfileQuestion)) {
                continue;
            }
            ProfileQuestion question = (ProfileQuestion) page;
            String answer = AppUtils.getProfileValue(question.id);
            for (Object item : question.options) {
                ProfileOption option = (ProfileOption) item;
                if (option.nextModuleId.equals(answer)) {
                    TextView line = (TextView) inflater.inflate(R.layout.item_onboarding_option, binding.optionList, false);
                    line.setText(getText(option.titleRes));
                    line.setClickable(false);
                    binding.optionList.addView(line);
                }
            }
        }
        AnalyticsEvents.setUserProperties(this, profile);
    }

    /**
     * Animates the progress bar (max 100) to the current page's share of the flow. Until the
     * intent is answered only its question's pages are known: the share is taken of the longest
     * flow that an answer leads to, so that the bar doesn't go back once the flow is known.
     */
    private void animateProgress() {
        int total = pages.size();
        if (AppUtils.getProfile().intent == null) {
            for (Object option : OnboardingQuestions.intentQuestion.options) {
                UserProfile answered = new UserProfile(((ProfileOption) option).nextModuleId,
                        null, null, null, null, null, null, null, null, null, null, null, null);
                total = Math.max(total, OnboardingQuestions.buildPages(answered, !AppUtils.hasPurchase()).size());
            }
        }
        int target = total == 0 ? 0 : (stepIndex + 1) * 100 / total;
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
        progressAnimator = ValueAnimator.ofInt(binding.progressBar.getProgress(), target);
        progressAnimator.setDuration(300L);
        progressAnimator.addUpdateListener(new AnimatorUpdateDispatcher(6, this));
        progressAnimator.start();
    }

    /**
     * Marks the onboarding done and hands the intent to MainActivity, which selects its tab; a
     * non-purchaser is offered the paywall on the way out.
     */
    private void complete() {
        if (finishing) {
            return;
        }
        finishing = true;
        UserProfile profile = AppUtils.getProfile();
        AppUtils.getOnboardingPrefs().edit()
                .putBoolean("done", true)
                .putString("pending_intent", profile.intent)
                .apply();
        AnalyticsEvents.setUserProperties(this, profile);
        AnalyticsEvents.logOnboardingFlow(this, "completed", currentStep().route, AppUtils.hasPurchase() ? "premium" : "free",
                "karaoke".equals(profile.intent) ? "karaoke" : "separate", 0);
        if (!AppUtils.hasPurchase()) {
            BillingActivity.launchBilling(this, "Onboarding");
        }
        setResult(RESULT_OK);
        finish();
    }
}
