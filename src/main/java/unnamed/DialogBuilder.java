/*
 * Each setter writes into the shared DialogParams and returns this builder, so calls chain;
 * nothing reaches the library until create, which copies the gathered fields into a fresh
 * AlertDialog.Builder, and show is create followed by showing. Setting the same field twice keeps
 * the last value.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

/**
 * Builds an AppCompat alert dialog from {@link #params}, which callers may also fill in directly.
 * The dialog is made by the library's AlertDialog.Builder in the given theme.
 */
public class DialogBuilder {
    public final DialogParams params;
    public final int themeResId;

    public DialogBuilder(Context context) {
        // Theme 0 lets AlertDialog.Builder fall back to the context's default alert dialog theme.
        this(context, 0);
    }

    public DialogBuilder(Context context, int themeResId) {
        this.params = new DialogParams(context);
        this.themeResId = themeResId;
    }

    public DialogBuilder setTitle(int titleRes) {
        // The resource is resolved now, against the params' context, and stored as text.
        params.title = params.context.getText(titleRes);
        return this;
    }

    public DialogBuilder setTitle(CharSequence title) {
        params.title = title;
        return this;
    }

    public DialogBuilder setTitleText(CharSequence title) {
        return setTitle(title);
    }

    public DialogBuilder setMessage(int messageRes) {
        params.message = params.context.getText(messageRes);
        return this;
    }

    public DialogBuilder setMessage(CharSequence message) {
        params.message = message;
        return this;
    }

    public DialogBuilder setView(View view) {
        params.view = view;
        // A direct view replaces any layout resource set before it; create also checks the view
        // first.
        params.viewLayoutResId = 0;
        return this;
    }

    public DialogBuilder setPositiveButton(int textRes, DialogInterface.OnClickListener listener) {
        params.positiveButtonText = params.context.getText(textRes);
        params.positiveButtonListener = listener;
        return this;
    }

    public DialogBuilder setNegativeButton(int textRes, DialogInterface.OnClickListener listener) {
        params.negativeButtonText = params.context.getText(textRes);
        params.negativeButtonListener = listener;
        return this;
    }

    /** The negative button under the system's "Cancel" text. */
    public DialogBuilder setCancelButton(DialogInterface.OnClickListener listener) {
        return setNegativeButton(android.R.string.cancel, listener);
    }

    public DialogBuilder setOnCancelListener(DialogInterface.OnCancelListener listener) {
        params.onCancelListener = listener;
        return this;
    }

    /** Makes the dialog from the parameters, without showing it. */
    public AlertDialog create() {
        // A new library builder is made on every call, so create may be called again after
        // changing params, each time giving a separate dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(params.context, themeResId);
        DialogParams p = params;
        builder.setTitle(p.title);
        if (p.message != null) {
            builder.setMessage(p.message);
        }
        if (p.view != null) {
            builder.setView(p.view);
        } else if (p.viewLayoutResId != 0) {
            builder.setView(p.viewLayoutResId);
        }
        // An item array wins over an adapter when both are set; with singleChoice the list shows
        // radio rows with checkedItem marked (-1 marks none), and taps go to onClickListener
        // either way.
        if (p.items != null) {
            if (p.singleChoice) {
                builder.setSingleChoiceItems(p.items, p.checkedItem, p.onClickListener);
            } else {
                builder.setItems(p.items, p.onClickListener);
            }
        } else if (p.adapter != null) {
            if (p.singleChoice) {
                builder.setSingleChoiceItems(p.adapter, p.checkedItem, p.onClickListener);
            } else {
                builder.setAdapter(p.adapter, p.onClickListener);
            }
        }
        // A button appears only when its text is set; a listener given without text is dropped.
        if (p.positiveButtonText != null) {
            builder.setPositiveButton(p.positiveButtonText, p.positiveButtonListener);
        }
        if (p.negativeButtonText != null) {
            builder.setNegativeButton(p.negativeButtonText, p.negativeButtonListener);
        }
        // cancelable starts true in DialogParams, so a dialog is cancelable unless a caller clears
        // it.
        builder.setCancelable(p.cancelable);
        builder.setOnCancelListener(p.onCancelListener);
        return builder.create();
    }

    /** Makes the dialog and shows it. */
    public AlertDialog show() {
        // The shown dialog is returned so the caller can dismiss it later.
        AlertDialog dialog = create();
        dialog.show();
        return dialog;
    }
}
