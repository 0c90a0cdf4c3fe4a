/*
 * Forwards a click on a dialog list item to the click listener held in the dialog parameters,
 * passing the controller's dialog and the clicked position. The dialog is then dismissed unless
 * the parameters mark the list as single-choice.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

public final class DialogItemClickListener implements AdapterView.OnItemClickListener {
   public final DialogController dialogHolder;
   public final DialogParams alertParams;

   public DialogItemClickListener(DialogParams alertParams, DialogController dialogHolder) {
      this.alertParams = alertParams;
      this.dialogHolder = dialogHolder;
   }

   @Override
   public final void onItemClick(AdapterView parent, View view, int position, long id) {
      DialogParams params = this.alertParams;
      DialogInterface.OnClickListener listener = params.onClickListener;
      DialogController controller = this.dialogHolder;
      listener.onClick(controller.dialog, position);
      // The listener runs first in both cases; in single-choice mode the dialog stays open,
      // otherwise it is dismissed after the callback returns.
      if (!params.singleChoice) {
         controller.dialog.dismiss();
      }

   }
}
