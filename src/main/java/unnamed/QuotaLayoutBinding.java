/*
 * Holds the quota card's root view and its two text views, which bind looks up by id.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import ai.vocal.remover.splitter.R;

/** View binding of layout quota_layout, the free-quota card included in the Separate and Karaoke tabs. */
public final class QuotaLayoutBinding {
    public final View root;
    public final TextView quotaText;
    public final TextView upgradeButton;

    public QuotaLayoutBinding(View root, TextView quotaText, TextView upgradeButton) {
        this.root = root;
        this.quotaText = quotaText;
        this.upgradeButton = upgradeButton;
    }

    public View getRoot() {
        return root;
    }

    public static QuotaLayoutBinding bind(View rootView) {
        // id always holds the id being looked up, so if quota_text is found but quota_upgrade is
        // not, the exception names quota_upgrade.
        int id = R.id.quota_text;
        TextView quotaText = (TextView) Checks.findChildViewById(rootView, id);
        if (quotaText != null) {
            id = R.id.quota_upgrade;
            TextView upgradeButton = (TextView) Checks.findChildViewById(rootView, id);
            if (upgradeButton != null) {
                return new QuotaLayoutBinding(rootView, quotaText, upgradeButton);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view fails right away with its resource name, instead of producing a binding
        // that holds null.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
