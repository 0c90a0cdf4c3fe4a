/*
 * Base class whose hooks let a child of a CoordinatorLayout take part in touch, layout, measuring,
 * nested scrolling and saving or restoring state. Every boolean hook returns false by default and
 * every void hook does nothing, so a subclass overrides only what it handles.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Parcelable;
import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public abstract class CoordinatorBehavior {
   public boolean canHandleView(View child) {
      return false;
   }

   /**
    * By default the whole dx and dy count as consumed, added to consumed[0] and consumed[1], so
    * consumed needs at least two slots. For example, dx 5 on consumed {2, 0} gives {7, dy}.
    */
   public void consumeScroll(CoordinatorLayout parent, View child, int type, int dx, int dy, int[] consumed) {
      consumed[0] += dx;
      consumed[1] += dy;
   }

   public boolean handleTouchEvent(View child, MotionEvent event) {
      return false;
   }

   public boolean interceptTouchEvent(CoordinatorLayout parent, View child, MotionEvent event) {
      return false;
   }

   public boolean layoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
      return false;
   }

   public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
      return false;
   }

   public boolean measureChild(CoordinatorLayout parent, View child, int widthSpec, int widthUsed, int heightSpec) {
      return false;
   }

   public void onAttachedToLayoutParams(CoordinatorLayout.LayoutParams params) {
   }

   public void onNestedPreScroll(CoordinatorLayout parent, View child, View target, int dx, int dy, int[] consumed, int type) {
   }

   public void onViewDetached(View child) {
   }

   public void reset() {
   }

   public boolean requestRectOnScreen(CoordinatorLayout parent, View child, Rect rect) {
      return false;
   }

   public void restoreState(View child, Parcelable state) {
   }

   /**
    * EMPTY_STATE is the shared empty saved state, so nothing useful reaches restoreState unless a
    * subclass saves its own.
    */
   public Parcelable saveState(View child) {
      return View.BaseSavedState.EMPTY_STATE;
   }

   public boolean shouldBlockScroll(View child) {
      return false;
   }

   public boolean startNestedScroll(View child, int axes, int type) {
      return false;
   }

   public void stopNestedScroll(View child, View target, int type) {
   }
}
