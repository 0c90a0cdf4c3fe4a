package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListAdapter;

/**
 * What an alert dialog shows, gathered by {@link DialogBuilder} before the dialog is made (the
 * parameters of AppCompat's AlertDialog.Builder).
 */
public final class DialogParams {
    public final Context context;
    public CharSequence title;
    public CharSequence message;
    public View view;
    /** A layout to inflate as the dialog's content, or 0. */
    public int viewLayoutResId;
    public boolean cancelable = true;
    public CharSequence[] items;
    /** The list's rows as an adapter, in place of items. */
    public ListAdapter adapter;
    /** Receives a tap on one of the items. */
    public DialogInterface.OnClickListener onClickListener;
    /** The checked item of a single-choice list, or -1. */
    public int checkedItem = -1;
    public boolean singleChoice;
    public CharSequence positiveButtonText;
    public DialogInterface.OnClickListener positiveButtonListener;
    public CharSequence negativeButtonText;
    public DialogInterface.OnClickListener negativeButtonListener;
    public DialogInterface.OnCancelListener onCancelListener;

    public DialogParams(Context context) {
        this.context = context;
    }
}
