package unnamed;

import android.view.View;

/** Takes a long press on a paywall's terms text, so that its links don't start a text selection. */
public final class LongClickConsumer implements View.OnLongClickListener {
    public final int kind;

    public LongClickConsumer(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean onLongClick(View view) {
        return true;
    }
}
