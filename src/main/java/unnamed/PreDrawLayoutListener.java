/*
 * Serves two roles chosen by mode: mode 0 holds a CoordinatorLayout and calls its o(0) before
 * every draw. Mode 1 holds a ViewSizeTracker weakly and, once the view's size is known, reports
 * width and height to each waiting SizeCallback, then removes the tracker's pre-draw listener and
 * clears the list. onPreDraw returns true in both modes, so drawing always proceeds.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class PreDrawLayoutListener implements ViewTreeObserver.OnPreDrawListener {
   public final int mode;
   public final Object target;

   public PreDrawLayoutListener(ViewSizeTracker tracker) {
      this.mode = 1;
      // The weak reference lets the tracker be collected while this listener is registered; a
      // cleared reference makes onPreDraw do nothing.
      this.target = new WeakReference<>(tracker);
   }

   public PreDrawLayoutListener(CoordinatorLayout layout) {
      this.mode = 0;
      this.target = layout;
   }

   @Override
   public final boolean onPreDraw() {
      switch (this.mode) {
         case 0:
            ((CoordinatorLayout)this.target).o(0);
            return true;
         default:
            ViewSizeTracker tracker = (ViewSizeTracker)((WeakReference)this.target).get();
            if (tracker != null) {
               ArrayList callbacks = tracker.callbacks;
               View view = tracker.view;
               if (!callbacks.isEmpty()) {
                  int paddingLeft = view.getPaddingLeft();
                  int horizontalPadding = view.getPaddingRight() + paddingLeft;
                  ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                  // Missing layout params count as 0 when targetDimension computes the width; the
                  // height below is handled the same way.
                  int layoutWidth = layoutParams != null ? layoutParams.width : 0;
                  int width = tracker.targetDimension(view.getWidth(), layoutWidth, horizontalPadding);
                  int paddingTop = view.getPaddingTop();
                  int verticalPadding = view.getPaddingBottom() + paddingTop;
                  ViewGroup.LayoutParams heightParams = view.getLayoutParams();
                  int layoutHeight = heightParams != null ? heightParams.height : 0;
                  int height = tracker.targetDimension(view.getHeight(), layoutHeight, verticalPadding);
                  // Each dimension must be positive or exactly Integer.MIN_VALUE; zero or any
                  // other negative leaves the callbacks waiting for a later pre-draw pass.
                  if ((width > 0 || width == Integer.MIN_VALUE) && (height > 0 || height == Integer.MIN_VALUE)) {
                     // Callbacks run over a copy, so one that adds or removes callbacks inside
                     // onSizeReady does not disturb this loop.
                     ArrayList copy = new ArrayList<>(callbacks);
                     int size = copy.size();
                     int index = 0;
                     while (index < size) {
                        Object callback = copy.get(index);
                        index++;
                        ((SizeRequest)(SizeCallback)callback).onSizeReady(width, height);
                     }

                     ViewTreeObserver observer = view.getViewTreeObserver();
                     // removeOnPreDrawListener throws on an observer that is no longer alive,
                     // hence the check.
                     if (observer.isAlive()) {
                        observer.removeOnPreDrawListener(tracker.preDrawListener);
                     }

                     tracker.preDrawListener = null;
                     callbacks.clear();
                  }
               }
            }

            return true;
      }
   }
}
