/*
 * Turns a pinch into a new TrimView width and a matching tick configuration. Each scale event
 * scales the width minus screenWidth, walks thresholds between tick configs to pick an index,
 * clamps to the widths of configs 0 and 4 at the ends, and applies the width only when it changed;
 * ending the gesture sets pendingLayout.
 */
package unnamed;

import ai.vocal.remover.splitter.video.edit.view.TrimView;

import android.view.ScaleGestureDetector;
import android.view.ViewGroup;

public final class TrimPinchListener implements ScaleGestureDetector.OnScaleGestureListener {
    public final TrimView trimView;


    public TrimPinchListener(TrimView trimView) {
        this.trimView = trimView;
    }

    @Override // android.view.ScaleGestureDetector.OnScaleGestureListener
    public final boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override // android.view.ScaleGestureDetector.OnScaleGestureListener
    public final boolean onScale(ScaleGestureDetector scaleGestureDetector) {
        float currentSpan = scaleGestureDetector.getScaleFactor();
        // Example: width 2000, screenWidth 1000 and factor 1.1 give (2000 - 1000) × 1.1 = 1100.
        int newWidth = (int) (((float) (this.trimView.getWidth() - this.trimView.screenWidth)) * currentSpan);
        // Above config 0's width the result is clamped to it; below, config i is chosen while the
        // width stays at or above getMidTickPosition(i, i+1).
        if (newWidth > ((TickConfig)this.trimView.tickConfigs.get(0)).width) {
            this.trimView.setTickConfigIndex(0);
            newWidth = ((TickConfig)this.trimView.tickConfigs.get(0)).width;
        } else if (newWidth < ((TickConfig)this.trimView.tickConfigs.get(0)).width && ((float) newWidth) >= this.trimView.getMidTickPosition(0, 1)) {
            this.trimView.setTickConfigIndex(0);
        } else if (((float) newWidth) < this.trimView.getMidTickPosition(0, 1) && ((float) newWidth) >= this.trimView.getMidTickPosition(1, 2)) {
            this.trimView.setTickConfigIndex(1);
        } else if (this.trimView.tickConfigs.size() > 2 && ((float) newWidth) < this.trimView.getMidTickPosition(1, 2) && ((float) newWidth) >= this.trimView.getMidTickPosition(2, 3)) {
            this.trimView.setTickConfigIndex(2);
        } else if (this.trimView.tickConfigs.size() > 3 && ((float) newWidth) < this.trimView.getMidTickPosition(2, 3) && ((float) newWidth) >= this.trimView.getMidTickPosition(3, 4)) {
            this.trimView.setTickConfigIndex(3);
        } else if (this.trimView.tickConfigs.size() > 3 && ((float) newWidth) < this.trimView.getMidTickPosition(3, 4) && newWidth >= ((TickConfig)this.trimView.tickConfigs.get(4)).width) {
            this.trimView.setTickConfigIndex(4);
        } else if (this.trimView.tickConfigs.size() > 3 && newWidth < ((TickConfig)this.trimView.tickConfigs.get(4)).width) {
            this.trimView.setTickConfigIndex(4);
            newWidth = ((TickConfig)this.trimView.tickConfigs.get(4)).width;
        }
        ViewGroup.LayoutParams params = this.trimView.getLayoutParams();
        int width = newWidth;
        // Params are set only on a real change, avoiding a relayout per event.
        if (params.width != width) {
            params.width = width;
            this.trimView.setLayoutParams(params);
        }
        // Returning true makes the detector measure the next factor from this event, so factors
        // apply incrementally.
        return true;
    }

    @Override // android.view.ScaleGestureDetector.OnScaleGestureListener
    public final void onScaleEnd(ScaleGestureDetector detector) {
        this.trimView.pendingLayout = true;
    }
}
