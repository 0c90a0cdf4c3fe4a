package unnamed;

import ai.vocal.remover.splitter.billing.SubscriptionCancelReasonActivity;
import ai.vocal.remover.splitter.ui.activity.KaraokeActivity;

import android.view.View;
import android.widget.RadioGroup;

/**
 * Radio group handler chosen by kind. Kind 0 is the karaoke screen's reverb choice: the effects
 * are applied again with the new reverb, restarting playback so it is heard. Kind 1 is the cancel
 * reasons: the chosen button's tag (its reason code, set in the layout) becomes the reason.
 */
public final class CheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
    public final Object owner;
    public final int kind;

    public CheckedChangeListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (kind == 0) {
            ((KaraokeActivity) owner).applyEffects(true);
        } else if (kind == 1) {
            View chosen = group.findViewById(checkedId);
            ((SubscriptionCancelReasonActivity) owner).cancelReason = chosen == null ? null : (String) chosen.getTag();
        }
    }
}
