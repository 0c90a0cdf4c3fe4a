package unnamed;

import ai.vocal.remover.splitter.ui.activity.KaraokeActivity;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

/**
 * The Save button of the karaoke export sheet (kind 1): marks the sheet as handled, so its
 * dismissal is not logged as a cancel, closes it and exports the take in the selected quality.
 */
public final class SaveClickListener implements View.OnClickListener {
    public final BooleanHolder handled;
    public final BooleanHolder selectionChanged;
    public final KaraokeActivity activity;
    public final ObjectHolder selected;
    public final AlertDialog dialog;
    public final int kind;

    public SaveClickListener(BooleanHolder handled, BooleanHolder selectionChanged, KaraokeActivity activity, ObjectHolder selected,
            AlertDialog dialog, int kind) {
        this.handled = handled;
        this.selectionChanged = selectionChanged;
        this.activity = activity;
        this.selected = selected;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        handled.value = true;
        dialog.dismiss();
        activity.exportTake((String) selected.value);
    }
}
