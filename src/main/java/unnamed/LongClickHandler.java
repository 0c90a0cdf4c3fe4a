package unnamed;

import android.view.View;

/**
 * Long-click handler chosen by kind. Kind 2 (the karaoke screen's noise-reduction row) takes the
 * long press, so it does not also count as a tap on the row.
 */
public final class LongClickHandler implements View.OnLongClickListener {
    public final int kind;

    public LongClickHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean onLongClick(View view) {
        return kind == 2;
    }
}
