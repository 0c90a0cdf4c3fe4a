/*
 * Binds ExportedFile rows for ExportedFilesActivity and keeps the selection state: a set of
 * selected keys and the selectionMode flag. Every change to either ends in refreshItems and
 * notifySelectionChanged, so the rows and the activity's selection display agree. Renaming is
 * handed to a FileTasks coroutine on the activity's lifecycle scope.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.text.format.DateUtils;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import ai.vocal.remover.splitter.R;
import ai.vocal.remover.splitter.ui.activity.ExportedFilesActivity;

/**
 * The rows of the exported files list. A tap opens the file and its Rename button renames it; a
 * long press starts selection mode with that row selected, where taps select and deselect.
 * Selections are kept by keyOf, so they survive a reload of the list.
 */
public final class ExportedFilesAdapter extends RecyclerView.Adapter<ExportedFilesAdapter.Holder> {
    public final ExportedFilesActivity activity;
    /**
     * A raw list of ExportedFile. onBindViewHolder casts each element, so any other type would
     * fail there.
     */
    public List files = new ArrayList();
    /**
     * Holds keyOf strings rather than positions or file objects.
     */
    public final HashSet selected = new HashSet();
    public boolean selectionMode;

    public ExportedFilesAdapter(ExportedFilesActivity activity) {
        this.activity = activity;
    }

    /** The key under which a file is selected: its URI or path. */
    public static String keyOf(ExportedFile file) {
        return file.uri;
    }

    /**
     * Redraws every row. This is needed because switching mode changes the checkbox and Rename
     * visibility of all rows at once.
     */
    public final void refreshItems() {
        notifyDataSetChanged();
    }

    /** Tells the screen the selection count, whether selection mode is on and whether all are selected. */
    public final void notifySelectionChanged() {
        // The all-selected flag is false for an empty list. With 3 files and 3 selected keys it is
        // true.
        activity.updateSelectionState(selected.size(), selectionMode, !files.isEmpty() && selected.size() == files.size());
    }

    public final void exitSelectionMode() {
        // The state is reset before the redraw and the notice, so both see the cleared selection.
        selectionMode = false;
        selected.clear();
        refreshItems();
        notifySelectionChanged();
    }

    @Override
    public final int getItemCount() {
        return files.size();
    }

    @Override
    public final Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_exported_file, parent, false));
    }

    @Override
    public final void onBindViewHolder(Holder holder, int position) {
        ExportedFile file = (ExportedFile) files.get(position);
        String key = keyOf(file);
        holder.name.setText(file.displayName);
        // formatElapsedTime takes seconds, so 125000 ms becomes 125 and shows as "2:05".
        holder.info.setText(DateUtils.formatElapsedTime(file.durationMs / 1000) + "  ·  "
                + Formatter.formatShortFileSize(activity, file.sizeBytes));
        holder.check.setVisibility(selectionMode ? View.VISIBLE : View.GONE);
        holder.check.setChecked(selected.contains(key));
        holder.itemView.setOnClickListener(view -> {
            if (selectionMode) {
                // remove returns false when the key was absent, so one call toggles: a present key
                // is removed and an absent one is added.
                if (!selected.remove(key)) {
                    selected.add(key);
                }
                refreshItems();
                notifySelectionChanged();
                return;
            }
            // getFileUri may give null, and then the tap does nothing.
            Uri uri = activity.getFileUri(file);
            if (uri != null) {
                Intent open = new Intent(Intent.ACTION_VIEW);
                open.setDataAndType(uri, "audio/*");
                // Lets the app picked in the chooser read the content URI.
                open.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                activity.startActivity(Intent.createChooser(open, file.displayName));
            }
        });
        holder.rename.setVisibility(selectionMode ? View.GONE : View.VISIBLE);
        holder.rename.setOnClickListener(view -> showRenameDialog(file));
        // Returning true consumes the long press, so no click follows it. In selection mode a long
        // press changes nothing.
        holder.itemView.setOnLongClickListener(view -> {
            if (!selectionMode) {
                selectionMode = true;
                selected.add(key);
                refreshItems();
                notifySelectionChanged();
            }
            return true;
        });
    }

    /** Asks for the file's new name, the old one given; a changed, non-blank name renames the file. */
    public final void showRenameDialog(ExportedFile file) {
        EditText input = new EditText(activity);
        input.setSingleLine(true);
        input.setText(file.displayName);
        new AlertDialog.Builder(activity)
                .setTitle(R.string.rename)
                .setView(input)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(R.string.rename, (dialog, which) -> {
                    // The name is trimmed first, so "  Song " against an old name "Song" counts as
                    // unchanged and nothing happens.
                    String newName = input.getText().toString().trim();
                    if (!newName.isEmpty() && !newName.equals(file.displayName)) {
                        // The rename runs as FileTasks with kind 3, launched through
                        // AppServices.launch on the activity's lifecycle scope.
                        AppServices.launch(LifecycleOwnerKt.getLifecycleScope(activity), null, new FileTasks(file, activity, newName), 3);
                    }
                })
                .show();
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public final TextView name;
        public final TextView info;
        public final CheckBox check;
        public final TextView rename;

        /**
         * Views are looked up once per holder and reused as rows are recycled.
         */
        public Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            info = itemView.findViewById(R.id.info);
            check = itemView.findViewById(R.id.check);
            rename = itemView.findViewById(R.id.rename);
        }
    }
}
