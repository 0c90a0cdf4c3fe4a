/*
 * Tests ExportedFilesActivity: listing, opening, selection mode, deletion, renaming and the empty
 * state. export() inserts an ExportRecord into Room off the main thread and writes a 2048-byte
 * file unless the record points at a MediaStore URI. The registered media provider answers every
 * query with null, so only the records and files on disk decide what is listed. open() builds the
 * activity and, through loaded(), waits until the count line changes from its empty text, then
 * lays the list out so getChildAt reaches the rows. freshApp resets the shared singletons before
 * each test.
 */
package ai.vocal.remover.splitter.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.util.DBUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import ai.vocal.remover.splitter.R;
import ai.vocal.remover.splitter.data.AppDatabase;
import unnamed.ExportDao;
import unnamed.ExportRecord;
import unnamed.FileManager;
import unnamed.MediaStoreProvider;

@RunWith(RobolectricTestRunner.class)
public class ExportedFilesActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void freshApp() {
        // the singletons outlive each test's application
        AppDatabase.instance = null;
        FileManager.instance = null;
        emptyMediaStore();
    }

    /** The device's MediaStore, which holds none of the tests' files. */
    static void emptyMediaStore() {
        // Each query answers null, so the screen sees no MediaStore entries; MainScreenTest uses
        // this provider too.
        ShadowContentResolver.registerProviderInternal("media", new MediaStoreProvider() {
            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                return null;
            }
        });
    }

    /**
     * A plain file export with no MediaStore URI.
     */
    private File export(String name, long createdAt) throws Exception {
        return export(name, null, createdAt);
    }

    private File export(String name, String mediaUri, long createdAt) throws Exception {
        File file = null;
        // A name with no URI writes a real file; a null name writes nothing, and the record then
        // points at a "gone.mp3" that does not exist. A URI also writes nothing and leaves
        // filePath null.
        if (name != null && mediaUri == null) {
            file = new File(context.getFilesDir(), name);
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(new byte[2048]);
            }
        }
        String path = file != null ? file.getAbsolutePath() : new File(context.getFilesDir(), "gone.mp3").getAbsolutePath();
        // URI records carry the "external" volume and id 7. createdAt orders the list, and 2048
        // matches the size written above.
        ExportRecord record = new ExportRecord(0, "job", "splitter", name != null ? name : "gone.mp3", "song.mp3", "vocals",
                mediaUri, mediaUri != null ? "external" : null, mediaUri != null ? 7L : null, mediaUri != null ? null : path,
                "mp3", 61000, 2048, createdAt);
        ExportDao dao = AppDatabase.getDatabase(context).exportDao();
        // Room refuses the main thread
        Executors.newSingleThreadExecutor().submit(() -> DBUtil.performBlocking(dao.db, false, true,
                connection -> dao.insertAdapter.insertAndReturnId(connection, record))).get();
        return file;
    }

    private ActivityController<ExportedFilesActivity> controller;

    private ExportedFilesActivity open() {
        // as the Tools and Separate tabs open it; files load on resume
        controller = Robolectric.buildActivity(ExportedFilesActivity.class,
                new Intent(context, ExportedFilesActivity.class)).setup();
        ExportedFilesActivity activity = controller.get();
        // The count line is empty before the first load completes.
        loaded(activity, "");
        return activity;
    }

    /** Waits until the list's count line is no longer the given text, and lays the list out. */
    private void loaded(ExportedFilesActivity activity, String before) {
        TextView hint = activity.findViewById(R.id.hintText);
        loaded(activity, () -> !hint.getText().toString().equals(before));
    }

    private void loaded(ExportedFilesActivity activity, BooleanSupplier done) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // the list loads on a background thread: wait for it in real time, up to 4 s
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            // idleFor also moves the looper's clock on by 20 ms, so delayed posts run along with
            // the real-time wait.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Without a measure and layout, getChildAt returns nothing for the rows the tests click.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    /**
     * Searches depth-first and returns the first EditText found, or null if the tree has none.
     */
    private static EditText editText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = editText(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Reads Room on a background thread; rows come back in the order getRecent gives.
     */
    private List<ExportRecord> rows() throws Exception {
        ExportDao dao = AppDatabase.getDatabase(context).exportDao();
        return Executors.newSingleThreadExecutor().submit(dao::getRecent).get();
    }

    private String title(ExportedFilesActivity activity) {
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString();
    }

    @Test
    public void listsExportsSelectsDeletesAndLeavesSelectionFirst() throws Exception {
        // published to MediaStore: kept by its content URI
        export("published.mp3", "content://media/external/audio/media/7", 500);
        // Four records, by createdAt: published 500, older 1000, missing file 1500, newer 2000.
        // The list shows three, newest first: newer, older, published.
        File older = export("older.mp3", 1000);
        // its file is gone: left out
        export(null, 1500);
        File newer = export("newer.wav", 2000);
        ExportedFilesActivity activity = open();

        RecyclerView list = activity.findViewById(R.id.recyclerView);
        assertEquals("3 files", ((TextView) activity.findViewById(R.id.hintText)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.emptyView).getVisibility());
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("published.mp3", ((TextView) list.getChildAt(2).findViewById(R.id.name)).getText().toString());
        View first = list.getChildAt(0);
        assertEquals("newer.wav", ((TextView) first.findViewById(R.id.name)).getText().toString());

        // a tap opens the file through the FileProvider, a MediaStore row by its own URI
        first.performClick();
        Intent open = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("ai.vocal.remover.splitter.provider", open.getData().getAuthority());
        // Row 2 is the MediaStore record, opened by its content URI and not through the
        // FileProvider.
        list.getChildAt(2).performClick();
        open = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("content://media/external/audio/media/7", open.getDataString());

        // a long press selects that row
        first.performLongClick();
        assertEquals("1 selected", title(activity));
        assertEquals("Select all", activity.selectAllItem.getTitle().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.selectionBar).getVisibility());
        assertTrue(activity.findViewById(R.id.selectAllButton).isEnabled());

        // select all, then deselect all
        MenuItem selectAll = new RoboMenuItem(R.id.action_select_all);
        // Select all toggles: first every row (3), then none (0). At 0 the selection bar's button
        // is disabled.
        activity.onOptionsItemSelected(selectAll);
        assertEquals("3 selected", title(activity));
        assertEquals("Deselect all", activity.selectAllItem.getTitle().toString());
        activity.onOptionsItemSelected(selectAll);
        assertEquals("0 selected", title(activity));
        assertFalse(activity.findViewById(R.id.selectAllButton).isEnabled());

        // the selection bar deletes what is selected once confirmed: the file and its row go; a
        // MediaStore item that the resolver doesn't remove stays, with its row
        list.getChildAt(1).performClick();
        list.getChildAt(2).performClick();
        activity.findViewById(R.id.selectAllButton).performClick();
        View confirm = ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm);
        assertEquals("Delete these files?", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialogTitle)).getText().toString());
        assertEquals("2 files will be removed from your device.", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialogMessage)).getText().toString());
        confirm.performClick();
        // Waits until the count line leaves "3 files". The database still holds 3 of the 4
        // records: only older's row went, and the missing-file row was never listed. Published
        // stays selected because it was not removed.
        loaded(activity, "3 files");
        assertFalse(older.exists());
        assertEquals("2 files", ((TextView) activity.findViewById(R.id.hintText)).getText().toString());
        assertEquals(3, rows().size());
        assertEquals("1 selected", title(activity));

        // a reload (on resume) keeps the selections whose files are still there
        activity.onOptionsItemSelected(selectAll);
        controller.pause().resume();
        loaded(activity, "2 files");
        assertEquals("2 selected", title(activity));
        assertEquals("Deselect all", activity.selectAllItem.getTitle().toString());

        // Back, then Up, leave selection mode before they leave the screen
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals("Exported files", title(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.selectionBar).getVisibility());
        // select all outside selection mode selects every file
        activity.onOptionsItemSelected(selectAll);
        assertEquals("2 selected", title(activity));
        // Back clears the selection and a long press starts a new one; the first Up then only
        // leaves selection mode, and the second Up finishes.
        activity.onBackPressed();
        list.getChildAt(0).performLongClick();
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertFalse(activity.isFinishing());
        assertEquals("Exported files", title(activity));
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
        // Nothing in this test deleted the newest file, so it is still on disk.
        assertTrue(newer.exists());
    }

    @Test
    public void renamesAFileAndItsRow() throws Exception {
        File take = export("take.wav", 1000);
        ExportedFilesActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.recyclerView);

        list.getChildAt(0).findViewById(R.id.rename).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The field is found by searching the dialog's views and starts with the current name.
        EditText name = editText(dialog.getWindow().getDecorView());
        assertEquals("take.wav", name.getText().toString());
        name.setText("final take.wav");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Waits until row 0 shows the new name, since the rename finishes off the main thread.
        loaded(activity, () -> ((TextView) list.getChildAt(0).findViewById(R.id.name)).getText().toString().equals("final take.wav"));

        File renamed = new File(take.getParentFile(), "final take.wav");
        assertFalse(take.exists());
        assertTrue(renamed.exists());
        assertEquals("final take.wav", ((TextView) list.getChildAt(0).findViewById(R.id.name)).getText().toString());
        // The renamed record keeps both its display name and its path in step with the file.
        ExportRecord row = rows().get(0);
        assertEquals("final take.wav", row.displayName);
        assertEquals(renamed.getAbsolutePath(), row.filePath);
    }

    @Test
    public void showsTheEmptyViewWithoutExports() {
        // With no records, the count reads "0 files", the empty view shows and the list is hidden.
        ExportedFilesActivity activity = open();
        assertEquals("0 files", ((TextView) activity.findViewById(R.id.hintText)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.emptyView).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.recyclerView).getVisibility());
    }
}
