package unnamed;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.google.android.exoplayer2.Player;

import ai.vocal.remover.splitter.audio.edit.dialog.FadeDialog;
import ai.vocal.remover.splitter.audio.edit.dialog.FrequencyDialog;
import ai.vocal.remover.splitter.audio.edit.dialog.MetadataDialog;
import ai.vocal.remover.splitter.audio.edit.dialog.VolumeDialog;
import ai.vocal.remover.splitter.ui.activity.ConverterActivity;

/**
 * The converter screen's buttons, by kind: 0 save (the save sheet), 1 play/pause of the preview,
 * and the output settings that the conversion reads from the screen's AudioModel, each a sheet
 * given it as "AudioModel": 2 fade, 3 volume, 4 metadata, 5 sample rate and bit rate.
 */
public final class ConverterClickListener implements View.OnClickListener {
    public final ConverterActivity activity;
    public final int kind;

    public ConverterClickListener(ConverterActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                activity.showSaveDialog(view);
                return;
            case 1: {
                Player player = activity.binding.playerView.getPlayer();
                if (player != null) {
                    player.setPlayWhenReady(!player.getPlayWhenReady());
                }
                return;
            }
            case 2:
                showSettings(new FadeDialog(), "fade");
                return;
            case 3:
                showSettings(new VolumeDialog(), "volume");
                return;
            case 4:
                showSettings(new MetadataDialog(), "metadata");
                return;
            default:
                showSettings(new FrequencyDialog(), "frequency");
                return;
        }
    }

    /** Opens a settings sheet on the screen's AudioModel. */
    private void showSettings(DialogFragment dialog, String tag) {
        if (activity.audioModel == null) {
            return;
        }
        Bundle arguments = new Bundle();
        arguments.putParcelable("AudioModel", activity.audioModel);
        dialog.setArguments(arguments);
        dialog.show(activity.getSupportFragmentManager(), tag);
    }
}
