/*
 * Holds three chart labels (start, end and goal) and gives value equality over all three fields.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class ChartLabels {

    public final String startLabel;
    public final String endLabel;
    public final String goalLabel;

    public ChartLabels(String startLabel, String endLabel, String goalLabel) {
        this.startLabel = startLabel;
        this.endLabel = endLabel;
        this.goalLabel = goalLabel;
    }

    /**
     * Two instances are equal only when their start, end and goal labels all match;
     * Intrinsics.areEqual treats two nulls as equal.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ChartLabels)) {
            return false;
        }
        ChartLabels chartLabels = (ChartLabels) obj;
        if (!Intrinsics.areEqual(this.startLabel, chartLabels.startLabel)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.endLabel, chartLabels.endLabel)) {
            return false;
        }
        return Intrinsics.areEqual(this.goalLabel, chartLabels.goalLabel);
    }

    /**
     * Passes endLabel and startLabel's hash times 31 through ContextUtils.mixHash, then adds
     * goalLabel's hash.
     */
    public final int hashCode() {
        return this.goalLabel.hashCode() + ContextUtils.mixHash(this.endLabel, this.startLabel.hashCode() * 31, 31);
    }

    /**
     * Produces text such as Chart(startLabel=a, endLabel=b, goalLabel=c);
     * ContextUtils.appendClosing adds the goal label and the closing parenthesis.
     */
    public final String toString() {
        StringBuilder sb = new StringBuilder("Chart(startLabel=");
        sb.append(this.startLabel);
        sb.append(", endLabel=");
        sb.append(this.endLabel);
        sb.append(", goalLabel=");
        return ContextUtils.appendClosing(sb, this.goalLabel, ')');
    }
}
