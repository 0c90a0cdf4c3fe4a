package unnamed;

import ai.vocal.remover.splitter.ui.activity.MusicEditorActivity;
import ai.vocal.remover.splitter.ui.view.ProgressFragment;

/**
 * A listener whose target is chosen by kind. Kind 28 is the music editor's save sheet: once the
 * name and quality are stored it shows the progress overlay and starts the save
 * (SaveTrimmedAudio's saveTrimmedAudio in the editor's lifecycle scope).
 */
public final class JsonObjectNode implements SaveListener {
    public final int kind;
    public final Object target;

    public JsonObjectNode(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onSave() {
        switch (kind) {
            case 28: {
                MusicEditorActivity activity = (MusicEditorActivity) target;
                activity.progressFragment = ProgressFragment.show(activity, activity);
                SaveTrimmedAudioKt.launchSave(activity);
                break;
            }
            default:
                break;
        }
    }
}
