package unnamed;

import android.content.Intent;
import android.view.View;

import ai.vocal.remover.splitter.selector.ui.AudioSelectorActivity;
import ai.vocal.remover.splitter.selector.ui.VideoSelectorActivity;
import ai.vocal.remover.splitter.ui.activity.KaraokeActivity;
import ai.vocal.remover.splitter.ui.activity.MusicEditorActivity;
import ai.vocal.remover.splitter.ui.activity.SplitterActivity;

/**
 * A tap on a picker's item; kind says which picker. Kind 0, the audio picker: opened for a result
 * (the mixer adding a track) the file is returned under the key the mixer reads; in multi-select
 * (the mixer's route 3) the tap selects or deselects the file; otherwise the file opens, as
 * "AudioMeta", in the screen of the picker's route (1 editor, 4 splitter, 5 karaoke). Kind 2, the
 * video picker: the tap selects the video and goes on through the picker's next().
 */
public final class ItemClickListener implements View.OnClickListener {
    public final MediaAdapter adapter;
    public final ExportedFile file;
    public final Object holder;
    public final int kind;

    public ItemClickListener(MediaAdapter adapter, ExportedFile file, Object holder, int kind) {
        this.adapter = adapter;
        this.file = file;
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                AudioSelectorActivity activity = (AudioSelectorActivity) adapter.activity;
                if (activity.getCallingActivity() != null) {
                    // Opened for a result (the mixer's "add track"): the tapped file is the answer.
                    activity.setResult(-1, new Intent().putExtra(SharedUtils.decodeString(6713707699931424051L), toAudioMeta(file)));
                    activity.finish();
                    return;
                }
                if (adapter.selectionMode) {
                    file.selected = !file.selected;
                    ((AudioItemHolder) holder).checkBox.setChecked(file.selected);
                    if (file.selected) {
                        activity.getItems().add(file);
                    } else {
                        activity.getItems().remove(file);
                    }
                    return;
                }
                int route = activity.getRoute();
                Class<?> screen;
                String tool;
                if (route == 1) {
                    screen = MusicEditorActivity.class;
                    tool = "cutter";
                } else if (route == 4) {
                    screen = SplitterActivity.class;
                    tool = "splitter";
                } else if (route == 5) {
                    screen = KaraokeActivity.class;
                    tool = "karaoke";
                } else {
                    return;
                }
                AnalyticsEvents.logMediaSelected(activity, tool, "audio", 1, file.durationMs, 0);
                activity.startActivity(new Intent(activity, screen).putExtra("AudioMeta", toAudioMeta(file)));
                activity.finish();
                return;
            }
            default: {
                VideoSelectorActivity activity = (VideoSelectorActivity) adapter.activity;
                file.selected = !file.selected;
                ((VideoItemHolder) holder).checkBox.setChecked(file.selected);
                if (file.selected) {
                    activity.getItems().add(file);
                } else {
                    activity.getItems().remove(file);
                }
                activity.next(view);
                return;
            }
        }
    }

    /** The picked file as the screens take it: where it is, its name, length, size and type. */
    public static AudioMeta toAudioMeta(ExportedFile file) {
        AudioMeta meta = new AudioMeta();
        meta.id = file.id;
        meta.name = file.displayName;
        meta.title = file.displayName;
        meta.path = file.filePath;
        meta.uri = file.uri;
        meta.duration = file.durationMs;
        meta.size = file.sizeBytes;
        meta.mimeType = file.mimeType;
        meta.addedAt = file.timestamp;
        return meta;
    }
}
