package unnamed;

import ai.vocal.remover.splitter.ui.activity.KaraokeActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Attached by KaraokeActivity.getCurrentSegmentFuture to the current segment's future: once that
 * segment's work is done, the activity no longer counts it as the segment it has a callback on, so
 * a later poll of a new future for it attaches again.
 */
public final class SegmentCompleteCallback implements Function2<Object, Throwable, Unit> {
    public final KaraokeActivity activity;
    public final Segment segment;

    public SegmentCompleteCallback(KaraokeActivity activity, Segment segment) {
        this.activity = activity;
        this.segment = segment;
    }

    @Override
    public Unit invoke(Object result, Throwable error) {
        KaraokeActivity activity = this.activity;
        activity.runOnUiThread(() -> {
            if (activity.lastSegmentId == segment.id) {
                activity.lastSegmentId = 0L;
            }
        });
        return Unit.INSTANCE;
    }
}
