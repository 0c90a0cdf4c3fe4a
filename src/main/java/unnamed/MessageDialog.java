/*
 * Modal dialog that shows one message resource and two buttons, each of which simply dismisses it.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

public final class MessageDialog extends Dialog implements View.OnClickListener {
   public int messageRes;

   @Override
   public final void onClick(View view) {
      int id = view.getId();
      if (id != 2131362010) {
         if (id != 2131362659) {
            return;
         }
         this.dismiss();
         return;
      }

      this.dismiss();
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      Window window = this.getWindow();
      // Window features must be requested before setContentView. A color of 0 makes the window
      // background transparent.
      window.requestFeature(1);
      window.setBackgroundDrawable(new ColorDrawable(0));
      this.setContentView(2131558482);
      TextView messageView = (TextView)this.findViewById(2131363004);
      // messageRes must be set before the dialog is created; zero or a negative value keeps the
      // layout's own text.
      int messageRes = this.messageRes;
      if (messageRes > 0) {
         messageView.setText(messageRes);
      }

      this.findViewById(2131362659).setOnClickListener(this);
      this.findViewById(2131362010).setOnClickListener(this);
      // Outside touches and back presses are ignored, so only the two buttons close the dialog.
      this.setCanceledOnTouchOutside(false);
      this.setCancelable(false);
   }

   public MessageDialog(Context context) {
      super(context);
   }
}
