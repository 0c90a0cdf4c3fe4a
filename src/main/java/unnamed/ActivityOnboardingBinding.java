/*
 * The onboarding screen's views, either inflated fresh or found in an already inflated root, are
 * gathered into one holder whose final fields the onboarding screen reads. inflate builds the
 * layout and hands its root to bind, and bind looks up each required child by id, failing with the
 * name of the first one it cannot find.
 */
package unnamed;

import ai.vocal.remover.splitter.R;
import ai.vocal.remover.splitter.ui.onboarding.OnboardingPlanChart;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * View binding of layout activity_onboarding (OnboardingActivity): the step progress, back, the
 * page's title, subtitle, answer options and plan chart, and continue.
 */
public final class ActivityOnboardingBinding {
    public final ConstraintLayout root;
    public final ProgressBar progressBar;
    public final View backButton;
    public final TextView titleView;
    public final TextView subtitleView;
    public final LinearLayout optionList;
    public final OnboardingPlanChart planChart;
    public final TextView continueButton;

    public ActivityOnboardingBinding(ConstraintLayout root, ProgressBar progressBar, View backButton, TextView titleView,
            TextView subtitleView, LinearLayout optionList, OnboardingPlanChart planChart, TextView continueButton) {
        this.root = root;
        this.progressBar = progressBar;
        this.backButton = backButton;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.optionList = optionList;
        this.planChart = planChart;
        this.continueButton = continueButton;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Inflates with no parent and without attaching, so the caller must still put getRoot() on
     * screen itself, for example through setContentView.
     */
    public static ActivityOnboardingBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_onboarding, null, false));
    }

    /**
     * The root must be a ConstraintLayout, since it is cast as one once every child is found.
     */
    public static ActivityOnboardingBinding bind(View rootView) {
        // id is reassigned just before each lookup, so when a lookup returns null it still holds
        // that view's id for the message below. For example, if progress and back are found but
        // the title is missing, id is onboarding_title and the later lookups never run.
        int id = R.id.onboarding_progress;
        ProgressBar progressBar = (ProgressBar) Checks.findChildViewById(rootView, id);
        if (progressBar != null) {
            id = R.id.onboarding_back;
            View backButton = Checks.findChildViewById(rootView, id);
            if (backButton != null) {
                id = R.id.onboarding_title;
                TextView titleView = (TextView) Checks.findChildViewById(rootView, id);
                if (titleView != null) {
                    id = R.id.onboarding_subtitle;
                    TextView subtitleView = (TextView) Checks.findChildViewById(rootView, id);
                    if (subtitleView != null) {
                        id = R.id.onboarding_options;
                        LinearLayout optionList = (LinearLayout) Checks.findChildViewById(rootView, id);
                        if (optionList != null) {
                            id = R.id.onboarding_chart;
                            OnboardingPlanChart planChart = (OnboardingPlanChart) Checks.findChildViewById(rootView, id);
                            if (planChart != null) {
                                id = R.id.onboarding_continue;
                                TextView continueButton = (TextView) Checks.findChildViewById(rootView, id);
                                if (continueButton != null) {
                                    return new ActivityOnboardingBinding((ConstraintLayout) rootView, progressBar, backButton,
                                            titleView, subtitleView, optionList, planChart, continueButton);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName turns the remembered id into
        // its package:id/name form so the exception names the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
