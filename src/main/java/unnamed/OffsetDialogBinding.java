/*
 * Bundles the lyrics offset sheet's views: the back, forward and reset TextViews and valueText,
 * which shows the offset, all set once by the constructor.
 */
package unnamed;

import android.widget.LinearLayout;
import android.widget.TextView;

/** The views of the lyrics offset sheet (layout lyrics_offset_dialog). */
public final class OffsetDialogBinding {
    public final LinearLayout root;
    public final TextView back;
    public final TextView forward;
    public final TextView reset;
    public final TextView valueText;

    public OffsetDialogBinding(LinearLayout root, TextView back, TextView forward, TextView reset, TextView valueText) {
        this.root = root;
        this.back = back;
        this.forward = forward;
        this.reset = reset;
        this.valueText = valueText;
    }

    /**
     * Returns root, the sheet's top LinearLayout.
     */
    public LinearLayout getRoot() {
        return root;
    }
}
