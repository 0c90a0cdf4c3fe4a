/*
 * A PopupWindow whose content is a RecyclerView built in code, backed by a FolderAdapter.
 * bindFolders puts the given list into the adapter and redraws it, and getFolder reads from that
 * same list. showAsDropDown and dismiss turn arrowView up and back. arrowView and the adapter's
 * listener are public fields that this class never sets, so callers assign them.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The pickers' folder drop-down under the toolbar: one row per media folder with its item count.
 * Picking a row tells the adapter's listener; the arrow next to the title points up while the list
 * is open.
 */
public final class FolderPopup extends PopupWindow {
    /**
     * May stay null; both rotation steps check it first.
     */
    public ImageView arrowView;
    public final FolderAdapter folderAdapter;

    public FolderPopup(Activity activity) {
        super(activity);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setBackgroundColor(Color.parseColor("#FF1E1E1E"));
        folderAdapter = new FolderAdapter();
        list.setAdapter(folderAdapter);
        setContentView(list);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable and outside-touchable, with a background drawable set, so the popup takes
        // focus and touches outside it reach the window. The transparent drawable leaves the
        // list's dark colour showing.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /** The folder at the position, or null when there is none. */
    public FolderEntry getFolder(int position) {
        List<FolderEntry> folders = folderAdapter.folders;
        // A null list or an out-of-range position gives null. For example, position 3 with three
        // folders gives null, as does -1.
        if (folders == null || position < 0 || position >= folders.size()) {
            return null;
        }
        return folders.get(position);
    }

    /** Shows the folders; the first one ("all") comes first. */
    public void bindFolders(List<FolderEntry> folders) {
        // Null becomes an empty list, so getItemCount and getFolder agree. The given list itself
        // is kept and shared with the caller.
        folderAdapter.folders = folders != null ? folders : new ArrayList<>();
        // The whole list is redrawn; no per-item changes are reported.
        folderAdapter.notifyDataSetChanged();
    }

    @Override
    public void showAsDropDown(View anchor) {
        super.showAsDropDown(anchor);
        if (arrowView != null) {
            // The arrow turns 180 degrees while the list is open, and dismiss sets it back to 0.
            arrowView.setRotation(180f);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (arrowView != null) {
            arrowView.setRotation(0f);
        }
    }

    /** The rows of the folder list; a tap tells the listener the folder's position, id, name and items. */
    public static final class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.Holder> {
        public List<FolderEntry> folders = new ArrayList<>();
        public FolderSelectionListener listener;

        @Override
        public int getItemCount() {
            return folders == null ? 0 : folders.size();
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Each row is a plain TextView with 16 dp padding on every side and white 15 sp text,
            // so no layout file is needed.
            TextView row = new TextView(parent.getContext());
            int padding = BaseRepository.dpToPx(parent.getContext(), 16f);
            row.setPadding(padding, padding, padding, padding);
            row.setTextColor(Color.WHITE);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new Holder(row);
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            FolderEntry folder = folders.get(position);
            ((TextView) holder.itemView).setText(folder.name + " (" + folder.count + ")");
            // A new click listener replaces the old one on each bind, so a recycled row reports
            // its current folder. The listener field is read at click time, so it may be set after
            // the rows are bound.
            holder.itemView.setOnClickListener(view -> {
                if (listener != null) {
                    // The position is read at click time and can be RecyclerView.NO_POSITION (-1)
                    // while the row is being removed. The id and name come from the folder
                    // captured at bind time, and the whole list is passed along.
                    listener.onFolderSelected(holder.getBindingAdapterPosition(), folder.bucketId, folder.name, folders);
                }
            });
        }

        public static final class Holder extends RecyclerView.ViewHolder {
            public Holder(@NonNull View itemView) {
                super(itemView);
            }
        }
    }
}
