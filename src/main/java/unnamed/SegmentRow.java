package unnamed;

import android.view.View;
import android.widget.TextView;

/**
 * One bar of the onboarding chart: the filled part and the remainder share a row by layout weight
 * (out of 100), with the value shown beside them.
 */
public final class SegmentRow {
    public final View bar;
    public final View remainder;
    public final TextView valueLabel;

    public SegmentRow(View bar, View remainder, TextView valueLabel) {
        this.bar = bar;
        this.remainder = remainder;
        this.valueLabel = valueLabel;
    }
}
