package unnamed;

import ai.vocal.remover.splitter.audio.edit.dialog.VolumeDialog;
import ai.vocal.remover.splitter.ui.activity.KaraokeActivity;
import ai.vocal.remover.splitter.ui.activity.MixActivity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.audiofx.LoudnessEnhancer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

/**
 * Click handler whose target and payload depend on kind:
 * 2 - the karaoke exit confirmation's confirm button: closes the dialog (target) and the karaoke
 *     screen (payload);
 * 3 - a tap on a view of KaraokeActivity.setTapListener: runs the action (payload) unless the
 *     shared flag (target) says the gesture was a drag;
 * 6 - the main screen's on-hold snackbar: opens Google Play's subscriptions page for the held
 *     subscription (payload, a ValueHolder with its product id) from the activity (target);
 * 8 - the mixer's volume text: opens the volume sheet (VolumeDialog) for the track selected in the
 *     mix view (payload, the ActivityMixBinding) of MixActivity (target), with that track's player
 *     and loudness enhancer.
 */
public final class VolumeMetaClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;
    public final Object payload;

    public VolumeMetaClickListener(Object target, int kind, Object payload) {
        this.target = target;
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 2: {
                ((Dialog) target).dismiss();
                ((KaraokeActivity) payload).finish();
                break;
            }
            case 3: {
                if (!((BooleanHolder) target).value) {
                    ((CallableTask) payload).run();
                }
                break;
            }
            case 6: {
                Activity activity = (Activity) target;
                String sku = String.valueOf(((ValueHolder) payload).value);
                Uri.Builder builder = Uri.parse("https://play.google.com/store/account/subscriptions").buildUpon();
                if (!sku.isEmpty()) {
                    builder.appendQueryParameter("sku", sku);
                    builder.appendQueryParameter("package", activity.getPackageName());
                }
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, builder.build()));
                } catch (RuntimeException e) {
                    // Nothing handles the link (no Play Store): the snackbar simply closes.
                }
                break;
            }
            case 8: {
                MixActivity activity = (MixActivity) target;
                AudioMeta selected = ((ActivityMixBinding) payload).mixView.selectedItem;
                if (selected == null) {
                    break;
                }
                VolumeDialog dialog = new VolumeDialog();
                Bundle arguments = new Bundle();
                arguments.putParcelable("AudioMeta", selected);
                dialog.setArguments(arguments);
                dialog.player = (AudioPlayer) activity.players.get(Long.valueOf(selected.id));
                dialog.enhancer = (LoudnessEnhancer) activity.loudnessEnhancers.get(Long.valueOf(selected.id));
                dialog.isPurchased = AppUtils.hasPurchase();
                dialog.show(activity.getSupportFragmentManager(), "VolumeDialog");
                break;
            }
            default:
                break;
        }
    }
}
