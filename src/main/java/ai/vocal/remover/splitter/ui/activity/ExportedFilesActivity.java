/*
 * Lists exported files with a multi-select mode and a toolbar item that selects or clears every
 * file. onCreate builds the view binding and the adapter, which every later callback dereferences.
 * Each onResume starts a LoadFilesTask on the FileManager, and its result comes back through
 * onFilesUpdated, which refreshes the count, the empty view and the adapter's file list, and drops
 * selections for files that no longer exist. Selection state is shared between the adapter
 * (selectionMode, selected, files) and this activity's allSelected flag, which together decide the
 * menu title and what select-all does.
 */
package ai.vocal.remover.splitter.ui.activity;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;

import java.io.File;
import java.util.AbstractCollection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import ai.vocal.remover.splitter.R;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import unnamed.LoadFilesTask;
import unnamed.FilesListener;
import unnamed.FileManager;
import unnamed.ActionListener;
import unnamed.Checks;
import unnamed.BaseActivity;
import unnamed.ActivityExportedFilesBinding;
import unnamed.ExportedFilesAdapter;
import unnamed.ExportedFile;

/**
 * Acts as the FilesListener handed to LoadFilesTask, so loaded file lists arrive in
 * onFilesUpdated.
 */
public final class ExportedFilesActivity extends BaseActivity implements FilesListener {

    /**
     * Created in onCreate; the methods that read it throw NullPointerException if it is still
     * null.
     */
    public ExportedFilesAdapter adapter;

    /**
     * Holds the six views checked in onCreate and is null until that lookup succeeds.
     */
    public ActivityExportedFilesBinding binding;

    /**
     * Null until onCreateOptionsMenu runs, so updateMenuTitle and onFilesUpdated check it before
     * use.
     */
    public MenuItem selectAllItem;
    /**
     * Last value passed to updateSelectionState; it picks the menu title and whether select-all
     * clears or fills the selection.
     */
    public boolean allSelected;


    /**
     * mediaType is set on the FileManager before the task is built, so the task works with the
     * instance that carries that value.
     */
    public final void loadFiles() {
        FileManager.getInstance(getApplicationContext()).mediaType = 2;
        FileManager fileManager = FileManager.getInstance(getApplicationContext());
        new LoadFilesTask(fileManager, this).execute(new Void[0]);
    }

    /**
     * Content strings are parsed as they are. Any other value is read as a file path, preferring
     * filePath over uri, and is shared through the FileProvider authority built from the package
     * name plus ".provider".
     */
    public final Uri getFileUri(ExportedFile exportedFile) {
        String uri = exportedFile.uri;
        if (uri == null) {
            return null;
        }
        if (StringsKt.startsWith(uri, "content", false)) {
            return Uri.parse(uri);
        }
        File file = new File(exportedFile.filePath != null ? exportedFile.filePath : uri);
        // Returns null rather than a provider URI for a path that is not on disk.
        if (!file.exists()) {
            return null;
        }
        return FileProvider.getUriForFile(this, getPackageName() + ".provider", file);
    }

    public final void updateMenuTitle() {
        MenuItem menuItem = this.selectAllItem;
        if (menuItem == null) {
            return;
        }
        // The title reads deselect-all only when the adapter exists, selection mode is on and
        // allSelected is true; in every other case it reads select-all.
        menuItem.setTitle(this.adapter == null || !this.adapter.selectionMode ? getString(R.string.select_all) : (this.allSelected ? getString(R.string.deselect_all) : getString(R.string.select_all)));
    }

    /**
     * Switches the header between browsing and selecting. With count 3 and selecting true, the
     * toolbar shows the plural selected-count string for 3, the hint is hidden (GONE) and the
     * selection bar is shown. onCreate calls it with (0, false, false) to set the initial look.
     */
    public final void updateSelectionState(int count, boolean selecting, boolean allSelected) {
        this.allSelected = allSelected;
        ((Toolbar) this.binding.toolbar).setTitle(selecting ? getResources().getQuantityString(R.plurals.exported_files_selected, count, Integer.valueOf(count)) : getString(R.string.exported_files_title));
        ((TextView) this.binding.hintText).setVisibility(selecting ? 8 : 0);
        ((LinearLayout) this.binding.selectionBar).setVisibility(selecting ? 0 : 8);
        // With zero selected the select-all button is disabled and dimmed to 40% alpha.
        boolean hasSelection = count > 0;
        ((FrameLayout) this.binding.selectAllButton).setEnabled(hasSelection);
        ((FrameLayout) this.binding.selectAllButton).setAlpha(hasSelection ? 1.0f : 0.4f);
        updateMenuTitle();
    }

