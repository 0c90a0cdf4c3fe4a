/*
 * Requests thumbnails for a TrimView by time; kinds other than 7 ignore the request. timeCache is
 * shared with the extractor and guarded by locking on it. It marks each time already asked for, so
 * repeated calls for one time start only one extraction. The mark is dropped when extraction
 * yields no bitmap or the pool refuses the task, so a later call can retry. requestFrames expands
 * a range into single calls.
 */
package unnamed;

import android.graphics.Bitmap;

import java.util.concurrent.RejectedExecutionException;

import ai.vocal.remover.splitter.selector.ui.VideoTrimActivity;
import ai.vocal.remover.splitter.video.edit.view.TrimView;

/**
 * Fetches a TrimView's thumbnails; kind says for which screen. Kind 7, the video trim screen: each
 * time not yet asked for is extracted on the extractor's background pool and handed to the view on
 * the main thread, which then redraws.
 */
public final class FetchFrameListener implements FrameNotifier {
    public final int kind;
    public final Object target;

    public FetchFrameListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void requestFrame(long timeMs) {
        switch (kind) {
            case 7: {
                VideoTrimActivity activity = (VideoTrimActivity) target;
                VideoFrameExtractor extractor = activity.frameExtractor;
                if (extractor == null) {
                    return;
                }
                // The check and the mark happen under one lock, so two threads asking for the same
                // time cannot both get through.
                synchronized (extractor.timeCache) {
                    if (extractor.timeCache.containsKey(timeMs)) {
                        return;
                    }
                    extractor.timeCache.put(timeMs, Boolean.TRUE);
                }
                try {
                    extractor.backgroundExecutor.execute(() -> {
                        // extractFrame receives the time multiplied by 1000, so 2500 ms is passed
                        // as 2500000.
                        Bitmap bitmap = extractor.extractFrame(timeMs * 1000L);
                        if (bitmap == null) {
                            synchronized (extractor.timeCache) {
                                extractor.timeCache.remove(timeMs);
                            }
                            return;
                        }
                        // View work goes back to the main thread through mainHandler. The binding
                        // and destroyed checks skip a frame that arrives after the screen has
                        // closed.
                        extractor.mainHandler.post(() -> {
                            ActivityTrimBinding binding = activity.binding;
                            if (binding == null || activity.isDestroyed()) {
                                return;
                            }
                            TrimView trimView = (TrimView) binding.trimView;
                            trimView.frameBitmaps.put(timeMs, new FrameBitmap(timeMs, bitmap));
                            trimView.invalidate();
                        });
                    });
                } catch (RejectedExecutionException e) {
                    // The task was refused, so the mark is undone and the time is not left marked
                    // with no frame coming.
                    synchronized (extractor.timeCache) {
                        extractor.timeCache.remove(timeMs);
                    }
                }
                return;
            }
            default:
                return;
        }
    }

    @Override
    public final void requestFrames(long startMs, long endMs, int stepMs) {
        // A step of 0 or less would never advance the time, so the call ends at once.
        if (stepMs <= 0) {
            return;
        }
        // Both ends are included: 0 to 2000 by 500 asks for 0, 500, 1000, 1500 and 2000.
        for (long time = startMs; time <= endMs; time += stepMs) {
            requestFrame(time);
        }
    }
}
