/*
 * Click handler for the subscription cancel screen. Action 0 logs a keep event and closes the
 * screen. Any other action logs an open event, opens the store's subscription page, and closes the
 * screen only if that page was launched.
 */
package unnamed;

import ai.vocal.remover.splitter.billing.SubscriptionCancelActivity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

public final class SubscriptionCancelClickListener implements View.OnClickListener {
   public final int action;
   public final SubscriptionCancelActivity activity;

   public SubscriptionCancelClickListener(SubscriptionCancelActivity activity, int action) {
      this.action = action;
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      int unsetValue;
      SubscriptionCancelActivity activity;
      switch (this.action) {
         case 0:
            unsetValue = SubscriptionCancelActivity.UNSET_VALUE;
            activity = this.activity;
            // The event name ends with the activity's cancel reason, so each reason is logged as
            // its own event.
            AnalyticsEvents.logSettingsAction(activity, "subscription_cancel_keep_" + activity.cancelReason);
            this.activity.finish();
            break;
         default:
            unsetValue = SubscriptionCancelActivity.UNSET_VALUE;
            activity = this.activity;
            AnalyticsEvents.logSettingsAction(activity, "subscription_cancel_open_play_" + activity.cancelReason);
            Uri.Builder builder = Uri.parse("https://play.google.com/store/account/subscriptions").buildUpon();
            if (!TextUtils.isEmpty("")) {
               builder.appendQueryParameter("sku", "");
               builder.appendQueryParameter("package", this.activity.getPackageName());
            }

            Uri uri = builder.build();

            // If no app can open the page, startActivity throws a RuntimeException such as
            // ActivityNotFoundException. A long toast is then shown and the screen stays open.
            try {
               activity = this.activity;
               activity.startActivity(new Intent("android.intent.action.VIEW", uri));
            } catch (RuntimeException e) {
               Toast.makeText(this.activity, 2131952713, 1).show();
               return;
            }

            this.activity.finish();
      }
   }
}
