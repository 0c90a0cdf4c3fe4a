/*
 * Shows a spinner's choices as a single-choice dialog. show builds a dialog from the stored
 * adapter and prompt, checks the spinner's current selection and registers this object as the
 * click listener, then keeps the dialog in the dialog field. A click sets the item on the spinner
 * and dismisses the dialog. Offset, background and animation setters do nothing, and the matching
 * getters return 0 or null.
 */
package unnamed;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ListAdapter;

public final class SpinnerPopupPresenter implements SpinnerPopup, DialogInterface.OnClickListener {
    public SpinnerDropDownAdapter adapter;
    public CharSequence prompt;
    public final CompatSpinner anchorView;
    public DialogView dialog;

    public SpinnerPopupPresenter(CompatSpinner anchorView) {
        this.anchorView = anchorView;
    }

    @Override // unnamed.SpinnerPopup
    public final void dismiss() {
        DialogView currentDialog = this.dialog;
        if (currentDialog != null) {
            currentDialog.dismiss();
            // Clearing the field makes isShowing return false and lets the next show create a
            // fresh dialog.
            this.dialog = null;
        }
    }

    @Override // unnamed.SpinnerPopup
    public final int getHorizontalOffset() {
        return 0;
    }

    @Override // unnamed.SpinnerPopup
    public final int getVerticalOffset() {
        return 0;
    }

    @Override // unnamed.SpinnerPopup
    public final Drawable getIcon() {
        return null;
    }

    @Override // unnamed.SpinnerPopup
    public final CharSequence getPrompt() {
        return this.prompt;
    }

    @Override // unnamed.SpinnerPopup
    public final boolean isShowing() {
        DialogView currentDialog = this.dialog;
        if (currentDialog != null) {
            return currentDialog.isShowing();
        }
        return false;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        CompatSpinner spinner = this.anchorView;
        // The selection is set before the item-click callback, so a listener that reads the
        // spinner sees the new position. The click is forwarded only when a listener is
        // registered.
        spinner.setSelection(i);
        if (spinner.getOnItemClickListener() != null) {
            spinner.performItemClick(null, i, this.adapter.getItemId(i));
        }
        dismiss();
    }

    @Override // unnamed.SpinnerPopup
    public final void setAdapter(ListAdapter listAdapter) {
        // The cast needs a SpinnerDropDownAdapter; a non-null adapter of any other type throws
        // ClassCastException.
        this.adapter = (SpinnerDropDownAdapter) listAdapter;
    }

    @Override // unnamed.SpinnerPopup
    public final void setAnimationStyle(int i) {
    }

    @Override // unnamed.SpinnerPopup
    public final void setBackground(Drawable drawable) {
    }

    @Override // unnamed.SpinnerPopup
    public final void setHorizontalOffset(int i) {
    }

    @Override // unnamed.SpinnerPopup
    public final void setPrompt(CharSequence charSequence) {
        this.prompt = charSequence;
    }

    @Override // unnamed.SpinnerPopup
    public final void setVerticalOffset(int i) {
    }

    @Override // unnamed.SpinnerPopup
    public final void show(int textDirection, int textAlignment) {
        // Without an adapter there is nothing to list, so no dialog is created and dialog keeps
        // its previous value.
        if (this.adapter == null) {
            return;
        }
        CompatSpinner spinner = this.anchorView;
        DialogBuilder dialogBuilder = new DialogBuilder(spinner.getPopupContext());
        CharSequence charSequence = this.prompt;
        if (charSequence != null) {
            dialogBuilder.setTitle(charSequence);
        }
        SpinnerDropDownAdapter dropDownAdapter = this.adapter;
        int selectedItemPosition = spinner.getSelectedItemPosition();
        DialogParams dialogParams = dialogBuilder.params;
        dialogParams.adapter = dropDownAdapter;
        dialogParams.onClickListener = this;
        // checkedItem marks the spinner's current position as the selected row in the list.
        dialogParams.checkedItem = selectedItemPosition;
        dialogParams.singleChoice = true;
        DialogView createdDialog = dialogBuilder.create();
        this.dialog = createdDialog;
        View view = createdDialog.controller.listView;
        // The caller's text direction and alignment are applied to the created dialog's list view
        // before it is shown.
        view.setTextDirection(textDirection);
        view.setTextAlignment(textAlignment);
        this.dialog.show();
    }
}
