/*
 * Maps the measurements of a list layout manager onto one axis, so layout code can work in terms
 * of start, end and size without handling direction itself. orientation 0 selects the horizontal
 * axis (left, right, width) and any other value selects the vertical axis (top, bottom, height);
 * the cross methods use the other axis. The decorated start and end include the decoration insets
 * in each child's ListLayoutParams plus the child's margins, and the padding and size methods read
 * the manager's current values on every call.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

public final class ViewBoundsHelper extends LayoutOrientationHelper {
    /**
     * Fixed at construction: 0 means horizontal and any other value means vertical.
     */
    public final int orientation;

    public ViewBoundsHelper(ListLayoutManager layoutManager, int orientation) {
        super(layoutManager);
        this.orientation = orientation;
    }

    @Override
    public final int getDecoratedEnd(View view) {
        switch (this.orientation) {
            case 0:
                ListLayoutParams params = (ListLayoutParams) view.getLayoutParams();
                // Adds the right decoration inset and the right margin to the right edge, so right
                // 500, inset 4 and margin 8 give 512.
                return view.getRight() + ((ListLayoutParams) view.getLayoutParams()).decorInsets.right + ((ViewGroup.MarginLayoutParams) params).rightMargin;
            default:
                ListLayoutParams params2 = (ListLayoutParams) view.getLayoutParams();
                return view.getBottom() + ((ListLayoutParams) view.getLayoutParams()).decorInsets.bottom + ((ViewGroup.MarginLayoutParams) params2).bottomMargin;
        }
    }

    @Override
    public final int getDecoratedMeasurement(View view) {
        switch (this.orientation) {
            case 0:
                ListLayoutParams params = (ListLayoutParams) view.getLayoutParams();
                // Adds both margins to the manager's decorated width, so a decorated width of 120
                // with margins of 8 and 8 gives 136.
                return ListLayoutManager.getDecoratedWidth(view) + ((ViewGroup.MarginLayoutParams) params).leftMargin + ((ViewGroup.MarginLayoutParams) params).rightMargin;
            default:
                ListLayoutParams params2 = (ListLayoutParams) view.getLayoutParams();
                return ListLayoutManager.getDecoratedHeight(view) + ((ViewGroup.MarginLayoutParams) params2).topMargin + ((ViewGroup.MarginLayoutParams) params2).bottomMargin;
        }
    }

    @Override
    public final int getDecoratedCrossMeasurement(View view) {
        switch (this.orientation) {
            case 0:
                ListLayoutParams params = (ListLayoutParams) view.getLayoutParams();
                // The cross axis swaps the dimensions, so a horizontal helper reports the
                // decorated height plus the top and bottom margins here.
                return ListLayoutManager.getDecoratedHeight(view) + ((ViewGroup.MarginLayoutParams) params).topMargin + ((ViewGroup.MarginLayoutParams) params).bottomMargin;
            default:
                ListLayoutParams params2 = (ListLayoutParams) view.getLayoutParams();
                return ListLayoutManager.getDecoratedWidth(view) + ((ViewGroup.MarginLayoutParams) params2).leftMargin + ((ViewGroup.MarginLayoutParams) params2).rightMargin;
        }
    }

    @Override
    public final int getDecoratedStart(View view) {
        switch (this.orientation) {
            case 0:
                ListLayoutParams params = (ListLayoutParams) view.getLayoutParams();
                // Mirrors getDecoratedEnd by subtracting instead of adding: left 100, inset 4 and
                // margin 8 give 88. End minus start therefore covers the child together with its
                // insets and margins on both sides.
                return view.getLeft() - ((ListLayoutParams) view.getLayoutParams()).decorInsets.left - ((ViewGroup.MarginLayoutParams) params).leftMargin;
            default:
                ListLayoutParams params2 = (ListLayoutParams) view.getLayoutParams();
                return view.getTop() - ((ListLayoutParams) view.getLayoutParams()).decorInsets.top - ((ViewGroup.MarginLayoutParams) params2).topMargin;
        }
    }

    @Override
    public final int getLayoutSize() {
        switch (this.orientation) {
            case 0:
                // The manager's full size along the axis, with padding included.
                return ((ListLayoutManager) this.layoutManager).width;
            default:
                return ((ListLayoutManager) this.layoutManager).height;
        }
    }

    @Override
    public final int getEndAfterPadding() {
        switch (this.orientation) {
            case 0:
                // The coordinate where content must end: width 1080 with right padding 16 gives
                // 1064.
                return ((ListLayoutManager) this.layoutManager).width - ((ListLayoutManager) this.layoutManager).getPaddingRight();
            default:
                return ((ListLayoutManager) this.layoutManager).height - ((ListLayoutManager) this.layoutManager).getPaddingBottom();
        }
    }

    @Override
    public final int getEndPadding() {
        // Only the trailing padding: right for horizontal, bottom for vertical.
        switch (this.orientation) {
            case 0:
                return ((ListLayoutManager) this.layoutManager).getPaddingRight();
            default:
                return ((ListLayoutManager) this.layoutManager).getPaddingBottom();
        }
    }

    @Override
    public final int getSizeMode() {
        switch (this.orientation) {
            case 0:
                // The measure mode the manager recorded for this axis; getCrossSizeMode returns
                // the other axis's mode.
                return ((ListLayoutManager) this.layoutManager).widthMode;
            default:
                return ((ListLayoutManager) this.layoutManager).heightMode;
        }
    }

    @Override
    public final int getCrossSizeMode() {
        switch (this.orientation) {
            case 0:
                return ((ListLayoutManager) this.layoutManager).heightMode;
            default:
                return ((ListLayoutManager) this.layoutManager).widthMode;
        }
    }

    @Override
    public final int getStartAfterPadding() {
        switch (this.orientation) {
            case 0:
                return ((ListLayoutManager) this.layoutManager).getPaddingLeft();
            default:
                return ((ListLayoutManager) this.layoutManager).getPaddingTop();
        }
    }

    @Override
    public final int getTotalSpace() {
        switch (this.orientation) {
            case 0:
                // The space available for children: width 1080 minus paddings of 16 and 24 gives
                // 1040.
                return ((ListLayoutManager) this.layoutManager).width - ((ListLayoutManager) this.layoutManager).getPaddingLeft() - ((ListLayoutManager) this.layoutManager).getPaddingRight();
            default:
                return ((ListLayoutManager) this.layoutManager).height - ((ListLayoutManager) this.layoutManager).getPaddingTop() - ((ListLayoutManager) this.layoutManager).getPaddingBottom();
        }
    }

    @Override
    public final int getViewEnd(View view) {
        switch (this.orientation) {
            case 0:
                ((ListLayoutManager) this.layoutManager).getDecoratedBounds(view, (Rect) this.tmpRect);
                // The edge is read right after getDecoratedBounds fills the shared tmpRect,
                // because each getViewStart or getViewEnd call overwrites that same rect.
                return ((Rect) this.tmpRect).right;
            default:
                ((ListLayoutManager) this.layoutManager).getDecoratedBounds(view, (Rect) this.tmpRect);
                return ((Rect) this.tmpRect).bottom;
        }
    }

    @Override
    public final int getViewStart(View view) {
        switch (this.orientation) {
            case 0:
                ((ListLayoutManager) this.layoutManager).getDecoratedBounds(view, (Rect) this.tmpRect);
                // Unlike getDecoratedStart, no margin is subtracted here; the value is whatever
                // edge the manager's bounds report.
                return ((Rect) this.tmpRect).left;
            default:
                ((ListLayoutManager) this.layoutManager).getDecoratedBounds(view, (Rect) this.tmpRect);
                return ((Rect) this.tmpRect).top;
        }
    }

    @Override
    public final void offsetChildren(int i) {
        // Passes the same amount i to the manager's horizontal or vertical child offset, depending
        // on the axis.
        switch (this.orientation) {
            case 0:
                ((ListLayoutManager) this.layoutManager).offsetChildrenHorizontal(i);
                break;
            default:
                ((ListLayoutManager) this.layoutManager).offsetChildrenVertical(i);
                break;
        }
    }
}
