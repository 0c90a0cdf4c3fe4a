package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.util.Iterator;
import java.util.Map;

import ai.vocal.remover.splitter.audio.edit.dialog.AudioTrimDialog;
import ai.vocal.remover.splitter.selector.ui.AudioSelectorActivity;
import ai.vocal.remover.splitter.ui.activity.MixActivity;

/**
 * The mixer's controls, the action chosen by kind: 0 picks another track (the audio picker in the
 * mixer's route 3, answered in onActivityResult under request 1000), 1 removes the selected track,
 * 2 opens the trim sheet for the selected track (paused first), 3 plays or pauses every track together, 4 rewinds them to the start, 5 mixes them into one file.
 */
public final class ControlClickListener implements View.OnClickListener {
    /** The request code under which MixActivity.onActivityResult takes a picked track. */
    public static final int REQUEST_ADD_TRACK = 1000;
    public final MixActivity activity;
    public final int kind;

    public ControlClickListener(MixActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                activity.startActivityForResult(new Intent(activity, AudioSelectorActivity.class).putExtra("route", 3),
                        REQUEST_ADD_TRACK);
                break;
            case 1:
                removeSelectedTrack();
                break;
            case 2: {
                ActivityMixBinding binding = activity.binding;
                AudioMeta selected = binding != null ? binding.mixView.selectedItem : null;
                if (selected == null) {
                    break;
                }
                for (Object player : activity.players.values()) {
                    ((AudioPlayer) player).setPlayWhenReady(false);
                }
                AudioTrimDialog dialog = new AudioTrimDialog();
                Bundle arguments = new Bundle();
                arguments.putParcelable("AudioMeta", selected);
                dialog.setArguments(arguments);
                dialog.setOnTrimListener(activity);
                dialog.show(activity.getSupportFragmentManager(), "AudioTrimDialog");
                break;
            }
            case 3: {
                boolean anyPlaying = false;
                for (Object player : activity.players.values()) {
                    if (((AudioPlayer) player).isPlaying()) {
                        anyPlaying = true;
                        break;
                    }
                }
                for (Object player : activity.players.values()) {
                    ((AudioPlayer) player).setPlayWhenReady(!anyPlaying);
                }
                break;
            }
            case 4:
                activity.resetPlayback();
                break;
            case 5:
                activity.mix(view);
                break;
            default:
                break;
        }
    }

    /**
     * Drops the track selected in the timeline with its player and volume booster; when it was the
     * longest, the longest of the others drives the play head from then on.
     */
    private void removeSelectedTrack() {
        ActivityMixBinding binding = activity.binding;
        if (binding == null || binding.mixView.selectedItem == null) {
            return;
        }
        AudioMeta selected = binding.mixView.selectedItem;
        activity.audioList.remove(selected);
        AudioPlayer removed = (AudioPlayer) activity.players.remove(Long.valueOf(selected.id));
        if (removed != null) {
            removed.release();
        }
        Object enhancer = activity.loudnessEnhancers.remove(Long.valueOf(selected.id));
        if (enhancer != null) {
            ((android.media.audiofx.LoudnessEnhancer) enhancer).release();
        }
        if (activity.activePlayerId == selected.id) {
            AudioMeta longest = null;
            for (Object item : activity.audioList) {
                AudioMeta meta = (AudioMeta) item;
                if (longest == null || meta.duration > longest.duration) {
                    longest = meta;
                }
            }
            activity.activePlayerId = longest != null ? longest.id : 0L;
            AudioPlayer active = (AudioPlayer) activity.players.get(Long.valueOf(activity.activePlayerId));
            if (active != null) {
                active.addListener(new PlayerEventListener(1, activity));
            }
        }
        binding.mixView.selectedItem = null;
        binding.mixView.recalculateDuration();
    }
}
