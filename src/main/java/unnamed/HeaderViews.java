package unnamed;

import android.view.View;

/**
 * The header of the onboarding chart: the step label that MediaParser.bindSwitchState sets, the
 * average of the bars and the indicator that pops in beside it.
 */
public final class HeaderViews {
    public final View label;
    public final View averageText;
    public final View indicator;

    public HeaderViews(View label, View averageText, View indicator) {
        this.label = label;
        this.averageText = averageText;
        this.indicator = indicator;
    }
}
