/*
 * Full-screen dialog over ResultActivity with five numbered image buttons, a status line and an
 * upgrade button whose texts depend on remaining. onCreate prepares the window, inflates the
 * layout, binds the views and wires listeners, then calls updateUi. updateUi relies on views
 * assigned in onCreate, so it must not run before onCreate has finished.
 */
package unnamed;

import ai.vocal.remover.splitter.ui.activity.ResultActivity;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.google.android.material.button.MaterialButton;

public final class ResultDialog extends AppCompatDialog {
   public final ResultActivity activity;
   public ImageButton[] buttons;
   /**
    * Drives updateUi: a value above 0 enables the upgrade button, and 4 or more switches to the
    * alternate title, subtitle, label and icon.
    */
   public int remaining;
   public TextView statusText;
   public TextView subtitleView;
   public TextView titleView;
   public MaterialButton upgradeButton;

   public ResultDialog(ResultActivity activity) {
      super(activity, 2132018095);
      this.activity = activity;
   }

   /**
    * Dims what lies behind the dialog at 0.72 and gives it a transparent background. The window
    * fills the screen with MATCH_PARENT (-1) in both directions, and flag 2 is FLAG_DIM_BEHIND,
    * which makes dimAmount take effect.
    */
   public final void configureWindow() {
      Window window = this.getWindow();
      if(window != null) {
         WindowManager.LayoutParams params = window.getAttributes();
         params.dimAmount = 0.72F;
         window.setAttributes(params);
         window.setBackgroundDrawable(new ColorDrawable(0));
         window.setLayout(-1, -1);
         window.addFlags(2);
      }
   }

   public final void updateUi() {
      // For example, remaining 0 disables the button and shows the empty status text; 2 enables it
      // with the lower texts and no icon; 5 enables it with the higher texts and an icon.
      int value = this.remaining;
      boolean enabled = value > 0;
      boolean high = value >= 4;

      this.upgradeButton.setEnabled(enabled);
      if(high) {
         this.subtitleView.setText(2131952631);
         this.titleView.setText(2131952630);
         this.upgradeButton.setText(2131952633);
         this.upgradeButton.setIconResource(2131231161);
      } else {
         this.subtitleView.setText(2131952624);
         this.titleView.setText(2131952623);
         this.upgradeButton.setText(2131952625);
         this.upgradeButton.setIcon(null);
      }

      Context context = this.activity;
      if(enabled) {
         this.statusText.setText(context.getString(2131952634, new Object[]{Integer.valueOf(this.remaining)}));
         this.statusText.setTextColor(context.getColor(2131099796));
      } else {
         this.statusText.setText(2131952635);
         this.statusText.setTextColor(context.getColor(2131100781));
      }
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.configureWindow();
      this.setContentView(2131558484);
      this.setCancelable(true);
      // Back cancels the dialog, but taps outside it do not.
      this.setCanceledOnTouchOutside(false);
      this.setOnShowListener(new ShowAction(this, 2));
      this.titleView = (TextView)this.findViewById(2131363004);
      this.subtitleView = (TextView)this.findViewById(2131363034);
      this.statusText = (TextView)this.findViewById(2131363025);
      this.upgradeButton = (MaterialButton)this.findViewById(2131363024);
      // Upgrade starts disabled; the updateUi call at the end enables it if remaining is already
      // above 0.
      this.upgradeButton.setEnabled(false);
      this.upgradeButton.setOnClickListener(new ClickAction(14, this));
      this.buttons = new ImageButton[]{(ImageButton)this.findViewById(2131362876), (ImageButton)this.findViewById(2131362877), (ImageButton)this.findViewById(2131362878), (ImageButton)this.findViewById(2131362879), (ImageButton)this.findViewById(2131362880)};
      int index = 0;

      // Buttons get 1-based numbers: index 0 is labelled and wired with 1 and index 4 with 5. The
      // label uses the same string resource as the status text.
      while(index < this.buttons.length) {
         int next = index + 1;
         View button = this.buttons[index];
         button.setContentDescription(this.activity.getString(2131952634, new Object[]{next}));
         this.buttons[index].setOnClickListener(new IndexedClickAction(next, 1, this));
         index = next;
      }

      this.updateUi();
   }
}
