package unnamed;

import android.content.res.ColorStateList;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

/**
 * The onboarding chart's view helpers, taken whole from MediaParser (which stays out of the build:
 * its other members are copies of library internals): the step label of the chart's header and
 * the easing of its animation.
 */
public final class OnboardingViews {
    private OnboardingViews() {
    }

    /**
     * newState 0, 1 and any other value select three different strings. Only 2 gets the
     * highlighted background, text colour, icon and tint.
     */
    public static final void bindSwitchState(
        MutableCounter lastClicked,
        HeaderViews viewBinding,
        int onColor,
        int offColor,
        int newState
    ) {
        lastClicked.value = newState;
        boolean isReadAll = newState == 2;
        TextView textView = (TextView) viewBinding.label;
        textView.setText(newState != 0 ? newState != 1 ? 2131952373 : 2131952375 : 2131952374);
        textView.setBackgroundResource(isReadAll ? 2131230894 : 2131230877);
        textView.setTextColor(isReadAll ? onColor : offColor);
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(isReadAll ? 2131231136 : 2131231170, 0, 0, 0);
        textView.setCompoundDrawableTintList(ColorStateList.valueOf(isReadAll ? onColor : offColor));
    }

    /**
     * With factor 1.6 the curve is 1 - (1 - t)^3.2. For example, t = 0.5 gives about 0.891.
     */
    public static float decelerate(float t) {
        return new DecelerateInterpolator(1.6f).getInterpolation(t);
    }

    /**
     * For example, 15 between 10 and 20 gives 0.5 before clamping. If min equals max, the division
     * yields NaN or infinity.
     */
    public static float normalize(float value, float min, float max) {
        return AppUtils.clampFloat((value - min) / (max - min), 0.0f, 1.0f);
    }
}
