/*
 * Holds a left/top pair with a kind tag that picks how toString prints it, and can fill the pair
 * from a RecyclerView item's view.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class ViewBounds {
    public final int kind;
    public int left;
    public int top;
    public static final ViewBounds EMPTY = new ViewBounds(0, 0, 0);

    /**
     * This constructor fixes kind at 7 and left at 2, so such instances print through the default
     * Object toString.
     */
    public ViewBounds(int top) {
        kind = 7;
        left = 2;
        this.top = top;
    }

    public int getTypeCode() {
        // Six specific top values map to fixed codes, for example 23 gives 15 and 42 gives 16; any
        // other value, including the 0 in EMPTY, gives 0.
        int codeValue = this.top;
        if (codeValue == 2) return 10;
        if (codeValue == 5) return 11;
        if (codeValue == 22) return 1073741824;
        if (codeValue == 23) return 15;
        if (codeValue == 29) return 12;
        if (codeValue != 42) return 0;
        return 16;
    }

    @Override
    public String toString() {
        // Kind 0 prints as ViewBounds[position = left, length = top], so EMPTY shows 0 for both.
        switch (this.kind) {
            case 0:
                StringBuilder sb = new StringBuilder();
                sb.append(ViewBounds.class.getSimpleName()).append("[position = ").append(this.left).append(", length = ");
                return StringUtils3.appendIntAndClose(this.top, "]", sb);
            default:
                return super.toString();
        }
    }

    public void captureBounds(ViewHolder viewHolder) {
        View itemView = viewHolder.itemView;
        left = itemView.getLeft();
        top = itemView.getTop();
        itemView.getRight();
        itemView.getBottom();
    }

    /**
     * This constructor sets only kind, so left and top stay 0.
     */
    public ViewBounds(int kind, byte flag) {
        this.kind = kind;
    }

    public ViewBounds(int left, int top, int kind) {
        this.kind = kind;
        this.left = left;
        this.top = top;
    }
}
