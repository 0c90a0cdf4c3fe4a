/*
 * Tests the audio and video pickers against an in-memory SQLite table registered as the "media"
 * content provider, so the pickers' MediaStore queries run as real SQL, with paging as LIMIT and
 * OFFSET. Each test fills the table with addRow, pointing rows at WAVs from writeWav or at an MP4
 * made by an external ffmpeg process. It then starts a picker through Robolectric and polls with
 * waitFor until the background load reaches the main looper. Before any click, row() lays the list
 * out, and the test then inspects the started intent or the result. The @Before method must run
 * before addRow, since it creates the table and resets the FileManager singleton.
 */
package ai.vocal.remover.splitter.selector.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.function.BooleanSupplier;

import ai.vocal.remover.splitter.ui.activity.ConverterActivity;
import ai.vocal.remover.splitter.ui.activity.MixActivity;
import ai.vocal.remover.splitter.ui.activity.MusicEditorActivity;
import unnamed.AudioMeta;
import unnamed.ExportedFile;
import unnamed.FileManager;
import unnamed.FolderEntry;
import unnamed.MediaStoreProvider;
import unnamed.SongInfo;

/**
 * The pickers as MainActivity starts them, over a MediaStore of WAVs written here and an MP4 made
 * with ffmpeg: folders, paging, selection and where a pick goes.
 */
