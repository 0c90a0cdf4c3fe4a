package unnamed;

import android.view.View;

import androidx.lifecycle.LifecycleOwnerKt;

import java.util.ArrayList;

import ai.vocal.remover.splitter.ui.activity.ExportedFilesActivity;

/**
 * One click listener whose action is chosen by kind. Kind 4 is the exported files' selection bar:
 * it deletes the selected files once the confirm dialog is accepted.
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
