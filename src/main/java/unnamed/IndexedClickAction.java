package unnamed;

import android.view.View;

/**
 * A click listener that carries an index, its action chosen by kind. Kind 1 is a star of the rating
 * dialog: the index (1 to 5) becomes the rating, the stars up to it are shown selected, and the
 * dialog's texts follow.
 */
public final class IndexedClickAction implements View.OnClickListener {
    public final int index;
    public final int kind;
    public final Object target;

    public IndexedClickAction(int index, int kind, Object target) {
        this.index = index;
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 1: {
                ResultDialog dialog = (ResultDialog) target;
                dialog.remaining = index;
                for (int i = 0; i < dialog.buttons.length; i++) {
                    dialog.buttons[i].setSelected(i < index);
                }
                dialog.updateUi();
                break;
            }
            default:
                break;
        }
    }
}
