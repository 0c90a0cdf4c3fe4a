package unnamed;

import android.content.Intent;
import android.view.View;

import androidx.lifecycle.LifecycleOwnerKt;

import java.util.ArrayList;

import ai.vocal.remover.splitter.billing.BillingActivity;
import ai.vocal.remover.splitter.billing.SubscriptionCancelActivity;
import ai.vocal.remover.splitter.billing.SubscriptionCancelReasonActivity;
import ai.vocal.remover.splitter.billing.SubscriptionManagementActivity;
import ai.vocal.remover.splitter.selector.ui.AudioSelectorActivity;
import ai.vocal.remover.splitter.ui.activity.ExportedFilesActivity;
import ai.vocal.remover.splitter.ui.activity.MixActivity;
import ai.vocal.remover.splitter.ui.view.ProgressFragment;

/**
 * One click listener whose action is chosen by kind. Kind 0 is the mixer picker's Next button: it
 * opens the mixer with the selected songs. Kind 4 is the exported files' selection bar: it deletes
 * the selected files once the confirm dialog is accepted. Kind 12 is the progress sheet's
 * interrupt button. Kind 1 is the paywall's trial line, clickable only with the yearly trial
 * selected: it buys the selected plan. Kind 16 is the subscription screen's Cancel: it opens the
 * cancel reasons. Kind 15 is the reasons screen's Continue: it hands the chosen reason (none is
 * "unknown" there) to the benefits screen, which takes its place.
 */
public final class ActionListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ActionListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                AudioSelectorActivity activity = (AudioSelectorActivity) this.target;
                ArrayList<AudioMeta> tracks = new ArrayList<>();
                for (Object item : activity.getItems()) {
                    if (item instanceof ExportedFile && ((ExportedFile) item).selected) {
                        tracks.add(ItemClickListener.toAudioMeta((ExportedFile) item));
                    }
                }
                if (tracks.isEmpty()) {
                    return;
                }
                AnalyticsEvents.logMediaSelected(activity, "mixer", "audio", tracks.size(), 0, 0);
                activity.startActivity(new Intent(activity, MixActivity.class)
                        .putParcelableArrayListExtra(SharedUtils.decodeString(6713707038506460467L), tracks));
                activity.finish();
                return;
            }
            case 1: {
                BillingActivity activity = (BillingActivity) this.target;
                if (activity.selectedProduct != null) {
                    activity.startPurchase(activity.selectedProduct);
                }
                return;
            }
            case 16: {
                SubscriptionManagementActivity activity = (SubscriptionManagementActivity) this.target;
                activity.startActivity(new Intent(activity, SubscriptionCancelReasonActivity.class));
                return;
            }
            case 15: {
                SubscriptionCancelReasonActivity activity = (SubscriptionCancelReasonActivity) this.target;
                activity.startActivity(new Intent(activity, SubscriptionCancelActivity.class)
                        .putExtra("cancel_reason", activity.cancelReason));
                activity.finish();
                return;
            }
            case 12:
                ProgressFragment.onInterruptButtonClick((ProgressFragment) this.target, view);
                return;
            case 4: {
                ExportedFilesActivity activity = (ExportedFilesActivity) this.target;
                ArrayList<ExportedFile> chosen = new ArrayList<>();
                for (Object file : activity.adapter.files) {
                    if (activity.adapter.selected.contains(ExportedFilesAdapter.keyOf((ExportedFile) file))) {
                        chosen.add((ExportedFile) file);
                    }
                }
                if (chosen.isEmpty()) {
                    return;
                }
                SharedUtils.showConfirmDialog(activity, chosen.size(), () ->
                        AppServices.launch(LifecycleOwnerKt.getLifecycleScope(activity), null, new ExportedFilesListUpdate(chosen, activity), 3));
            }
        }
    }
}