    @Override
    public final void onBackPressed() {
        ExportedFilesAdapter exportedFilesAdapter = this.adapter;
        if (exportedFilesAdapter == null) {
            throw null;
        }
        // Back leaves selection mode first, and only closes the activity when no selection is
        // active.
        if (exportedFilesAdapter.selectionMode) {
            exportedFilesAdapter.exitSelectionMode();
        } else {
            super.onBackPressed();
        }
    }



    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Inflated with no parent, so the root becomes the content view unattached.
        View viewInflate = getLayoutInflater().inflate(R.layout.activity_exported_files, null, false);
        // missingId tracks the view being looked up, so the exception at the end names the first
        // required ID that was not found.
        int missingId = R.id.selectionBar;
        LinearLayout linearLayout2 = (LinearLayout) Checks.findChildViewById(viewInflate, R.id.selectionBar);
        if (linearLayout2 != null) {
            missingId = R.id.selectAllButton;
            FrameLayout frameLayout = (FrameLayout) Checks.findChildViewById(viewInflate, R.id.selectAllButton);
            if (frameLayout != null) {
                missingId = R.id.emptyView;
                LinearLayout linearLayout = (LinearLayout) Checks.findChildViewById(viewInflate, R.id.emptyView);
                if (linearLayout != null) {
                    missingId = R.id.hintText;
                    TextView textView = (TextView) Checks.findChildViewById(viewInflate, R.id.hintText);
                    if (textView != null) {
                        missingId = R.id.recyclerView;
                        RecyclerView recyclerView = (RecyclerView) Checks.findChildViewById(viewInflate, R.id.recyclerView);
                        if (recyclerView != null) {
                            missingId = R.id.toolbar;
                            Toolbar toolbar = (Toolbar) Checks.findChildViewById(viewInflate, R.id.toolbar);
                            if (toolbar != null) {
                                ConstraintLayout constraintLayout = (ConstraintLayout) viewInflate;
                                ActivityExportedFilesBinding filesBinding = new ActivityExportedFilesBinding();
                                filesBinding.selectionBar = linearLayout2;
                                filesBinding.selectAllButton = frameLayout;
                                filesBinding.emptyView = linearLayout;
                                filesBinding.hintText = textView;
                                filesBinding.recyclerView = recyclerView;
                                filesBinding.toolbar = toolbar;
                                this.binding = filesBinding;
                                setContentView(constraintLayout);
                                ImmersionBar immersionBar = ImmersionBar.with(this);
                                Checks.checkNotNull(immersionBar);
                                immersionBar.statusBarColor(R.color.primary);
                                immersionBar.init();
                                setSupportActionBar((Toolbar) this.binding.toolbar);
                                ActionBar actionBar = getSupportActionBar();
                                if (actionBar != null) {
                                    actionBar.setDisplayHomeAsUpEnabled(true);
                                    actionBar.setDisplayShowHomeEnabled(true);
                                }
                                Drawable navigationIcon = ((Toolbar) this.binding.toolbar).getNavigationIcon();
                                if (navigationIcon != null) {
                                    // Tints the up arrow white (-1 is the all-ones ARGB colour) so
                                    // it shows on the primary-coloured bar.
                                    navigationIcon.setColorFilter(-1, PorterDuff.Mode.SRC_IN);
                                }
                                this.adapter = new ExportedFilesAdapter(this);

                                ((RecyclerView) this.binding.recyclerView).setLayoutManager(new LinearLayoutManager(this, 1, false));
                                ExportedFilesAdapter exportedFilesAdapter = this.adapter;
                                if (exportedFilesAdapter == null) {
                                    throw null;
                                }
                                ((RecyclerView) this.binding.recyclerView).setAdapter(exportedFilesAdapter);

                                ((FrameLayout) this.binding.selectAllButton).setOnClickListener(new ActionListener(4, this));

                                // Sets the toolbar title, hides the selection bar and disables
                                // select-all before any files load.
                                updateSelectionState(0, false, false);
                                return;
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(viewInflate.getResources().getResourceName(missingId)));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        Checks.checkNotNullParameter(menu, "menu");
        getMenuInflater().inflate(R.menu.menu_exported_files, menu);
        // The item reference is kept so the title and enabled state can be updated later without
        // rebuilding the menu.
        this.selectAllItem = menu.findItem(R.id.action_select_all);
        // Syncs the title in case the selection changed before the menu was created.
        updateMenuTitle();
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        Checks.checkNotNullParameter(menuItem, "item");
        int itemId = menuItem.getItemId();
        // Home acts like back, and select-all is handled here; other items go to the superclass.
        if (itemId != android.R.id.home) {
            if (itemId != R.id.action_select_all) {
                return super.onOptionsItemSelected(menuItem);
            }
            ExportedFilesAdapter exportedFilesAdapter = this.adapter;
            if (exportedFilesAdapter == null) {
                throw null;
            }
            AbstractCollection set = exportedFilesAdapter.selected;
            // If everything is selected, the selection is cleared but selection mode stays on.
            // Otherwise every current file's key is selected, entering selection mode when there
            // are files.
            if (exportedFilesAdapter.selectionMode && this.allSelected) {
                set.clear();
                exportedFilesAdapter.refreshItems();
                exportedFilesAdapter.notifySelectionChanged();
            } else if (exportedFilesAdapter.selectionMode || !exportedFilesAdapter.files.isEmpty()) {
                exportedFilesAdapter.selectionMode = true;
                set.clear();
                Iterator it = exportedFilesAdapter.files.iterator();
                while (it.hasNext()) {
                    // Selection is stored as keys from keyOf, not as file objects, so a reloaded
                    // list can still be matched.
                    set.add(ExportedFilesAdapter.keyOf((ExportedFile) it.next()));
                }
                exportedFilesAdapter.refreshItems();
                exportedFilesAdapter.notifySelectionChanged();
            }
            // Reports the select-all item as handled even when nothing changed.
            return true;
        }
        ExportedFilesAdapter exportedFilesAdapter2 = this.adapter;
        if (exportedFilesAdapter2 == null) {
            throw null;
        }
        if (exportedFilesAdapter2.selectionMode) {
            exportedFilesAdapter2.exitSelectionMode();
        } else {
            // Home closes the activity only outside selection mode.
            finish();
        }
        return true;

    }

    @Override
    public final void onResume() {
        super.onResume();
        // Reloading on every resume picks up files added or removed while the activity was in the
        // background.
        loadFiles();
    }

    @Override
    public final void onFilesUpdated(List list, boolean flag) {
        // A null list is treated as empty, so the count shows zero and the empty view appears.
        List list2 = list == null ? CollectionsKt.emptyList() : list;
        ((TextView) this.binding.hintText).setText(getResources().getQuantityString(R.plurals.exported_files_count, list2.size(), Integer.valueOf(list2.size())));

        ((LinearLayout) this.binding.emptyView).setVisibility(list2.isEmpty() ? 0 : 8);
        ((RecyclerView) this.binding.recyclerView).setVisibility(!list2.isEmpty() ? 0 : 8);

        ExportedFilesAdapter exportedFilesAdapter = this.adapter;
        if (exportedFilesAdapter == null) {
            throw null;
        }
        ExportedFilesAdapter exportedFilesAdapter2 = exportedFilesAdapter;
        AbstractCollection set = exportedFilesAdapter2.selected;
        // The adapter gets the new list before the selection is pruned, so the emptiness check
        // below sees the reloaded files.
        exportedFilesAdapter2.files = list2;

        // Keep only selections whose files are still present
        HashSet set2 = new HashSet<>();
        Iterator it = list2.iterator();
        while (it.hasNext()) {
            set2.add(ExportedFilesAdapter.keyOf((ExportedFile) it.next()));
        }
        // For example, selected keys {a, b} and new keys {b, c} leave {b}, so deleted files never
        // stay selected.
        set.retainAll(set2);
        // An empty reload also ends selection mode, so the user is not left selecting from
        // nothing.
        if (exportedFilesAdapter2.files.isEmpty()) {
            exportedFilesAdapter2.selectionMode = false;
            set.clear();
        }
        exportedFilesAdapter2.refreshItems();
        exportedFilesAdapter2.notifySelectionChanged();

        MenuItem menuItem = this.selectAllItem;
        if (menuItem != null) {
            // Select-all is disabled while there are no files. If the menu does not exist yet,
            // this step is skipped.
            menuItem.setEnabled(!list2.isEmpty());
        }
    }
}
