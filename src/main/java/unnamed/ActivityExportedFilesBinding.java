/*
 * Looks up the exported files screen's views once and keeps them in public fields. inflate creates
 * the layout and passes its root to bind. bind fetches six required views in a fixed order and
 * fills a new binding only when all are found; the first missing one aborts with an exception
 * naming its ID.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import ai.vocal.remover.splitter.R;

/** View binding of layout activity_exported_files (ExportedFilesActivity). */
public final class ActivityExportedFilesBinding {
    /**
     * These fields are mutable and null on a new instance, and only bind fills them, so an
     * instance made any other way holds no views.
     */
    public ConstraintLayout rootView;
    public LinearLayout selectionBar;
    public FrameLayout selectAllButton;
    public LinearLayout emptyView;
    public TextView hintText;
    public RecyclerView recyclerView;
    public Toolbar toolbar;

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityExportedFilesBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The root is always inflated detached and then added with addView, so parent must be non-null
     * when attachToParent is true.
     */
    public static ActivityExportedFilesBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_exported_files, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityExportedFilesBinding bind(View rootView) {
        // id tracks the view being fetched, so when a nested check fails it names that view. For
        // example, with hintText absent the message names hintText, and recyclerView and toolbar
        // are never tried.
        int id = R.id.selectionBar;
        LinearLayout selectionBar = (LinearLayout) Checks.findChildViewById(rootView, id);
        if (selectionBar != null) {
            id = R.id.selectAllButton;
            FrameLayout selectAllButton = (FrameLayout) Checks.findChildViewById(rootView, id);
            if (selectAllButton != null) {
                id = R.id.emptyView;
                LinearLayout emptyView = (LinearLayout) Checks.findChildViewById(rootView, id);
                if (emptyView != null) {
                    id = R.id.hintText;
                    TextView hintText = (TextView) Checks.findChildViewById(rootView, id);
                    if (hintText != null) {
                        id = R.id.recyclerView;
                        RecyclerView recyclerView = (RecyclerView) Checks.findChildViewById(rootView, id);
                        if (recyclerView != null) {
                            id = R.id.toolbar;
                            Toolbar toolbar = (Toolbar) Checks.findChildViewById(rootView, id);
                            if (toolbar != null) {
                                // The fields are set only after all six lookups succeed, so none
                                // of the looked-up views in a returned binding is null.
                                ActivityExportedFilesBinding binding = new ActivityExportedFilesBinding();
                                // The root must be a ConstraintLayout, or this cast throws
                                // ClassCastException.
                                binding.rootView = (ConstraintLayout) rootView;
                                binding.selectionBar = selectionBar;
                                binding.selectAllButton = selectAllButton;
                                binding.emptyView = emptyView;
                                binding.hintText = hintText;
                                binding.recyclerView = recyclerView;
                                binding.toolbar = toolbar;
                                return binding;
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; the NullPointerException carries that ID's
        // full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
