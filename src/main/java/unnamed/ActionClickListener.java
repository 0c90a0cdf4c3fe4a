/*
 * Turns taps in the music editor into actions on the activity: each instance is tied to one
 * activity and one fixed kind, and onClick switches on that kind. Sheets opened from it get the
 * editor's edit parameters in their argument bundle, so their changes go to that shared object
 * rather than to the activity's views.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.PopupMenu;

import androidx.fragment.app.DialogFragment;

import ai.vocal.remover.splitter.R;
import ai.vocal.remover.splitter.audio.edit.dialog.FadeDialog;
import ai.vocal.remover.splitter.audio.edit.dialog.FrequencyDialog;
import ai.vocal.remover.splitter.audio.edit.dialog.MetadataDialog;
import ai.vocal.remover.splitter.audio.edit.dialog.VolumeDialog;
import ai.vocal.remover.splitter.ui.activity.MusicEditorActivity;

/**
 * The music editor's actions, chosen by kind: 0 resets the selection to the whole track, 1 opens
 * the save sheet, 2 plays or pauses, 3 offers the output options (volume, quality, tags), 4 opens
 * the fade sheet. The sheets edit the editor's AudioModel (editParams), handed as "AudioModel".
 */
public final class ActionClickListener implements View.OnClickListener {
    public final MusicEditorActivity activity;
    public final int kind;

    public ActionClickListener(MusicEditorActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            // Does nothing before the activity sets its binding. Otherwise the selection spans 0
            // to the wave view's full duration, so a 90000 ms track is reset to 0–90000.
            case 0: {
                ActivityEditorBinding binding = activity.binding;
                if (binding != null) {
                    binding.waveView.setSelectionStart(0L);
                    binding.waveView.setSelectionEnd(binding.waveView.duration);
                }
                break;
            }
            case 1:
                activity.showSaveDialog(view);
                break;
            // Toggles against the player's current state: if it is playing, playWhenReady becomes
            // false and it pauses; if it is paused, playWhenReady becomes true. A null player
            // makes the tap do nothing.
            case 2: {
                AudioPlayer player = activity.player;
                if (player != null) {
                    player.setPlayWhenReady(!player.isPlaying());
                }
                break;
            }
            case 3: {
                // Item IDs 0, 1 and 2 also set the order, so the menu shows volume, quality and
                // tags in that sequence, and the listener below dispatches on the same IDs.
                PopupMenu menu = new PopupMenu(activity, view);
                menu.getMenu().add(0, 0, 0, R.string.editor_option_volume);
                menu.getMenu().add(0, 1, 1, R.string.editor_option_quality);
                menu.getMenu().add(0, 2, 2, R.string.editor_option_tags);
                menu.setOnMenuItemClickListener(item -> {
                    if (item.getItemId() == 0) {
                        VolumeDialog volumeDialog = new VolumeDialog();
                        volumeDialog.setPlayer(activity.player);
                        // above 200% only with a purchase
                        volumeDialog.isPurchased = AppUtils.hasPurchase();
                        showSheet(volumeDialog, "VolumeDialog");
                    } else if (item.getItemId() == 1) {
                        showSheet(new FrequencyDialog(), "FrequencyDialog");
                    } else {
                        showSheet(new MetadataDialog(), "MetadataDialog");
                    }
                    // Returning true marks the click as handled.
                    return true;
                });
                menu.show();
                break;
            }
            case 4:
                showSheet(new FadeDialog(), "FadeDialog");
                break;
            // Any other kind leaves the tap without effect.
            default:
                break;
        }
    }

    /** Shows a sheet over the editor with its AudioModel as the "AudioModel" argument. */
    private void showSheet(DialogFragment sheet, String tag) {
        Bundle arguments = new Bundle();
        // editParams is read when the sheet opens, so each sheet gets whatever object the field
        // refers to at that moment.
        arguments.putParcelable("AudioModel", activity.editParams);
        sheet.setArguments(arguments);
        sheet.show(activity.getSupportFragmentManager(), tag);
    }
}
