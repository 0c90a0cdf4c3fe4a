package unnamed;

import android.view.View;

import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import ai.vocal.remover.splitter.selector.ui.VideoTrimActivity;
import ai.vocal.remover.splitter.ui.view.ProgressFragment;

/**
 * The video trim screen's buttons, by kind: 0 is Done, which shows the progress sheet and trims
 * the chosen range (Continuation's trimVideo); 1 is Close, which leaves the screen.
 */
public final class ClickHandler implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ClickHandler(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        VideoTrimActivity activity = (VideoTrimActivity) target;
        switch (kind) {
            case 0:
                activity.progressFragment = ProgressFragment.show(activity, activity);
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE,
                        CoroutineStart.DEFAULT, new unnamed.Continuation(activity, null, 15));
                return;
            default:
                activity.finish();
                return;
        }
    }
}
