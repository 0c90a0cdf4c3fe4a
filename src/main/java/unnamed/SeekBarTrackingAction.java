/*
 * Callback that receives a seek bar's Integer progress and updates four per-seek-bar tables on a
 * SplitterActivity, with the update chosen by kind. Kind 0 stores the progress as both pending and
 * committed gain and drops any mute entries. Other kinds drop every entry, and if a committed mute
 * was among them, they bump a session counter and schedule a UI update.
 */
package unnamed;

import ai.vocal.remover.splitter.ui.activity.SplitterActivity;

import com.lukelorusso.verticalseekbar.VerticalSeekBar;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class SeekBarTrackingAction implements Callback {

    public final SplitterActivity activity;
    public final VerticalSeekBar seekBar;
    public final int kind;

    public SeekBarTrackingAction(SplitterActivity activity, VerticalSeekBar seekBar, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.seekBar = seekBar;
    }

    @Override
    public Object invoke(Object obj) {
        int kindCode = this.kind;
        Integer progress = (Integer) obj;
        // Throws NullPointerException for a null argument, even on the branch that ignores the
        // value. A non-Integer argument has already failed the cast above.
        progress.getClass();

        switch (kindCode) {
            case 0:
                final SplitterActivity activity = this.activity;
                final VerticalSeekBar seekBar = this.seekBar;
                Map pendingGains = activity.pendingGains;
                pendingGains.put(seekBar, progress);
                activity.pendingMutes.remove(seekBar);
                activity.committedGains.put(seekBar, progress);
                activity.committedMutes.remove(seekBar);
                return Unit.INSTANCE;
            default:
                final SplitterActivity activity2 = this.activity;
                final VerticalSeekBar seekBar2 = this.seekBar;
                Map committedGains = activity2.committedGains;
                committedGains.remove(seekBar2);
                final boolean wasMuted = activity2.committedMutes.remove(seekBar2);
                activity2.pendingGains.remove(seekBar2);
                activity2.pendingMutes.remove(seekBar2);
                // Only a removal that reports true, meaning the seek bar had a committed mute,
                // leads to the counter and the UI update; otherwise nothing more happens.
                if (wasMuted) {
                    SessionTracker sessionTracker = activity2.sessionTracker;
                    if (sessionTracker != null) {
                        SessionTracker.incrementCount(sessionTracker, SharedUtils.decodeString(6713733031648535859L));
                        activity2.scheduleUiUpdate();
                    } else {
                        // Reached when sessionTracker is unset. This call always throws, so the
                        // throw null below is never reached.
                        Intrinsics.throwUninitializedPropertyAccessException(SharedUtils.decodeString(6713732962929059123L));
                        throw null;
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
