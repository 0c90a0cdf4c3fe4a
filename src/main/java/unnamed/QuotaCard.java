package unnamed;

import ai.vocal.remover.splitter.R;
import ai.vocal.remover.splitter.billing.BillingActivity;

import android.view.View;

/**
 * The free-quota card of a home tab: how many free uses of its kind ("separation" exports or
 * "karaoke") are left today, with a button to the paywall opened from source. Hidden for
 * purchasers.
 */
public final class QuotaCard {
    public final QuotaLayoutBinding binding;
    public final String source;
    public final String type;

    public QuotaCard(QuotaLayoutBinding binding, String source, String type) {
        this.binding = binding;
        this.source = source;
        this.type = type;
        binding.upgradeButton.setOnClickListener(view -> BillingActivity.launchBilling(view.getContext(), source));
        refresh();
    }

    /** Rereads the purchase state and today's quota. */
    public void refresh() {
        if (AppUtils.hasPurchase()) {
            binding.root.setVisibility(View.GONE);
            return;
        }
        binding.root.setVisibility(View.VISIBLE);
        int remaining = AppUtils.remainingExports(type);
        binding.quotaText.setText(binding.root.getResources().getQuantityString(R.plurals.quota_free_left, remaining, remaining));
    }
}
