/*
 * Dispatches one of three callbacks into KaraokeActivity, chosen by kind. Kind 0 handles a tap on
 * a scored segment: it seeks to the segment's start, then scrolls to and briefly presses its row.
 * Kind 1 hands a HitDecision to the UI thread. Any other kind reacts to a DeliveryState update by
 * starting a model load or showing progress or error status. Every branch returns Unit, so
 * callers rely only on side effects read from the activity's live fields at call time.
 */
package unnamed;

import ai.vocal.remover.splitter.ui.activity.KaraokeActivity;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;
import kotlinx.coroutines.Job;

public final class KaraokeCallback implements Callback
{
    /**
     * Selects the branch in invoke; 0 and 1 are explicit, and every other value falls to the
     * DeliveryState branch.
     */
    public final int kind;
    public final KaraokeActivity activity;

    public KaraokeCallback(KaraokeActivity activity, int kind)
    {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object p)
    {
        switch (this.kind)
        {
            case 0:
            {
                KaraokeActivity activity = this.activity;
                // For this kind p must be an Integer segment index; any other type throws
                // ClassCastException.
                int index = ((Integer) p).intValue();

                SessionTracker tracker = activity.analytics;
                // A missing tracker aborts through throwUninitializedPropertyAccessException and
                // throw null, the same pattern used for each missing binding below.
                if (tracker == null)
                {
                    Intrinsics.throwUninitializedPropertyAccessException(SharedUtils.decodeString(6713616006674621747L));
                    throw null;
                }
                SessionTracker.incrementCount(tracker, SharedUtils.decodeString(6713616075394098483L));

                ScoreResult alignmentResult = activity.alignmentResult;
                if (alignmentResult != null)
                {
                    ArrayList segments = alignmentResult.segments;
                    // Out-of-range indices yield null instead of throwing, so a tap with index 5
                    // on a result holding 3 segments does nothing.
                    SegmentScore segment = (index >= 0 && index < segments.size()) ? (SegmentScore) segments.get(index) : null;
                    if (segment != null)
                    {
                        // Rendering happens before the child scan below, so the scan sees whatever
                        // rows renderTrackList leaves in the container.
                        if (activity.isExpanded && activity.isExpanded)
                        {
                            activity.isExpanded = false;
                            ScoreResult result = activity.alignmentResult;
                            if (result != null)
                            {
                                activity.renderTrackList(result);
                            }
                        }

                        activity.seekToSegment(segment.segment);

                        SplitterViewHolder binding = activity.binding;
                        if (binding == null)
                        {
                            Intrinsics.throwUninitializedPropertyAccessException(SharedUtils.decodeString(6713608735294989619L));
                            throw null;
                        }

                        // Every child of segmentContainer is copied into a list by walking the
                        // range 0 until childCount; with no children the list stays empty and
                        // nothing is scrolled or pressed.
                        IntRange range = RangesKt.until(0, binding.segmentContainer.getChildCount());
                        SplitterViewHolder currentBinding = activity.binding;
                        if (currentBinding == null)
                        {
                            Intrinsics.throwUninitializedPropertyAccessException(SharedUtils.decodeString(6713608769654727987L));
                            throw null;
                        }

                        ViewGroup container = currentBinding.segmentContainer;
                        SharedUtils.decodeString(6713608804014466355L);

                        ArrayList list = new ArrayList(CollectionsKt.collectionSizeOrDefault(range, 10));
                        Iterator<Integer> iterator = range.iterator();

                        while (true)
                        {
                            if (!iterator.hasNext())
                            {
                                break;
                            }

                            list.add(container.getChildAt(iterator.next()));
                        }

                        int size = list.size();

                        // first child whose tag matches the tapped segment index
                        Object found = null;
                        // Matching compares each tag against p itself, so a row is found only if
                        // it was tagged with the same segment index that was passed in.
                        for (int i = 0; i < size; i++)
                        {
                            Object value = list.get(i);
                            if (Intrinsics.areEqual(((View) value).getTag(), p))
                            {
                                found = value;
                                break;
                            }
                        }

                        View view = (View) found;
                        if (view != null)
                        {
                            binding = activity.binding;
                            if (binding == null)
                            {
                                Intrinsics.throwUninitializedPropertyAccessException(SharedUtils.decodeString(6713608881323877683L));
                                throw null;
                            }

                            // The scroll is posted to contentScroll so it runs on a later pass of
                            // the UI message queue; the row is then shown pressed and a ViewTask
                            // for it is posted to run 220 ms later.
                            binding.contentScroll.post(new PoolTask(activity, 28, view));
                            view.setPressed(true);
                            view.postDelayed(new ViewTask(view, 0), 220L);
                        }
                    }
                }

                return Unit.INSTANCE;
            }

            case 1:
            {
                Activity host = this.activity;
                // For this kind p must be a HitDecision; it is null-checked with
                // checkNotNullParameter and forwarded through runOnUiThread, so the work reaches the
                // UI thread whichever thread invokes this.
                HitDecision decision = (HitDecision) p;

                ExecutorService executor = KaraokeActivity.cleanupExecutor;
                Intrinsics.checkNotNullParameter(decision, SharedUtils.decodeString(6713617037466772787L));

                host.runOnUiThread(new PoolTask(host, 27, decision));
                return Unit.INSTANCE;
            }

            default:
            {
                KaraokeActivity activity = this.activity;
                DeliveryState state = (DeliveryState) p;

                ExecutorService executor = KaraokeActivity.cleanupExecutor;
                Intrinsics.checkNotNullParameter(state, SharedUtils.decodeString(6713616809833506099L));

                // No state is acted on once the activity is finishing or destroyed, or while a
                // session is active.
                if (activity.isFinishing() || activity.isDestroyed() || activity.activeSession != null)
                {
                    return Unit.INSTANCE;
                }

                KaraokeRecorder rec = activity.recorder;
                // Updates are also ignored while the recorder runs or a load task is running, so
                // progress and error text never replace status during those.
                if (rec == null || !rec.running.get())
                {
                    Job task = activity.loadTask;
                    if ((task == null || !task.isActive()))
                    {
                        if (state instanceof InstalledState)
                        {
                            // A ready model only triggers a load when the song is PLAYING and a
                            // current song exists; the recorder and load-task checks are repeated
                            // against freshly read fields.
                            if (activity.isFinishing() || activity.isDestroyed() || activity.karaokeState != KaraokeState.PLAYING || activity.currentSong == null || activity.activeSession != null)
                            {
                                return Unit.INSTANCE;
                            }

                            rec = activity.recorder;
                            if (rec == null || !rec.running.get())
                            {
                                task = activity.loadTask;
                                if ((task == null || !task.isActive()))
                                {
                                    // counter holds the last request id a load was submitted for,
                                    // and getAndSet limits submission to once per requestCounter
                                    // value. For example, with requestCounter at 3 and counter at
                                    // 2 the first call submits, and any repeat while it is still 3
                                    // is skipped.
                                    int requestId = activity.requestCounter.get();
                                    if (activity.counter.getAndSet(requestId) != requestId)
                                    {
                                        try
                                        {
                                            // The future is kept on the activity; a
                                            // RejectedExecutionException is caught, leaving
                                            // lyricsFuture unchanged while counter already
                                            // holds the new id.
                                            activity.lyricsFuture = activity.ioExecutor.submit(new ModelLoadTask(activity, requestId));
                                        }
                                        catch (RejectedExecutionException e)
                                        {
                                            SharedUtils.decodeString(6713663509012915507L);
                                            SharedUtils.decodeString(6713663577732392243L);
                                        }
                                    }
                                }
                            }
                        }
                        else if (state instanceof DownloadingState)
                        {
                            // Progress and error states only update the status text, passing false
                            // as the second argument.
                            activity.setStatus(activity.getString(2131952073, ((DownloadingState) state).getPercent()), false);
                        }
                        else if (state instanceof FailedState)
                        {
                            activity.setStatus(activity.getString(2131952076), false);
                        }
                    }
                }

                return Unit.INSTANCE;
            }
        }
    }
}