@RunWith(RobolectricTestRunner.class)
public class PickersTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Shared by the provider's queries and addRow; it is created again before each test, so rows
     * never carry over.
     */
    private SQLiteDatabase media;

    /** The device's MediaStore files table, answering the pickers' query arguments in SQL. */
    @Before
    public void mediaStore() {
        // Without this reset, a FileManager cached by an earlier test could outlive the provider
        // registered below.
        FileManager.instance = null;
        // A null path makes SQLite open a database that lives only in memory.
        media = SQLiteDatabase.create(null);
        media.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, _data TEXT, mime_type TEXT, width INTEGER,"
                + " height INTEGER, duration INTEGER, _size INTEGER, _display_name TEXT, bucket_id INTEGER,"
                + " bucket_display_name TEXT, date_added INTEGER, media_type INTEGER)");
        ShadowContentResolver.registerProviderInternal("media", new MediaStoreProvider() {
            @Override
            public Cursor query(Uri uri, String[] projection, Bundle args, CancellationSignal signal) {
                // Paged loads arrive with limit and offset keys, which become the LIMIT clause:
                // limit 60 with offset 60 gives "60 OFFSET 60", the second page. Without a limit
                // key, every matching row comes back.
                String limit = args.containsKey("android:query-arg-limit")
                        ? args.getInt("android:query-arg-limit") + " OFFSET " + args.getInt("android:query-arg-offset")
                        : null;
                // Sorting by _id DESC puts the last inserted row first; the paging test checks
                // this through strictly falling ids.
                return media.query("files", projection, args.getString("android:query-arg-sql-selection"),
                        args.getStringArray("android:query-arg-sql-selection-args"), null, null, "_id DESC", limit);
            }

            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                // The String-selection overload passes the caller's own sort order through
                // unchanged.
                return media.query("files", projection, selection, args, null, null, order);
            }
        });
    }

    /** A MediaStore row for the file. */
    private void addRow(File file, String mime, long durationMs, long bucketId, String bucket) {
        // Many rows may point at one file; each insert gets the next autoincrement _id, so later
        // rows count as newer.
        ContentValues row = new ContentValues();
        row.put("_data", file.getPath());
        row.put("mime_type", mime);
        row.put("duration", durationMs);
        row.put("_size", file.length());
        row.put("_display_name", file.getName());
        row.put("bucket_id", bucketId);
        row.put("bucket_display_name", bucket);
        // Every row carries the same date_added, so the order rests on _id alone.
        row.put("date_added", 1700000000L);
        // Any MIME type that does not start with "audio" is stored as video, which is how the mp4
        // row below stays out of the audio picker.
        row.put("media_type", mime.startsWith("audio") ? MediaStore.Files.FileColumns.MEDIA_TYPE_AUDIO
                : MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO);
        media.insert("files", null, row);
    }

    /** A mono 16-bit 44100 Hz WAV of a sine, ms long. */
    static File writeWav(File file, int ms, double hz) throws IOException {
        // For example, 300 ms gives 44100 × 300 / 1000 = 13230 samples, 26460 data bytes and a
        // 26504-byte file.
        int samples = 44100 * ms / 1000;
        ByteBuffer wav = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        // The RIFF size is 36 plus the data bytes, the file length minus 8. The fmt chunk is 16
        // bytes: PCM (1), one channel, 44100 Hz, byte rate 88200 = 44100 × 2, block align 2 and 16
        // bits, followed by the data chunk size.
        wav.put("RIFF".getBytes()).putInt(36 + samples * 2).put("WAVEfmt ".getBytes()).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(44100).putInt(88200).putShort((short) 2)
                .putShort((short) 16).put("data".getBytes()).putInt(samples * 2);
        for (int i = 0; i < samples; i++) {
            // An amplitude of 8000 stays well inside the signed 16-bit range of ±32767.
            wav.putShort((short) (8000 * Math.sin(2 * Math.PI * hz * i / 44100)));
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(wav.array());
        }
        return file;
    }

    /**
     * Polls up to 500 times, idling the main looper and then sleeping 10 ms, which is about 5 s of
     * real time. It idles once more and fails the test if the condition is still false.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }

    /** The row at position, laid out. */
    private static View row(RecyclerView list, int position) {
        // Measuring the list at exactly 1080×4000 makes it bind enough holders;
        // findViewHolderForAdapterPosition gives null for a position that is not laid out, and the
        // assert catches that.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull(holder);
        return holder.itemView;
    }

    /**
     * The "route" extra chooses what a tap does: in these tests route 1 leads to the music editor
     * and route 3 to the mixer's multi-select.
     */
    private AudioSelectorActivity audioPicker(int route) {
        return Robolectric.buildActivity(AudioSelectorActivity.class,
                new Intent(context, AudioSelectorActivity.class).putExtra("route", route)).setup().get();
    }

    @Test
    public void audioPickerListsFoldersPagesWithoutGapsAndOpensTheEditor() throws Exception {
        File wav = writeWav(new File(context.getCacheDir(), "tone.wav"), 300, 440);
        // 100 rows go in bucket 1 ("Music") and 30 in bucket 2 ("Voice"), all pointing at the same
        // WAV.
        for (int i = 0; i < 130; i++) {
            addRow(wav, "audio/x-wav", 300, i < 100 ? 1 : 2, i < 100 ? "Music" : "Voice");
        }
        addRow(wav, "video/mp4", 300, 1, "Music"); // not audio: left out

        AudioSelectorActivity picker = audioPicker(1);
        // The first page holds 60 of the 130 audio rows.
        waitFor(() -> picker.getAdapter().items.size() == 60);
        List<FolderEntry> folders = picker.getFolderPopup().folderAdapter.folders;
        // The first folder entry counts all 130 audio rows and Voice sits at index 1 with 30. The
        // mp4 row, though in bucket 1, is counted nowhere.
        assertEquals(3, folders.size());
        assertEquals(130, folders.get(0).count);
        assertEquals("Voice", folders.get(1).name);
        assertEquals(30, folders.get(1).count);

        // two more pages: every row once, newest first
        picker.onLoadMore();
        // The second page takes the list to 120, and the third adds the last 10.
        waitFor(() -> picker.getAdapter().items.size() >= 120);
        picker.onLoadMore();
        waitFor(() -> picker.getAdapter().items.size() >= 130);
        HashSet<Long> ids = new HashSet<>();
        long last = Long.MAX_VALUE;
        // Each id must be lower than the one before and all 130 distinct, so pages neither overlap
        // nor skip rows.
        for (Object item : picker.getAdapter().items) {
            long id = ((ExportedFile) item).id;
            assertTrue(id < last);
            ids.add(id);
            last = id;
        }
        assertEquals(130, ids.size());

        // the title opens the folder list; the "Voice" row shows that folder's first page
        picker.getBinding().titleText.performClick();
        assertTrue(picker.getFolderPopup().isShowing());
        // Position 1 of the popup's list is the Voice entry; choosing it reloads from the first
        // page, so exactly its 30 rows show.
        row((RecyclerView) picker.getFolderPopup().getContentView(), 1).performClick();
        waitFor(() -> picker.getAdapter().items.size() == 30);
        assertEquals("Voice", picker.getBinding().titleText.getText().toString());
        // the folder title is the bar's only text
        assertTrue(android.text.TextUtils.isEmpty(picker.getBinding().toolbar.getTitle()));
        assertTrue(!picker.getFolderPopup().isShowing());

        // route 1: a tap opens the music editor with the file
        row(picker.getBinding().recyclerView, 0).performClick();
        Intent editor = shadowOf(picker).getNextStartedActivity();
        assertEquals(MusicEditorActivity.class.getName(), editor.getComponent().getClassName());
        // The AudioMeta carries the row's _data path and its duration of 300.
        AudioMeta meta = editor.getParcelableExtra("AudioMeta");
        assertEquals(wav.getPath(), meta.path);
        assertEquals(300, meta.duration);
        assertTrue(picker.isFinishing());
    }

    @Test
    public void mixerRouteSelectsSeveralAndNextStopsAtTheHiddenExtraKey() throws Exception {
        addRow(writeWav(new File(context.getCacheDir(), "a.wav"), 300, 440), "audio/x-wav", 300, 1, "Music");
        addRow(writeWav(new File(context.getCacheDir(), "b.wav"), 600, 220), "audio/x-wav", 600, 1, "Music");
        addRow(writeWav(new File(context.getCacheDir(), "c.wav"), 900, 330), "audio/x-wav", 900, 1, "Music");
        AudioSelectorActivity picker = audioPicker(3);
        waitFor(() -> picker.getAdapter().items.size() == 3);
        assertEquals(View.VISIBLE, picker.getBinding().nextButton.getVisibility());
        RecyclerView list = picker.getBinding().recyclerView;
        // Taps toggle: rows 0, 1 and 2 go on, and the second tap on row 2 takes it off again,
        // leaving 2 picks.
        row(list, 0).performClick();
        row(list, 1).performClick();
        row(list, 2).performClick();
        row(list, 2).performClick();
        assertEquals(2, picker.getItems().size());
        assertTrue(((ExportedFile) picker.getAdapter().items.get(1)).selected);
        // This path is expected to throw UnsupportedOperationException when Next is pressed, so
        // the assertion ends there.
        try {
            picker.getBinding().nextButton.performClick();
            fail("the mixer's list key is a hidden string");
        } catch (UnsupportedOperationException expected) {
            // MixActivity's intent extra is named by SharedUtils.decodeString: the job stops here
        }

        // the mixer's "add track" (request 1000): a tap answers at once, under a hidden key too
        FileManager.instance = null;
        AudioSelectorActivity adding = audioPicker(3);
        // Marking MixActivity as the caller makes the picker answer on a single tap instead of
        // adding to a selection; the expected exception comes before anything is kept, so getItems
        // stays empty.
        shadowOf(adding).setCallingActivity(new ComponentName(context, MixActivity.class));
        waitFor(() -> adding.getAdapter().items.size() == 3);
        try {
            row(adding.getBinding().recyclerView, 0).performClick();
            fail("the answer's key is a hidden string");
        } catch (UnsupportedOperationException expected) {
            assertTrue(adding.getItems().isEmpty());
        }
    }

    @Test
    public void videoPickerOpensTheConverterOrHandsBackTheList() throws Exception {
        File mp4 = new File(context.getCacheDir(), "clip.mp4");
        // ffmpeg must be on the PATH: it writes a 1 s, 64×48, 10 fps test pattern with a sine
        // track, and -shortest ends the output with the shorter input.
        Process ffmpeg = new ProcessBuilder("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i",
                "testsrc=duration=1:size=64x48:rate=10", "-f", "lavfi", "-i", "sine=duration=1", "-shortest",
                "-pix_fmt", "yuv420p", mp4.getPath()).inheritIO().start();
        assertEquals(0, ffmpeg.waitFor());
        addRow(mp4, "video/mp4", 1000, 5, "Camera");
        // Both rows share bucket 5, yet only the mp4 reaches the video picker, so it shows 1 item.
        addRow(writeWav(new File(context.getCacheDir(), "a.wav"), 300, 440), "audio/x-wav", 300, 5, "Camera");

        // MainActivity's video_to_audio row: no route, one tap opens the converter
        VideoSelectorActivity picker = Robolectric.buildActivity(VideoSelectorActivity.class,
                new Intent(context, VideoSelectorActivity.class)).setup().get();
        waitFor(() -> picker.getAdapter().items.size() == 1);
        row(picker.getBinding().recyclerView, 0).performClick();
        Intent converter = shadowOf(picker).getNextStartedActivity();
        assertEquals(ConverterActivity.class.getName(), converter.getComponent().getClassName());
        SongInfo video = converter.getParcelableExtra("VideoMeta");
        assertEquals(mp4.getPath(), video.path);
        assertEquals(1000, video.duration);
        try {
            // Building the converter throws UnsupportedOperationException here, so only its intent
            // is checked.
            Robolectric.buildActivity(ConverterActivity.class, converter);
            fail("the converter's fields are hidden strings");
        } catch (UnsupportedOperationException expected) {
            // ConverterActivity's timeFormat pattern is SharedUtils.decodeString: the job stops here
        }

        // route 1 hands the selection back
        FileManager.instance = null;
        // With route 1, a tap sets a result instead of starting the converter.
        VideoSelectorActivity forResult = Robolectric.buildActivity(VideoSelectorActivity.class,
                new Intent(context, VideoSelectorActivity.class).putExtra("route", 1)).setup().get();
        waitFor(() -> forResult.getAdapter().items.size() == 1);
        row(forResult.getBinding().recyclerView, 0).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(forResult).getResultCode());
        // The result holds every pick as an ArrayList of SongInfo under "VideoMetaList".
        ArrayList<SongInfo> list = shadowOf(forResult).getResultIntent().getParcelableArrayListExtra("VideoMetaList");
        assertEquals(mp4.getPath(), list.get(0).path);
    }
}
