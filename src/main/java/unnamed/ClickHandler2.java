package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import ai.vocal.remover.splitter.R;

/**
 * One click listener whose action is chosen by kind. Kinds 0 to 2 are the About screen's options:
 * 0 writes feedback by e-mail, 1 opens the app's store page to rate it, 2 shares the store link.
 */
public final class ClickHandler2 implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ClickHandler2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        Activity activity = (Activity) this.target;
        String storePage = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
        switch (this.kind) {
            case 0: {
                Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
                mail.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.about_feedback_subject));
                activity.startActivity(Intent.createChooser(mail, activity.getString(R.string.about_feedback)));
                return;
            }
            case 1: {
                // The store app when there is one, else the store page in a browser.
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + activity.getPackageName())));
                } catch (ActivityNotFoundException e) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(storePage)));
                }
                return;
            }
            case 2: {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.about_share_text, storePage));
                activity.startActivity(Intent.createChooser(share, activity.getString(R.string.about_share)));
            }
        }
    }
}
