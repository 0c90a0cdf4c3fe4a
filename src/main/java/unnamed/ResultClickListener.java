/*
 * The activity and kind are fixed when the listener is made, so one class serves both buttons and
 * each click only switches on the stored kind.
 */
package unnamed;

import android.view.View;

import ai.vocal.remover.splitter.billing.BillingActivity;
import ai.vocal.remover.splitter.ui.activity.ResultActivity;

/**
 * The result screen's buttons, chosen by kind: 0 the limit banner's upgrade action (the paywall),
 * 1 play or pause.
 */
public final class ResultClickListener implements View.OnClickListener {
    public final ResultActivity activity;
    public final int kind;

    public ResultClickListener(ResultActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                // Opens the paywall from this screen, with "result_limit" passed as
                // launchBilling's second argument.
                BillingActivity.launchBilling(activity, "result_limit");
                break;
            case 1: {
                // With no player yet, the tap does nothing. Otherwise playWhenReady is set to the
                // opposite of isPlaying, so a player that is buffering (set to play but not yet
                // playing) is set to play again rather than paused.
                AudioPlayer player = activity.player;
                if (player != null) {
                    player.setPlayWhenReady(!player.isPlaying());
                }
                break;
            }
            default:
                break;
        }
    }
}
