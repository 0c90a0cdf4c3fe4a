package ai.vocal.remover.splitter.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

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

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Executors;

import ai.vocal.remover.splitter.R;
import ai.vocal.remover.splitter.data.AppDatabase;
import unnamed.ExportDao;
import unnamed.ExportRecord;
import unnamed.FileManager;

@RunWith(RobolectricTestRunner.class)
public class ExportedFilesActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void freshApp() {
        // the singletons outlive each test's application
        AppDatabase.instance = null;
        FileManager.instance = null;
    }

    private File export(String name, long createdAt) throws Exception {
        return export(name, null, createdAt);
    }

    private File export(String name, String mediaUri, long createdAt) throws Exception {
        File file = null;
        if (name != null && mediaUri == null) {
            file = new File(context.getFilesDir(), name);
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(new byte[2048]);
            }
        }
        String path = file != null ? file.getAbsolutePath() : new File(context.getFilesDir(), "gone.mp3").getAbsolutePath();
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
        loaded(activity, "");
        return activity;
    }

    /** Waits until the list's count line is no longer the given text, and lays the list out. */
    private void loaded(ExportedFilesActivity activity, String before) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        TextView hint = activity.findViewById(R.id.hintText);
        for (int i = 0; i < 200 && hint.getText().toString().equals(before); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    private String title(ExportedFilesActivity activity) {
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString();
    }

    @Test
    public void listsExportsSelectsSharesAndLeavesSelectionFirst() throws Exception {
        // published to MediaStore: kept by its content URI
        export("published.mp3", "content://media/external/audio/media/7", 500);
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
        list.getChildAt(2).performClick();
        open = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("content://media/external/audio/media/7", open.getDataString());

        // a long press selects that row
        first.performLongClick();
        assertEquals("1 selected", title(activity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.selectionBar).getVisibility());
        assertTrue(activity.findViewById(R.id.selectAllButton).isEnabled());

        // select all, then deselect all
        MenuItem selectAll = new RoboMenuItem(R.id.action_select_all);
        activity.onOptionsItemSelected(selectAll);
        assertEquals("3 selected", title(activity));
        assertEquals("Deselect all", activity.selectAllItem.getTitle().toString());
        activity.onOptionsItemSelected(selectAll);
        assertEquals("0 selected", title(activity));
        assertFalse(activity.findViewById(R.id.selectAllButton).isEnabled());

        // the selection bar shares what is selected
        list.getChildAt(1).performClick();
        activity.findViewById(R.id.selectAllButton).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("ai.vocal.remover.splitter.provider", stream.getAuthority());
        assertTrue(stream.getPath().endsWith("/" + older.getName()));

        // a reload (on resume) keeps the selections whose files are still there
        activity.onOptionsItemSelected(selectAll);
        assertTrue(older.delete());
        controller.pause().resume();
        loaded(activity, "3 files");
        assertEquals("2 files", ((TextView) activity.findViewById(R.id.hintText)).getText().toString());
        assertEquals("2 selected", title(activity));
        assertEquals("Deselect all", activity.selectAllItem.getTitle().toString());

        // Back, then Up, leave selection mode before they leave the screen
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals("Exported files", title(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.selectionBar).getVisibility());
        list.getChildAt(0).performLongClick();
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertFalse(activity.isFinishing());
        assertEquals("Exported files", title(activity));
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
        assertTrue(newer.exists());
    }

    @Test
    public void showsTheEmptyViewWithoutExports() {
        ExportedFilesActivity activity = open();
        assertEquals("0 files", ((TextView) activity.findViewById(R.id.hintText)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.emptyView).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.recyclerView).getVisibility());
    }
}
